/*
 * Starts a one-second CountDownTimer as soon as it is built. Each tick writes the remaining whole
 * seconds plus a suffix into a TextView, and on finish it puts the captured original text back.
 */
package com.rl.baidage.wgf.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时：创建即开始，在 view 上显示“剩余秒数 + suffix”，结束后恢复原文字并可再点
 */
public class Countdown extends CountDownTimer {

	private TextView view;
	private String suffix;
	private CharSequence text;

	public Countdown(TextView view, long seconds, String suffix, boolean clickable) {
		super(seconds * 1000, 1000);
		this.view = view;
		this.suffix = suffix;
		// Captured before any tick overwrites the view, so onFinish can put it back.
		this.text = view.getText();
		view.setClickable(clickable);
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Adding 999 rounds up, so 59001 ms left shows 60 and a last partial second shows 1 rather
		// than 0.
		view.setText((millisUntilFinished + 999) / 1000 + suffix);
	}

	@Override
	public void onFinish() {
		view.setText(text);
		// Clickability is set back to true whatever the clickable argument was.
		view.setClickable(true);
	}
}
