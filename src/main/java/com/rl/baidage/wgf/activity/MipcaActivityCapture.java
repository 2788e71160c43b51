/*
 * Scans QR codes from camera preview frames. CameraFrames is opened in onResume and closed in
 * onPause, and it delivers each frame as packed ARGB ints. Each frame goes through zxing's
 * QRCodeReader, and a decoded text is posted to the UI thread for handleDecode. The handled flag
 * lets only the first meeting code open a screen. Member codes and unknown codes only toast, and
 * scanning carries on.
 */
package com.rl.baidage.wgf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.BaseParam;

import camera.CameraFrames;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 解码，认出本应用的二维码即处理：会议码（URL_MEETING_CODE + 会议 id）打开会议详情，
 * 会员码（URL_MEMBER_CODE + uid）显示该会员号；其他内容提示无法识别
 */
public class MipcaActivityCapture extends MyActivity implements CameraFrames.PreviewCallback {

	/**
	 * Set once a meeting code has been acted on; later decodes are ignored. It is read and written
	 * only inside handleDecode, which runs on the UI thread.
	 */
	private boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.include_tv_title)).setText("扫一扫");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraFrames.open(this);
	}

	@Override
	protected void onPause() {
		// Released on every pause and reopened in onResume, so frames arrive only while the screen
		// is in front.
		CameraFrames.close(this);
		super.onPause();
	}

	/** 一帧中没有二维码时等下一帧 */
	@Override
	public void onPreviewFrame(int[] argb, int width, int height) {
		final String text;
		try {
			// RGBLuminanceSource reads the ARGB pixels with their width and height, and
			// HybridBinarizer turns them into the black-and-white bitmap that QRCodeReader
			// decodes.
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, argb)))).getText();
		} catch (NotFoundException e) {
			// No code in this frame; the next frame is tried.
			return;
		} catch (ReaderException e) {
			return;
		}
		// Posted to the UI thread because handleDecode shows toasts and starts activities.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleDecode(text);
			}
		});
	}

	private void handleDecode(String text) {
		if (handled) {
			return;
		}
		if (text.startsWith(BaseParam.URL_MEETING_CODE)) {
			handled = true;
			Intent intent = new Intent(this, MeetingDetailsAct.class);
			// The meeting id is everything after the prefix, e.g. the prefix followed by "57"
			// opens meeting "57".
			intent.putExtra("hy_id", text.substring(BaseParam.URL_MEETING_CODE.length()));
			startActivity(intent);
			finish();
		} else if (text.startsWith(BaseParam.URL_MEMBER_CODE)) {
			// handled is not set here, so a member code held in view keeps toasting on each
			// decoded frame.
			AppTools.getToast(this, "会员号：" + text.substring(BaseParam.URL_MEMBER_CODE.length()));
		} else {
			AppTools.getToast(this, "无法识别的二维码");
		}
	}
}
