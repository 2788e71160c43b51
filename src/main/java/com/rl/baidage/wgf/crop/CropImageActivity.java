/*
 * Lets the user turn the image at the "path" extra in 90-degree steps and then saves its centered
 * square as a JPEG in the app's cache directory. The working bitmap is a single field that each
 * rotation replaces, so the saved crop reflects all rotations in order. Saving returns the new
 * file's path under "path" with RESULT_OK. The cancel button or a write failure returns
 * RESULT_CANCELED.
 */
package com.rl.baidage.wgf.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rl.baidage.wgf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：显示传入 path 的图片，可左右旋转，保存时截取中间的正方形，
 * 以 RESULT_OK 返回裁剪后文件的 path；取消时 RESULT_CANCELED
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	private ImageView image;
	/**
	 * Replaced by each rotate call; save crops whatever this field holds at that time.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		image = (ImageView) findViewById(R.id.gl_modify_avatar_image);
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		image.setImageBitmap(bitmap);
		findViewById(R.id.gl_modify_avatar_rotate_left).setOnClickListener(this);
		findViewById(R.id.gl_modify_avatar_rotate_right).setOnClickListener(this);
		findViewById(R.id.gl_modify_avatar_cancel).setOnClickListener(this);
		findViewById(R.id.gl_modify_avatar_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_rotate_left:
			rotate(-90);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			rotate(90);
			break;
		case R.id.gl_modify_avatar_save:
			save();
			break;
		// Only the cancel button reaches this branch, since the other three registered ids have
		// their own cases.
		default:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	private void rotate(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// createBitmap returns a new rotated bitmap whose width and height are swapped for a
		// 90-degree turn. Passing true filters the resampled pixels.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		image.setImageBitmap(bitmap);
	}

	private void save() {
		// Takes a centered square: an 800x600 bitmap gives side 600 and offsets (100, 0), so 100
		// columns are cut from each side.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		// The timestamp gives each saved crop its own file name.
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
		finish();
	}
}
