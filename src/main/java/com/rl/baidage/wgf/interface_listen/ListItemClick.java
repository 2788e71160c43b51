/*
 * Callbacks for clicks inside list rows: a general click, plus two variants passing a row position
 * and a child position.
 */
package com.rl.baidage.wgf.interface_listen;

import android.view.View;

/**
 * ListView点击回调
 */
public interface ListItemClick {
	void onClick(View v,View item, int position,int gouping);

	void onClickSc(View v, View item, int position, int childPosition);

	void onClickAdr(View v, View item, int position, int childPosition);
}
