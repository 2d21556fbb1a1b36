/*
 * Follows an image download into localPath. Progress updates the dialog text; success closes the
 * dialog and shows the decoded file; an error deletes what was saved and closes the dialog. All
 * dialog and image view changes are posted to the UI thread.
 */
package telbemex.telbemex.mobi.ui;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.utils.BitmapUtils;

class ShowBigImageDownloadCallback implements CloudOperationCallback {
	ShowBigImageDownloadCallback(ShowBigImage a) {
		this.image = a;
	}

	final ShowBigImage image;

	@Override
	public void onError(String error) {
		Log.e("###", "offline file transfer error:" + error);
		// Deletes only a regular file at localPath, so a failed download leaves no file at that
		// path.
		File file = new File(image.localPath);
		if (file.exists() && file.isFile())
			file.delete();
		image.runOnUiThread(new Runnable() {
			public void run() {
				image.pd.dismiss();
			}
		});
	}

	@Override
	public void onProgress(final int Progress) {
		Log.d("ease", "Progress: " + Progress);
		// The message is this resource string followed by the percent; for example, progress 45
		// gives the string, then "45%".
		final String progressText = image.getResources().getString(
				R.string.Download_the_pictures_new);
		image.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				image.pd.setMessage(progressText + Progress + "%");
			}
		});
	}

	@Override
	public void onSuccess(String result) {
		image.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				image.pd.dismiss();
				// The file is decoded to fit the screen width in pixels.
				image.imageView.setImageBitmap(BitmapUtils.decodeBitmap(image.getContentResolver(), android.net.Uri.fromFile(new File(image.localPath)), image.getResources().getDisplayMetrics().widthPixels));
			}
		});
	}
}
