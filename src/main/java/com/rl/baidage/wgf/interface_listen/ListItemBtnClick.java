/*
 * Callback for a click on a view inside a list row.
 */
package com.rl.baidage.wgf.interface_listen;

import android.view.View;

/**
 * ListView点击回调
 */
public interface ListItemBtnClick {
	void onClick(View v,View item, int position,int gouping);
}
