/*
 * Shows a chat picture full screen. A local uri is decoded straight away at the screen's width. A
 * remote path is downloaded into the cache directory while a progress dialog shows, and
 * ShowBigImageDownloadCallback handles the result. With neither extra, the default image is shown.
 */
package telbemex.telbemex.mobi.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.utils.BitmapUtils;

/**
 * A chat picture full screen: extra "uri" for a local file, else "remotepath" (and "secret") to
 * download first. A tap closes it.
 */
public class ShowBigImage extends BaseActivity {
	ImageView imageView;
	/**
	 * Package-private, like localPath, so that the download callback in this package can dismiss
	 * the dialog and read the file.
	 */
	ProgressDialog pd;
	String localPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		imageView = (ImageView) findViewById(R.id.big_image_view);
		imageView.setOnClickListener(new ShowBigImageCloseListener(this));
		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		if (uri != null) {
			// The screen's pixel width is passed as the decode size.
			imageView.setImageBitmap(BitmapUtils.decodeBitmap(getContentResolver(), uri, getResources().getDisplayMetrics().widthPixels));
		} else if (remotePath != null) {
			// The cache file is named after the last segment of the remote path.
			localPath = new File(getCacheDir(), Uri.parse(remotePath).getLastPathSegment()).getPath();
			pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.Download_the_pictures_new));
			pd.show();
			Map<String, String> headers = new HashMap<String, String>();
			String secret = getIntent().getStringExtra("secret");
			if (secret != null) {
				// The "share-secret" header is sent only when a secret extra was given.
				headers.put("share-secret", secret);
			}
			new HttpFileManager(this, "").downloadFile(remotePath, localPath, headers,
					new ShowBigImageDownloadCallback(this));
		} else {
			imageView.setImageResource(R.drawable.default_image);
		}
	}
}
