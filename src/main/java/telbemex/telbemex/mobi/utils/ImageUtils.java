/*
 * Two separate helpers: the pinyin4j spelling of Chinese text in upper case without tones, and PNG
 * encoding of a bitmap into bytes.
 */
package telbemex.telbemex.mobi.utils;

import android.graphics.Bitmap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	/**
	 * Upper-case pinyin of a name, without tones: "张三" gives "ZHANGSAN". Other characters are
	 * kept, letters in upper case.
	 */
	public static String toPinyin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Reset for each character so that a failed lookup falls through to the else branch.
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (pinyins != null && pinyins.length > 0) {
				// A character with several readings takes the first one pinyin4j lists.
				sb.append(pinyins[0]);
			} else {
				// Characters without a pinyin reading are kept upper-cased: "a张" gives "AZHANG".
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}

	/**
	 * PNG bytes of the bitmap; with needRecycle the bitmap is recycled afterwards.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling comes after compress because a recycled bitmap can no longer be read.
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
