/*
 * Start screen: it attaches listener objects that receive this activity to four buttons, loads a
 * banner ad, and picks the shared temp photo location. When a child activity returns RESULT_OK
 * with request code 3 or 4, it opens the photo editor. The chosen image reaches the editor through
 * the static SelectedImage.uri.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jacob.cru.util.SelectedImage;

import java.io.File;

public class Jacob_MainActivity extends Activity {

	ImageButton privacyButton;
	Uri selectedUri;
	LinearLayout editorLayout;
	PopupWindow popupWindow;
	ImageLoader imageLoader;
	/**
	 * Static so that other classes can reach it. onCreate sets it to temp_photo.jpg on external
	 * storage when that is mounted, and otherwise to the app's internal files directory. The
	 * editor uses the same rule for its own temp file.
	 */
	public static File tempPhotoFile;
	Context context;
	ImageView classicButton, creationButton;
	ImageView galleryButton;

	View.OnClickListener clickListener = new MainCaptureClickListener(this);

	@Override
	public void onActionModeFinished(ActionMode mode) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3:
					// A null uri makes the editor's onCreate decode temp_photo.jpg instead of a
					// content URI.
					SelectedImage.uri = null;
					startActivity(new Intent(Jacob_MainActivity.this,
							Jacob_PhotoEdit_Activity.class));
					overridePendingTransition(R.anim.open_menu, android.R.anim.fade_out);
					break;
				case 4:
					// A gallery pick arrives as the result intent's data URI, which the editor
					// then decodes.
					selectedUri = data.getData();
					SelectedImage.uri = selectedUri;
					startActivity(new Intent(Jacob_MainActivity.this,
							Jacob_PhotoEdit_Activity.class));
					overridePendingTransition(R.anim.open_menu, android.R.anim.fade_out);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_main);

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		else
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");

		// Ad errors are swallowed so the screen still loads without a banner.
		try {
			AdRequest adr = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adr);
		} catch (Exception ex) {
		}

		context = this;
		editorLayout = (LinearLayout) this.findViewById(R.id.llEditor);
		classicButton = (ImageView) this.findViewById(R.id.btn_classic);
		classicButton.setOnClickListener(new MainCaptureClickListener(this));
		galleryButton = (ImageView) this.findViewById(R.id.btnGallery);
		galleryButton.setOnClickListener(new MainGalleryClickListener(this));
		creationButton = (ImageView) this.findViewById(R.id.btn_creation);
		creationButton.setOnClickListener(new MainCreationClickListener(this));
		privacyButton = (ImageButton) this.findViewById(R.id.privacy);
		privacyButton.setOnClickListener(new MainPrivacyClickListener(this));

	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// The null checks let onDestroy run when no loader or popup was created.
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

}
