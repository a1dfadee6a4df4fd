/*
 * Helpers shared by the tests. waitFor polls the main looper in real time while app threads do
 * background work, writeImage writes a solid-colour test picture, and shown reads back the bitmap
 * an ImageView displays.
 */
package jacob.calendar.myphotocalendar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Waiting for the app's background work, and test images. */
final class TestSupport {

	/** Runs the main looper until the condition holds, for about ten seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		// 500 rounds of a 20 ms sleep give about ten seconds of real time.
		for (int round = 0; round < 500; round++) {
			// Idling first delivers results posted back to the main thread before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	static File writeImage(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// The result is ignored; a parent that still fails to exist shows up as a FileOutputStream
		// error.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 affects JPEG only; PNG ignores it.
			bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	static Bitmap shown(ImageView view) {
		// Null when there is no drawable or it is not a bitmap, since instanceof is false for
		// null.
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}
}
