/*
 * Bitmap helpers for picked pictures and avatars: decoding a content URI at a reduced size,
 * scaling, saving as JPEG and cutting out a round picture. Each method stands alone. decodeBitmap
 * reads its source twice, first for the size only, then for the pixels.
 */
package telbemex.telbemex.mobi.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Decodes the image behind the uri, sampled down so that its longer side is near maxSize
	 * pixels (never below it). Null when the image cannot be read.
	 */
	public static Bitmap decodeBitmap(ContentResolver resolver, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight; no pixel memory is allocated.
			options.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles the sample as long as one more halving still leaves the longer side at or
			// above maxSize. For example, 4000x3000 with maxSize 1000: 4000/2 passes, 4000/4
			// passes, 4000/8 fails, so the sample is 4 and the result is 1000x750.
			while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
				sample *= 2;
			}
			// New options turn inJustDecodeBounds off for the real decode, and a second stream is
			// opened because the first one has been read to the end.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtils.debug("BitmapUtils", "decode " + uri + ": " + e);
			return null;
		}
	}

	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as JPEG at the given quality, making the folders on the way.
	 */
	public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
		File file = new File(path);
		// getParentFile is null for a bare file name, so the path must name a folder.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}

	/**
	 * The centre square of the bitmap cut to a circle, with a transparent margin of the given
	 * width in pixels around it.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, float margin) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first as a mask; SRC_IN then keeps the bitmap's pixels only where
		// the circle is opaque.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f - margin, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// These offsets centre the square crop: a 300x200 bitmap gives size 200, left 50 and top
		// 0.
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
