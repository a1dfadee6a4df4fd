/*
 * Shows a grid of frame thumbnails and returns the user's pick to the caller as an activity
 * result. onCreate collects items in a fixed order. First comes every file listed in the
 * Magazine_thumb asset folder, then a thumb.jpg path for each entry of the magazine directory in
 * internal storage. It then configures the shared ImageLoader and gives both to ImageGridAdapter.
 * selectItem relies on that order: it reports an asset item by its position and a later item by
 * its directory.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jacob.cru.adapter.ImageGridAdapter;
import jacob.cru.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Jacob_GridAcivity extends Activity {

	ImageGridAdapter adapter;
	ImageLoader imageLoader;
	ArrayList items = new ArrayList();
	String[] thumbNames;
	GridView gridView;

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.cacheInMemory().cacheOnDisc()
								.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400))
								.build()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	void loadAssetItems() {
		try {
			thumbNames = getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < thumbNames.length; i++) {
			thumbNames[i] = "Magazine_thumb/" + thumbNames[i];
			items.add(new ImageItem("assets://" + thumbNames[i], true));
		}
	}

	public void selectItem(int position) {
		ImageItem image = (ImageItem) items.get(position);
		File file = new File(image.path.replace("file://", ""));
		// An item that is not selectable leaves the activity open and sets no result.
		if (image.selectable) {
			Intent intent = new Intent();
			// asset thumbnails come first, downloaded ones follow
			if (position < thumbNames.length) {
				intent.putExtra("fromAsset", true);
				intent.putExtra("position", position);
			} else
				intent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	void bindViews() {
		gridView = (GridView) this.findViewById(R.id.PipGrid);
		TextView labelText = (TextView) this.findViewById(R.id.txt_frame_title);
		Button backButton = (Button) this.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new GridBackClickListener(this));
		Button exitButton = (Button) this.findViewById(R.id.btnClose);
		exitButton.setOnClickListener(new GridFinishClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.dialog_close);
		System.gc();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.img_grid);

		bindViews();

		try {
			AdRequest adr = new AdRequest.Builder().build();
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adr);
		} catch (Exception ex) {
		}

		// Asset items have to be added before directory items so that list positions match the
		// check in selectItem.
		loadAssetItems();

		File assetImageDir = new File(getFilesDir() + "/magazine");
		// Creating the directory on first run lets listFiles return an empty array; the null check
		// covers a failed listing.
		if (!assetImageDir.exists())
			assetImageDir.mkdirs();
		File[] assetImage = assetImageDir.listFiles();
		if (assetImage != null) {
			for (File file : assetImage) {
				items.add(new ImageItem("file://" + file.getAbsolutePath() + "/thumb.jpg", true));
			}
		}

		// The loader is configured here, before the adapter that uses it is built.
		initImageLoader();

		adapter = new ImageGridAdapter(this, items, imageLoader);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imageLoader != null) {
			// Both caches are emptied when the grid closes, so thumbnails are decoded again the
			// next time it opens.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}
}
