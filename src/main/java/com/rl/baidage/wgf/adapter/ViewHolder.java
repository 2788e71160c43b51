/*
 * Package-private holder for one row's TextView, CheckBox and LinearLayout references.
 */
package com.rl.baidage.wgf.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

	TextView textView;
	CheckBox checkBox;
	LinearLayout layout;
}
