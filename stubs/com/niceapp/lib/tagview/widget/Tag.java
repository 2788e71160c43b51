/*
 * Stand-in for the tag-view library (com.niceapp.lib.tagview), which no registry serves: only the
 * members the app calls, written from its callers.
 */
package com.niceapp.lib.tagview.widget;

/** One tag of a TagListView: an id, a title and whether it is checked. */
public class Tag {
	private int id;
	private boolean checked;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
