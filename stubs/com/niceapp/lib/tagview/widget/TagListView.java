/*
 * Stand-in for the tag-view library (com.niceapp.lib.tagview), which no registry serves: only the
 * members the app calls, written from its callers.
 */
package com.niceapp.lib.tagview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.List;

/** Shows its tags as a row of check boxes; tapping one checks or unchecks its tag. */
public class TagListView extends LinearLayout {

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTags(List<Tag> tags) {
		removeAllViews();
		for (final Tag tag : tags) {
			final CheckBox view = new CheckBox(getContext());
			view.setText(tag.getTitle());
			view.setTextColor(Color.DKGRAY);
			view.setChecked(tag.isChecked());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tag.setChecked(view.isChecked());
				}
			});
			addView(view);
		}
	}
}
