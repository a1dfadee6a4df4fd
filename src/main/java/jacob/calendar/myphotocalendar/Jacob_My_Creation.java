/*
 * Shows the user's saved creations in a grid, with a back button that returns to the start screen.
 * onCreate configures the shared ImageLoader first, then picks the temp photo location and looks
 * up the grid. Only after that does it start ImageLoadTask, which receives this activity.
 * shareImage passes a chosen path to the share screen under the ImagePath extra.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class Jacob_My_Creation extends Activity {

	GridView gridView;
	ArrayList images;
	ImageLoader imageLoader;
	Context context;
	public static File tempPhotoFile;

	/**
	 * Sets the loader's defaults: a weak-reference memory cache, caching in memory and on disc,
	 * RGB_565 decoding and a 400 ms fade-in. The two log lines bracket the init call.
	 */
	private void initImageLoader() {
		Log.d("test", "init image loader");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.cacheInMemory().cacheOnDisc()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		Log.d("test", "init image loader 1");
	}

	public void shareImage(String imageUri) {
		Intent shareIntent = new Intent(this, Jacob_Share_Image_Activity.class);
		shareIntent.putExtra("ImagePath", imageUri);
		startActivity(shareIntent);
	}

	ImageView backButton;

	@Override
	public void onBackPressed() {
		// finish runs first. Then CLEAR_TOP with NEW_TASK brings up the start screen and removes
		// any activities above an existing instance of it.
		finish();
		Intent intent = new Intent(Jacob_My_Creation.this, Jacob_MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.my_creation);

		try {
			AdRequest adr = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adr);
		} catch (Exception ex) {
		}

		initImageLoader();
		// Uses the same rule as the other screens: temp_photo.jpg on mounted external storage,
		// otherwise in internal files.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		else
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		context = this;
		gridView = (GridView) this.findViewById(R.id.lvImageList);
		// The grid is looked up just before this, so gridView is already set when the task starts.
		new ImageLoadTask(this).execute(new Void[0]);
		backButton = (ImageView) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new MyCreationHomeClickListener(this));
	}

}
