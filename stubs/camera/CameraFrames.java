/*
 * Stand-in for the device camera, which the Robolectric host doesn't have: while a screen holds
 * the preview open, each frame handed to deliver() goes to it as the camera's preview callback
 * would hand it (ARGB pixels, width, height). With no screen open, frames are dropped.
 */
package camera;

public class CameraFrames {

	/** Takes the preview frames. */
	public interface PreviewCallback {
		void onPreviewFrame(int[] argb, int width, int height);
	}

	private static PreviewCallback callback;

	public static synchronized void open(PreviewCallback previewCallback) {
		callback = previewCallback;
	}

	public static synchronized void close(PreviewCallback previewCallback) {
		if (callback == previewCallback) {
			callback = null;
		}
	}

	/** A frame from the lens; true when a screen took it. */
	public static boolean deliver(int[] argb, int width, int height) {
		PreviewCallback target;
		synchronized (CameraFrames.class) {
			target = callback;
		}
		if (target == null) {
			return false;
		}
		target.onPreviewFrame(argb, width, height);
		return true;
	}
}
