/*
 * Converts dp to pixels using the screen density.
 */
package com.rl.baidage.wgf.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class MainUtils {

	/** dp 换算为像素 */
	public static int Dp2Px(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, giving 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
