/*
 * Builds three kinds of app dialog: loading, confirm and login-expired. The confirm dialog's
 * ensure button runs the caller's listener. The login-expired dialog is built on the confirm
 * dialog and opens LoginAct. Each call creates a new Dialog, which the caller must show.
 */
package com.rl.baidage.wgf.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.LoginAct;

/**
 * 公共对话框：加载中、确认提示、登录过期
 */
public class GetDialog {

	/** 加载中 */
	public Dialog getLoginDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.loading_dialog);
		((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
		// The back key can close the loading dialog.
		dialog.setCancelable(true);
		return dialog;
	}

	/** 提示：确定执行 listener，取消关闭 */
	public Dialog getHintDialog(Context context, View.OnClickListener listener, String msg, boolean cancelable) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_hint);
		((TextView) dialog.findViewById(R.id.dialog_tv_hint)).setText(msg);
		// The dialog does not close itself on ensure, so the listener must dismiss it if that is
		// wanted.
		dialog.findViewById(R.id.dialog_btn_ensure).setOnClickListener(listener);
		dialog.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/** 登录过期：确定后重新登录 */
	public Dialog getOverdueDialog(final Context context) {
		// A one-element array lets the listener, which is created before the dialog exists, reach
		// the dialog later. By the time of any click, holder[0] is set.
		final Dialog[] holder = new Dialog[1];
		View.OnClickListener toLogin = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder[0].dismiss();
				context.startActivity(new Intent(context, LoginAct.class));
			}
		};
		// Not cancelable, so the back key cannot close it without a choice, though the cancel
		// button still dismisses it.
		holder[0] = getHintDialog(context, toLogin, context.getString(R.string.login_overdue), false);
		return holder[0];
	}
}
