/*
 * Two-state switch made of two stacked images in an inflated layout; the open or closed state
 * lives only in which image is visible. The constructor inflates the layout, applies optional
 * custom images from XML attributes and then sets the initial state. openSwitch and closeSwitch
 * flip the visibility, and isSwitchOpen reads it back.
 */
package com.rl.baidage.wgf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rl.baidage.wgf.R;

/**
 * 开关按钮：开、关两张图片，switchStatus 为初始状态（open / close）
 */
public class EaseSwitchButton extends FrameLayout {

	private ImageView openImage;
	private ImageView closeImage;

	public EaseSwitchButton(Context context) {
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this frame, so both images must exist in the layout before the
		// findViewById calls below.
		LayoutInflater.from(context).inflate(R.layout.ease_widget_switch_button, this);
		openImage = (ImageView) findViewById(R.id.iv_switch_open);
		closeImage = (ImageView) findViewById(R.id.iv_switch_close);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseSwitchButton);
		if (ta.hasValue(R.styleable.EaseSwitchButton_switchOpenImage)) {
			openImage.setImageDrawable(ta.getDrawable(R.styleable.EaseSwitchButton_switchOpenImage));
		}
		if (ta.hasValue(R.styleable.EaseSwitchButton_switchCloseImage)) {
			closeImage.setImageDrawable(ta.getDrawable(R.styleable.EaseSwitchButton_switchCloseImage));
		}
		// A missing attribute defaults to 1, so the switch starts closed; only 0 starts it open.
		int status = ta.getInt(R.styleable.EaseSwitchButton_switchStatus, 1);
		// Recycled once all values are read, before any further view work.
		ta.recycle();
		if (status == 0) {
			openSwitch();
		} else {
			closeSwitch();
		}
	}

	public boolean isSwitchOpen() {
		return openImage.getVisibility() == View.VISIBLE;
	}

	public void openSwitch() {
		openImage.setVisibility(View.VISIBLE);
		// INVISIBLE, unlike GONE, keeps the hidden image's space, so the switch has the same size
		// in both states.
		closeImage.setVisibility(View.INVISIBLE);
	}

	public void closeSwitch() {
		openImage.setVisibility(View.INVISIBLE);
		closeImage.setVisibility(View.VISIBLE);
	}
}
