/*
 * Plain EditText subclass that adds no behaviour; its two constructors only pass the context and
 * layout attributes to the parent.
 */
package com.rl.baidage.wgf.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（布局中使用）
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
