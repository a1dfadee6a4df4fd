/*
 * Static helpers for loading photos without decoding them at full size. The two decoders first
 * read only the bounds, then choose a power-of-two inSampleSize, then decode a second time.
 * adjustOrientation rotates a bitmap that is already decoded, using the file's EXIF tag, so
 * callers decode first and rotate afterwards.
 */
package jacob.cru.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos sampled down by powers of two and turns them upright.
 */
public class BitmapUtils {

	/**
	 * Samples the file down until it fits within width x height. Null when it can't be decoded.
	 */
	public static Bitmap decodeFile(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// A failed bounds decode leaves outWidth at -1. Unreadable files therefore return null
		// here without a second decode.
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		int scale = 1;
		// Doubles the scale until both sides fit. For 1000x400 into 300x300 the scale goes 1, 2, 4
		// (1000/2 = 500 still exceeds 300), giving 250x100.
		while (options.outWidth / scale > width || options.outHeight / scale > height)
			scale *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Turns the bitmap by the file's EXIF orientation; any other orientation returns it as it is.
	 */
	public static Bitmap adjustOrientation(File file, Bitmap bitmap) {
		int degrees;
		try {
			switch (new ExifInterface(file.getPath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				default:
					return bitmap;
			}
		} catch (IOException e) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// With filter set to true the rotated pixels are smoothed. For 90 and 270 degrees the
		// width and height swap, so 1600x800 becomes 800x1600.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Reads the Uri sampled down while both sides stay at least size. Throws when it can't be
	 * opened.
	 */
	public static Bitmap decodeUri(Context context, Uri uri, int size) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int scale = 1;
		// Unlike decodeFile, this loop stops before either side would drop below size. For
		// 1600x800 and size 200 the checks are 800/400, then 400/200, then 200/100, which fails.
		// Scale 4 gives 400x200.
		while (options.outWidth / (scale * 2) >= size && options.outHeight / (scale * 2) >= size)
			scale *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
