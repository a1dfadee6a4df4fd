/*
 * Checks BitmapUtils against real encoded files written to the app's files directory. Native
 * graphics mode makes the decoding and the pixel reads real rather than stubbed. Each test writes
 * its own input, calls one helper and checks the resulting sizes or pixels.
 */
package jacob.calendar.myphotocalendar;

import static jacob.calendar.myphotocalendar.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import jacob.cru.util.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The photo decoding that the editor rests on, for camera and gallery photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void decodeFileSamplesByPowersOfTwoToFitBounds() throws Exception {
		File photo = writeImage(new File(context.getFilesDir(), "wide.jpg"), 1000, 400, Color.RED);
		// For 300x300 bounds, 1000x400 needs scale 4 because 500 still exceeds 300, giving width
		// 250. Bounds equal to the image's size keep scale 1.
		assertEquals(250, BitmapUtils.decodeFile(photo, 300, 300).getWidth());
		assertEquals(1000, BitmapUtils.decodeFile(photo, 1000, 400).getWidth());

		File notImage = new File(context.getFilesDir(), "note.jpg");
		try (FileOutputStream out = new FileOutputStream(notImage)) {
			out.write("not a photo".getBytes());
		}
		// Text bytes yield no bounds, so the method returns null instead of throwing.
		assertNull(BitmapUtils.decodeFile(notImage, 300, 300));
	}

	@Test
	public void decodeUriKeepsBothSidesAtLeastSize() throws Exception {
		Uri photo = Uri.fromFile(writeImage(new File(context.getFilesDir(), "wide.png"), 1600, 800, Color.RED));
		// For 1600x800 and size 200 the scale settles on 4, because scale 8 would make the short
		// side 100. The width is therefore 400.
		assertEquals(400, BitmapUtils.decodeUri(context, photo, 200).getWidth());
		// Opening a missing file throws on the first open, before any decode.
		assertThrows(FileNotFoundException.class,
				() -> BitmapUtils.decodeUri(context, Uri.fromFile(new File("/missing.png")), 200));
	}

	/** A photo red on its left half and blue on its right, turned by its EXIF orientation. */
	@Test
	public void adjustOrientationTurnsByExifDegrees() throws Exception {
		// The bitmap is written as a JPEG only so ExifInterface has a file to tag. The rotation
		// itself works on this in-memory bitmap.
		Bitmap halves = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(halves).drawRect(100, 0, 200, 100, blue);
		File photo = new File(context.getFilesDir(), "halves.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			halves.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		// A freshly compressed bitmap has no orientation tag, so the default branch returns the
		// very same instance.
		assertSame(halves, BitmapUtils.adjustOrientation(photo, halves));

		// Orientation 6 is 90 degrees: the left half goes to the top. 3 is 180, 8 is 270.
		String[] orientations = {"6", "3", "8"};
		int[] topLeft = {Color.RED, Color.BLUE, Color.BLUE};
		// A quarter turn makes the 200x100 bitmap 100 wide. The half turn keeps it 200 wide.
		int[] width = {100, 200, 100};
		for (int i = 0; i < 3; i++) {
			// The same file is retagged each round. halves itself never changes, so every round
			// rotates the same input.
			ExifInterface exif = new ExifInterface(photo.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientations[i]);
			exif.saveAttributes();
			Bitmap turned = BitmapUtils.adjustOrientation(photo, halves);
			assertEquals(width[i], turned.getWidth());
			// The sample points sit five pixels inside opposite corners, so each falls well inside
			// one half.
			assertEquals(topLeft[i], turned.getPixel(5, 5));
			// RED + BLUE - topLeft gives whichever of the two colours is not at the top left, so
			// the opposite corner must hold the other half.
			assertEquals(Color.RED + Color.BLUE - topLeft[i], turned.getPixel(turned.getWidth() - 5, turned.getHeight() - 5));
		}
	}
}
