/*
 * TextView subclass with only a context constructor and no added behaviour.
 */
package com.rl.baidage.wgf.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 角标（数字提示）；个人中心只声明了它的字段
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}
}
