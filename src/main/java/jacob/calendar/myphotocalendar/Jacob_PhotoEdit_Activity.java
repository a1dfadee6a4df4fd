/*
 * Frame editor: decodes the starting photo, lays frame assets over it, and saves the composed
 * editor frame as a PNG. onCreate sets the save directory and temp file and binds the buttons. It
 * decodes the photo from SelectedImage.uri or else from temp_photo.jpg, then starts
 * PhotoLayerLoadTask for the frame position in the launch intent. onActivityResult handles four
 * results: a camera pick (5), a gallery pick (6), a choice on the grid screen (7) and a share
 * result (98). saveImage writes what captureEditorBitmap grabs into the folder from
 * getSaveDirectory.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jacob.cru.customImageView.Cru_CustomZoomableImageView;
import jacob.cru.model.Overlay;
import jacob.cru.util.BitmapUtils;
import jacob.cru.util.SelectedImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Jacob_PhotoEdit_Activity extends Activity implements OnClickListener {

	private static String appName = "";
	private ImageView shareButton;
	String[] leftAssets, rightAssets, centerAssets;
	int leftCount, rightCount, centerCount;
	Bitmap bitmap;

	Uri savedUri, selectedUri, imageUri;
	boolean saved=false;
	private ImageView importButton,framesButton;
	ImageView saveButton,backButton;
	FrameLayout editorFrame;
	ProgressDialog progressDialog;
	String frameType;
	String editedPath;
	private File saveDir;
	File tempFile;
	String appDirName;
	com.gc.materialdesign.widgets.ProgressDialog materialDialog;

	ArrayList frameItems = new ArrayList();
	Overlay overlayView;
	DisplayMetrics displayMetrics;
	int screenHeight;
	int screenWidth;
	int centerIndex, selectedPosition, rightIndex;
	Cru_CustomZoomableImageView photoView;

	ImageView photoImage;

	FrameLayout.LayoutParams layoutParams;
	private InterstitialAd interstitialAd;

	/**
	 * Registers the saved file's path with the MediaStore as image/png. Any failure is ignored, so
	 * saveImage still reports success.
	 */
	private void insertImageIntoMediaStore(File file) {
		try {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		} catch (Exception e) {
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * exist by the time bindViews attaches them. The import and edit listeners are separate
	 * instances of the same class.
	 */
	OnClickListener importClickListener = new EditActionClickListener(this);
	OnClickListener saveClickListener = new SaveButtonClickListener(this);
	OnClickListener shareClickListener = new ShareButtonClickListener(this);
	OnClickListener cancelClickListener = new PhotoEditBackClickListener(this);
	OnClickListener framesClickListener = new GridOpenClickListener(this);
	OnClickListener editClickListener = new EditActionClickListener(this);
	/**
	 * Both callers, onCreate and result 7, set selectedPosition just before calling this.
	 */
	private void loadAssetFrames() {
		new PhotoLayerLoadTask(this).execute(new Void[0]);
	}

	private void loadFramesFromDir(String framesDir) {
		new LayoutLoadTask(this, framesDir).execute(new Void[0]);
	}

	private void bindViews() {
		editorFrame = (FrameLayout) this.findViewById(R.id.flEditor);
		photoImage = (ImageView) this.findViewById(R.id.ivPhotoImage);
		photoView = (Cru_CustomZoomableImageView) this.findViewById(R.id.imageView2);
		importButton = (ImageView) this.findViewById(R.id.btnImport);
		importButton.setOnClickListener(importClickListener);
		shareButton = (ImageView) this.findViewById(R.id.btnshare);
		shareButton.setOnClickListener(shareClickListener);
		saveButton = (ImageView) this.findViewById(R.id.btnSave);
		framesButton = (ImageView) findViewById(R.id.btnFrames);
		saveButton.setOnClickListener(saveClickListener);
		framesButton.setOnClickListener(framesClickListener);
	}

	final void showImageSourceDialog() {
		// The listener receives this same array, so it shares the three labels and their order.
		final CharSequence[] items = { "Take Photo","Choose from Gallery","Cancel"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Image From...!");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setItems(items, new ImageSourceClickListener(this, items));
		builder.show();
	}

	/**
	 * Returns false when any step throws. If saveDir is null or missing, saveFile stays null and
	 * the first use of it lands in the catch. Files are named cameff_<millis>.png.
	 */
	final boolean saveImage() {
		boolean isSaved = true;
		File saveFile = null;
		if (saveDir != null && saveDir.exists()) {
			saveFile = new File(saveDir, "cameff_" + System.currentTimeMillis() + ".png");
		}
		try {
			Bitmap bmp = captureEditorBitmap();
			savedUri = Uri.parse("file://" + saveFile.getPath());
			editedPath = saveFile.getPath();
			// Reset on every save attempt; only a 98 result sets it back to true.
			saved = false;
			FileOutputStream out = new FileOutputStream(saveFile);
			try {
				// PNG is lossless, so the quality value 70 has no effect on the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 70, out);
				out.flush();
			} finally {
				out.close();
			}
			insertImageIntoMediaStore(saveFile);
			// The new file is also passed to the media scanner so that gallery apps can index it.
			MediaScannerConnection.scanFile(this,
					new String[] { saveFile.getAbsolutePath() },
					new String[] { "image/png" }, null);
		

		} catch (Exception e) {
			isSaved = false;
			e.printStackTrace();
		}
		return isSaved;
	}

	/**
	 * Resolves <external storage>/<appDirName> and creates it if absent. If mkdirs fails, the
	 * external storage root is used instead. appDirName has to be set before this runs, as
	 * onCreate does.
	 */
	private File getSaveDirectory() {
		File outDir = null;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
		{
			outDir = Environment.getExternalStorageDirectory();
	    }
		else
		{
			outDir = Environment.getExternalStorageDirectory();
		}
		if (outDir == null)
			outDir = Environment.getExternalStorageDirectory();
		else
		{
			outDir = new File(outDir, appDirName);

			if (!outDir.exists()) {
				if (!outDir.mkdirs())
					outDir = Environment.getExternalStorageDirectory();
			}
		}
		return outDir;
	}

	/**
	 * postInvalidate only queues a redraw. The cache is built from editorFrame as currently drawn,
	 * so it holds the photo and everything layered over it. A bitmap is created from the cache,
	 * and then the cache is released.
	 */
	public Bitmap captureEditorBitmap() {
		editorFrame.postInvalidate();
		editorFrame.setDrawingCacheEnabled(true);
		editorFrame.buildDrawingCache();
		Bitmap drawingCache = editorFrame.getDrawingCache();

		Bitmap originBitmap = Bitmap.createBitmap(drawingCache);
		editorFrame.destroyDrawingCache();
		return originBitmap;
	}

	/**
	 * Reads the whole file in one read sized by available() and decodes it as UTF-8. Returns null
	 * when opening or reading throws.
	 */
	String readTextFile(String fileName) {
		String text = null;
		try {
			FileInputStream ins = new FileInputStream(new File(fileName));
			byte[] buffer;
			try {
				buffer = new byte[ins.available()];
				ins.read(buffer);
			} finally {
				ins.close();
			}
			text = new String(buffer, "UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 5:
					// temp_photo.jpg is decoded within the padded screen bounds, passed through
					// adjustOrientation, and copied to a mutable ARGB_8888 bitmap before it is
					// shown.
					bitmap = BitmapUtils.decodeFile(tempFile, screenWidth, screenHeight);
					bitmap = BitmapUtils.adjustOrientation(tempFile, bitmap);
					bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
					photoView.setImageBitmap(bitmap);
					break;
				case 6:
					selectedUri = data.getData();
					try {
						// Only the padded screen width is passed to the decoder here.
						bitmap = BitmapUtils.decodeUri(getApplicationContext(), selectedUri, screenWidth);
						bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
						photoView.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				case 7:
					if (data != null) {
						// These extras match what the grid screen's selectItem sends: fromAsset
						// with a position for a bundled frame, otherwise dirPath.
						if (data.getBooleanExtra("fromAsset", false)) {
							selectedPosition = data.getIntExtra("position", 0);
							this.loadAssetFrames();
						} else {
							// e.g. "/data/.../magazine/a", already a plain path.
							String framesDir = data.getStringExtra("dirPath");
							this.loadFramesFromDir(framesDir);
						}
					}
					break;
				case 98:
					saved = true;
					String muri = data.getStringExtra("muri");
					// The string "null", not a null reference, marks that no URI came back. In
					// that case savedUri falls back to the temp file path and the temp file is
					// kept.
					if (muri.equals("null")) {
						savedUri = Uri.parse(tempFile.getAbsolutePath());
					} else {
						savedUri = Uri.parse(data.getStringExtra("muri"));
						photoImage.setImageBitmap(null);
						photoImage.setImageURI(savedUri);
						if (tempFile.exists())
							tempFile.delete();
					}
				default:
					break;
			}

		}
	}

	@Override
	public void onBackPressed() {
		try {
			// The interstitial is shown only if it has loaded. Errors are ignored, including an
			// unset ad, and the activity finishes either way.
			if (interstitialAd.isLoaded())
				interstitialAd.show();
		} catch (Exception ex) {
		}
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.xmas_activity_editor);
		displayMetrics = new DisplayMetrics();
		
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(this.getString(R.string.full));
			AdRequest adr = new AdRequest.Builder()
			.build();
			interstitialAd.loadAd(adr);
		} catch (Exception ex) {
		}

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Decode bounds are padded past the display. For example, a 1080 x 1920 display gives
		// screenWidth 1180 and screenHeight 2120.
		screenHeight = displayMetrics.heightPixels + 200;
		screenWidth = displayMetrics.widthPixels + 100;
		// The save folder is named after appDirName, so it must be set before getSaveDirectory is
		// called just below.
		appDirName = getResources().getString(R.string.app_name);
		appName = appDirName;

		saveDir = getSaveDirectory();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		else
			tempFile = new File(getFilesDir(), "temp_photo.jpg");
		


		bindViews();

		try {
			// Counts the files in the Left, Right and Center asset folders. If a listing throws,
			// that count and any later ones stay 0.
			leftAssets = getApplicationContext().getAssets().list("Left");
			leftCount = leftAssets.length;
			rightAssets = getApplicationContext().getAssets().list("Right");
			rightCount = rightAssets.length;
			centerAssets = getApplicationContext().getAssets().list("Center");
			centerCount = centerAssets.length;

		} catch (IOException e) {
			e.printStackTrace();
		}

		// A URI set by the start screen's gallery path takes priority. Otherwise temp_photo.jpg is
		// decoded, oriented and made mutable, as for result 5.
		if (SelectedImage.uri != null) {
			selectedUri = SelectedImage.uri;
			try {
				bitmap = BitmapUtils.decodeUri(getApplicationContext(),selectedUri,screenWidth);
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bitmap = BitmapUtils.decodeFile(tempFile, screenWidth, screenHeight);
			bitmap = BitmapUtils.adjustOrientation(tempFile, bitmap);
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		
		// Frame index from the launch intent, or 0 when it is absent.
		selectedPosition = getIntent().getIntExtra("position", 0);
		this.loadAssetFrames();
		
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new PhotoEditHomeClickListener(this));
		
		

	}

	

	@Override
	protected void onDestroy() {
		if (!this.isFinishing() && progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

}
