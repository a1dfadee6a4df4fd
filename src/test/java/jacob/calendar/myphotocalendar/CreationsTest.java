/*
 * Drives the creations grid and the share screen through Robolectric, using mounted external
 * storage with images in a MyPhotoCalendar folder. Tests write images there, open the screens, and
 * wait for the adapter and image loader to finish. They then click views and inspect the intents,
 * dialogs, toasts and resolver statements that Robolectric records. The grid is expected to list
 * only .png files, newer first, and a missing folder or a file in its place gives an empty grid.
 */
package jacob.calendar.myphotocalendar;

import static jacob.calendar.myphotocalendar.TestSupport.shown;
import static jacob.calendar.myphotocalendar.TestSupport.waitFor;
import static jacob.calendar.myphotocalendar.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My creations and the share/delete screen. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
	File folder;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This is only a path; no directory is created here, so gridIsEmptyWithoutFolder starts
		// without one.
		folder = new File(Environment.getExternalStorageDirectory(), "MyPhotoCalendar");
	}

	/** The image loader is one for all tests: each test's screens start it anew. */
	@After
	public void stopImageLoader() {
		// The isInited check leaves the singleton alone when no screen in the test started it.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	private static GridView openCreations(Intent intent) {
		Jacob_My_Creation creations = Robolectric.buildActivity(Jacob_My_Creation.class, intent).setup().get();
		// The adapter appears asynchronously, so the grid is polled until it is set before any
		// count is read.
		waitFor(() -> creations.gridView.getAdapter() != null);
		return creations.gridView;
	}

	@Test
	public void gridListsPngsNewestFirstAndOpensShareScreen() throws Exception {
		File older = writeImage(new File(folder, "cameff_1000.png"), 40, 40, Color.RED);
		File newer = writeImage(new File(folder, "cameff_2000.png"), 40, 40, Color.BLUE);
		// A .jpg beside the two PNGs checks that only PNGs are listed, so the count is two, not
		// three.
		writeImage(new File(folder, "note.jpg"), 40, 40, Color.GREEN);
		GridView grid = openCreations(null);
		assertEquals(2, grid.getCount());
		// Newer first: the cameff_2000 file is at position 0.
		assertEquals(newer.getPath(), grid.getItemAtPosition(0));
		assertEquals(older.getPath(), grid.getItemAtPosition(1));
		// Clicking needs real child views, and these exist only once the grid is laid out and the
		// loader has set both images.
		waitFor(() -> grid.getChildCount() == 2 && shown((ImageView) grid.getChildAt(0)) != null
				&& shown((ImageView) grid.getChildAt(1)) != null);

		Activity creations = (Activity) grid.getContext();
		// A tap on cell 0 goes through the adapter's listener to shareImage, which must pass the
		// path under the ImagePath extra.
		grid.getChildAt(0).performClick();
		Intent share = shadowOf(creations).getNextStartedActivity();
		assertEquals(Jacob_Share_Image_Activity.class.getName(), share.getComponent().getClassName());
		assertEquals(newer.getPath(), share.getStringExtra("ImagePath"));

		// Back is checked twice, through the on-screen button and through onBackPressed, because
		// they are separate paths that must both reach the main screen.
		creations.findViewById(R.id.btnBack).performClick();
		assertEquals(Jacob_MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
		assertTrue(creations.isFinishing());
		Activity other = (Activity) openCreations(null).getContext();
		other.onBackPressed();
		assertEquals(Jacob_MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridIsEmptyWithoutFolder() throws Exception {
		// With no folder at all, the grid still opens and stays empty.
		assertEquals(0, openCreations(null).getCount());
		// A file in the folder's place cannot be listed.
		new FileWriter(folder).close();
		assertEquals(0, openCreations(null).getCount());
	}

	@Test
	public void shareScreenSharesThenDeletesAfterConfirming() throws Exception {
		File image = writeImage(new File(folder, "cameff_1000.png"), 40, 40, Color.RED);
		Intent intent = new Intent().putExtra("ImagePath", image.getPath());
		Jacob_Share_Image_Activity screen = Robolectric.buildActivity(Jacob_Share_Image_Activity.class, intent).setup().get();
		// The image is checked right after setup, with no wait, so the share screen must show it
		// synchronously.
		assertNotNull(shown(screen.imageView));

		screen.findViewById(R.id.btnshare).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, where its type and stream are
		// checked.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));

		screen.findViewById(R.id.btnDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel comes first: the dialog must close and the file must survive.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the posted dismiss before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		assertTrue(image.exists());

		screen.findViewById(R.id.btnDelete).performClick();
		// A new dialog is built on each click, so the latest one is the second confirmation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(image.exists());
		// Besides removing the file, the screen asks the content resolver to delete the row whose
		// selection argument is the canonical path.
		DeleteStatement row = shadowOf(screen.getContentResolver()).getDeleteStatements().get(0);
		assertEquals(image.getCanonicalPath(), row.getSelectionArgs()[0]);
		assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The intent the share screen starts after deleting reopens the creations list, which must
		// now be empty.
		assertEquals(0, openCreations(shadowOf(screen).getNextStartedActivity()).getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareScreenOfDeletedFileOpensAndBackReturnsToCreations() {
		// The path names a file that was never written, so the screen must open without an image
		// and still navigate.
		Intent intent = new Intent().putExtra("ImagePath", new File(folder, "cameff_1000.png").getPath());
		Jacob_Share_Image_Activity screen = Robolectric.buildActivity(Jacob_Share_Image_Activity.class, intent).setup().get();
		// Back from the share screen goes to the creations list, not the main screen, and finishes
		// the share screen.
		screen.findViewById(R.id.btnBack).performClick();
		Intent creations = shadowOf(screen).getNextStartedActivity();
		assertEquals(Jacob_My_Creation.class.getName(), creations.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
