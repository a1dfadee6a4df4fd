/*
 * Exercises the photo editor end to end under Robolectric with native graphics. Before each test,
 * a red 1600x800 JPEG tagged with orientation 6 is written as temp_photo.jpg on mounted storage,
 * and openEditor waits until the photo view shows a bitmap. Tests synthesise touch events and
 * answer the editor's startActivityForResult calls through receiveResult. They also drive the
 * frame grid and the dialogs, then check the resulting bitmaps, matrix values, saved files,
 * intents and toasts.
 */
package jacob.calendar.myphotocalendar;

import static jacob.calendar.myphotocalendar.TestSupport.shown;
import static jacob.calendar.myphotocalendar.TestSupport.waitFor;
import static jacob.calendar.myphotocalendar.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileWriter;

import jacob.cru.util.SelectedImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The editor: the photo, zoom, a new photo, frames, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	/**
	 * These are the colours expected at pixel (0,0) of photoImage under the left, right and centre
	 * frames, compared as exact ARGB ints.
	 */
	static final int LEFT = 0xFFC62828, RIGHT = 0xFF2E7D32, CENTER = 0xFF1565C0;
	Jacob_PhotoEdit_Activity editor;

	/** A 1600x800 camera photo, stored turned by 90 degrees, as the start menu leaves it. */
	@Before
	public void openEditorOnCameraPhoto() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = writeImage(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"), 1600, 800, Color.RED);
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		// Cleared because the field is static: a value left by an earlier test would make the
		// editor load that image instead of temp_photo.jpg.
		SelectedImage.uri = null;
		editor = openEditor();
	}

	private static Jacob_PhotoEdit_Activity openEditor() {
		Jacob_PhotoEdit_Activity editor = Robolectric.buildActivity(Jacob_PhotoEdit_Activity.class).setup().get();
		// The photo appears asynchronously, so each test starts only once the view holds a bitmap.
		waitFor(() -> shown(editor.photoView) != null);
		return editor;
	}

	@Test
	public void opensWithTurnedSampledPhotoUnderFirstFrame() {
		// Sampled by 4 to fit 420x670 (the 320x470 screen plus 100x200), then turned upright.
		assertEquals(200, shown(editor.photoView).getWidth());
		// For 1600x800 the scale is 4, because 1600/2 = 800 still exceeds 420 while 1600/4 = 400
		// fits and 800/4 = 200 fits. That decodes 400x200, and the 90-degree turn makes it 200
		// wide and 400 high.
		assertEquals(400, shown(editor.photoView).getHeight());
		// The corner shows the first frame's LEFT colour, not the photo's red.
		assertEquals(LEFT, shown(editor.photoImage).getPixel(0, 0));

		editor.findViewById(R.id.btnBack).performClick();
		Intent home = shadowOf(editor).getNextStartedActivity();
		assertEquals(Jacob_MainActivity.class.getName(), home.getComponent().getClassName());
		// The flags are compared as one exact value, so adding or dropping any flag makes this
		// fail.
		assertEquals(0x14000000, home.getFlags());
		assertTrue(editor.isFinishing());

		Jacob_PhotoEdit_Activity other = openEditor();
		// Hardware back only finishes the editor; unlike the button it starts no activity, so the
		// next started activity is null.
		other.onBackPressed();
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void dragMovesAndPinchScalesPhoto() {
		View photo = editor.photoView;
		// DOWN sets the reference point. MOVE to (130,120) then posts a translate of (30,20),
		// which is read back from the image matrix.
		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
		touch(photo, MotionEvent.ACTION_UP, 130, 120);
		assertEquals(30, matrixValue(Matrix.MTRANS_X), 0.01);
		assertEquals(20, matrixValue(Matrix.MTRANS_Y), 0.01);

		touch(photo, MotionEvent.ACTION_DOWN, 0, 100);
		// The second pointer goes down at (200,100), with index 1 encoded in the action. The moves
		// that follow spread it from 200 to 400 px away from the first pointer, doubling the span,
		// so the scale must exceed 1.5.
		touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 200, 100);
		for (int x = 250; x <= 400; x += 50)
			touch(photo, MotionEvent.ACTION_MOVE, 0, 100, x, 100);
		assertTrue(matrixValue(Matrix.MSCALE_X) > 1.5);
	}

	/**
	 * Reads one entry of the 3x3 matrix in Matrix's row-major order; for example, MTRANS_X is the
	 * horizontal translation.
	 */
	private float matrixValue(int index) {
		float[] values = new float[9];
		editor.photoView.getImageMatrix().getValues(values);
		return values[index];
	}

	/**
	 * Builds one pointer per x,y pair, with ids 0, 1 and so on. It dispatches the event like a
	 * real touch, so both onTouchEvent and the scale detector see it.
	 */
	private static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same. The 1, 1 are the x and y precision, and the zeros
		// leave meta state, buttons, device, edge flags, source and flags unset.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void importReplacesPhotoFromCameraOrGallery() throws Exception {
		// The capture intent must target tempFile with code 5. The test then acts as the camera by
		// writing an image there before returning RESULT_OK.
		clickImportItem(0);
		IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		assertEquals(Uri.fromFile(editor.tempFile), camera.intent.getParcelableExtra("output"));
		assertEquals(5, camera.requestCode);
		writeImage(editor.tempFile, 600, 300, Color.GREEN);
		shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The changed width shows that the new photo replaced the old one.
		assertEquals(300, shown(editor.photoView).getWidth());

		clickImportItem(1);
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(6, pick.requestCode);
		Uri picked = Uri.fromFile(writeImage(new File(editor.getFilesDir(), "picked.png"), 100, 50, Color.BLUE));
		// The gallery result carries the picked Uri as the intent data.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(100, shown(editor.photoView).getWidth());

		// The third item, Cancel, closes the dialog without starting anything.
		AlertDialog dialog = clickImportItem(2);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
	}

	/**
	 * Checks that the label at this index is the exact text the listener compares, then taps it.
	 */
	private AlertDialog clickImportItem(int item) {
		editor.findViewById(R.id.btnImport).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(new String[] {"Take Photo", "Choose from Gallery", "Cancel"}[item],
				dialog.getListView().getAdapter().getItem(item));
		shadowOf(dialog).clickOnItem(item);
		return dialog;
	}

	@Test
	public void frameGridChoosesAssetOrFolderFrame() throws Exception {
		// A frame folder under the app's files directory, holding a thumbnail, a frame image and
		// an an_layout.json with minimal contents.
		File folder = new File(editor.getFilesDir(), "magazine/hearts");
		writeImage(new File(folder, "thumb.jpg"), 64, 64, Color.MAGENTA);
		writeImage(new File(folder, "moby.png"), 90, 90, Color.YELLOW);
		try (FileWriter json = new FileWriter(new File(folder, "an_layout.json"))) {
			json.write("{\"a\":{}}");
		}
		editor.findViewById(R.id.btnFrames).performClick();
		IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
		// Frames are requested with code 7, separate from the 4, 5 and 6 used for picking images.
		assertEquals(7, open.requestCode);

		GridView cells = openGrid(open.intent).findViewById(R.id.PipGrid);
		// Cell 2 gives an asset frame and cell 3 the folder frame, so the folder's entry follows
		// the asset entries.
		assertEquals(4, cells.getCount());
		waitFor(() -> cells.getChildCount() == 4 && shown((ImageView) cells.getChildAt(0)) != null
				&& shown((ImageView) cells.getChildAt(3)) != null);
		cells.getChildAt(2).performClick();
		Intent chosen = shadowOf((Activity) cells.getContext()).getResultIntent();
		assertTrue(chosen.getBooleanExtra("fromAsset", false));
		assertEquals(2, chosen.getIntExtra("position", -1));

		cells.getChildAt(3).performClick();
		Intent folderChoice = shadowOf((Activity) cells.getContext()).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) cells.getContext()).getResultCode());
		// The grid's result is handed back by hand, because activities built as separate
		// controllers do not pass results to each other.
		shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, folderChoice);
		// The folder's yellow frame image now shows at pixel (0,0), and the overlay from its
		// layout is set.
		waitFor(() -> shown(editor.photoImage).getPixel(0, 0) == Color.YELLOW);
		assertNotNull(editor.overlayView);

		// Both back and close must leave the grid by finishing it.
		Activity grid = openGrid(open.intent);
		grid.findViewById(R.id.btnBack).performClick();
		assertTrue(grid.isFinishing());
		grid = openGrid(open.intent);
		grid.findViewById(R.id.btnClose).performClick();
		assertTrue(grid.isFinishing());
		// The grid started the image loader singleton, and destroying it keeps that state from
		// reaching later tests.
		ImageLoader.getInstance().destroy();
	}

	private static Activity openGrid(Intent intent) {
		return Robolectric.buildActivity(Jacob_GridAcivity.class, intent).setup().get();
	}

	@Test
	public void framePositionPicksLeftRightThenCenter() {
		int[] colours = {LEFT, RIGHT, CENTER};
		String[] types = {"x", "y", "z"};
		// Each asset position is fed in directly, bypassing the grid. Positions 0, 1 and 2 must
		// give LEFT with x, RIGHT with y, and CENTER with z.
		for (int position = 0; position < 3; position++) {
			Intent choice = new Intent().putExtra("fromAsset", true).putExtra("position", position);
			editor.findViewById(R.id.btnFrames).performClick();
			Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
			shadowOf(editor).receiveResult(open, Activity.RESULT_OK, choice);
			// Copied into an effectively final local so the lambda can capture it.
			int colour = colours[position];
			waitFor(() -> shown(editor.photoImage).getPixel(0, 0) == colour);
			assertEquals(types[position], editor.frameType);
		}
		// After the last, centre frame, the gravity and screenHeight are checked as exact values.
		assertEquals(Gravity.END, ((LinearLayout.LayoutParams) editor.editorFrame.getLayoutParams()).gravity);
		assertEquals(editor.displayMetrics.heightPixels + 550, editor.screenHeight);
	}

	@Test
	public void saveWritesPngAndLeavesEditor() {
		// Saving shows a progress dialog and finishes the editor when done, so the test waits on
		// isFinishing.
		editor.findViewById(R.id.btnSave).performClick();
		Dialog saving = ShadowDialog.getLatestDialog();
		assertTrue(saving instanceof com.gc.materialdesign.widgets.ProgressDialog && saving.isShowing());
		// The message is the first child of the dialog's content view.
		assertEquals("Saving...", ((TextView) ((ViewGroup) saving.findViewById(android.R.id.content)).getChildAt(0)).getText());
		waitFor(editor::isFinishing);

		File saved = savedFiles()[0];
		assertTrue(saved.getName().matches("cameff_\\d+\\.png"));
		// The saved PNG is exactly as wide as editorFrame.
		assertEquals(editor.editorFrame.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// The media store insert must record the file's absolute path under DATA.
		assertEquals(saved.getAbsolutePath(), shadowOf(editor.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		assertEquals("Image Saved in MyPhotoCalendar", ShadowToast.getTextOfLatestToast());
		assertFalse(saving.isShowing());
	}

	@Test
	public void shareSavesThenOffersPng() {
		editor.findViewById(R.id.btnshare).performClick();
		// The chooser starts only after the save, so the test polls for it.
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		// The stream points at the single saved file, so sharing also leaves exactly one PNG in
		// the folder.
		assertEquals(Uri.fromFile(savedFiles()[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Asserts exactly one file, so any file left in the folder makes the calling test fail.
	 */
	private static File[] savedFiles() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "MyPhotoCalendar").listFiles();
		assertEquals(1, files.length);
		return files;
	}
}
