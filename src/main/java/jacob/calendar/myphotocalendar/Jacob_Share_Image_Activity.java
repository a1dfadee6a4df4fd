/*
 * Full-screen activity that shows one saved image, whose path arrives in the ImagePath extra, and
 * offers share, delete and back actions through listener classes that reach back into its fields.
 * onCreate loads an interstitial and a banner ad, decodes the image into a mutable copy and wires
 * the buttons. Deletion removes the file and its media store entry through deleteMediaFile.
 * Leaving by back restarts the creations screen on a cleared stack, shows the interstitial if it
 * has loaded, and finishes this screen.
 */
package jacob.calendar.myphotocalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class Jacob_Share_Image_Activity extends Activity {

    ImageView imageView, shareButton, backButton,deleteButton;

    String imagePath;
    Bitmap bitmap;
    FrameLayout editorFrame;
    boolean adShown = false;
    private InterstitialAd interstitialAd;

    /**
     * Must run after setContentView; the delete listener reads imagePath only later, when it is
     * clicked.
     */
    void initViews() {

        /**** Defining all the views to be used ****/

        imageView = (ImageView) findViewById(R.id.iv_image);
        editorFrame = (FrameLayout) findViewById(R.id.flIImgEditor);
        deleteButton  = (ImageView) findViewById(R.id.btnDelete);

        deleteButton.setOnClickListener(new ShareDeleteClickListener(this));
    }

    /**
     * Removes the media store row whose data column equals the file path. It tries the canonical
     * path first; if no row matched and the absolute path differs, it tries the absolute path,
     * which covers a folder reached through a symbolic link. Any failure is swallowed.
     */
    @SuppressLint("NewApi")
	public void deleteMediaFile(ContentResolver cr, File fileToDelete) {
        try {
            String canonicalPath;
            try {
                canonicalPath = fileToDelete.getCanonicalPath();
            } catch (IOException e) {
                // Uses the absolute path when the canonical one cannot be resolved.
                canonicalPath = fileToDelete.getAbsolutePath();
            }
            // The external Files table holds every media type, so the row is matched without
            // knowing its collection.
            final Uri uri = MediaStore.Files.getContentUri("external");

            final int result = cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
            if (result == 0) {
                final String absolutePath = fileToDelete.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
                }
            }
        } catch (Exception e) {
            return;
        }
    }
 // Delete file

    @Override
    public void onBackPressed() {
        Intent home = new Intent(Jacob_Share_Image_Activity.this, Jacob_My_Creation.class);
        // CLEAR_TOP removes any activities stacked above an existing creations screen, so back
        // does not pile up copies of it.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        try
		{
			// interstitialAd stays null if its setup in onCreate threw; the catch also covers that
			// case.
			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
			}
		} catch (Exception e) {
		}
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_image);

        // Initializing variables
        initViews();

        try {
			interstitialAd = new InterstitialAd(this);
			// Loading starts here so the ad has time to be ready by the time the user presses
			// back.
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			
		} catch (Exception e) {
		}
        try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
		}

        // The same path is used for display, sharing and deletion.
        imagePath = getIntent().getStringExtra("ImagePath");

        bitmap = BitmapFactory.decodeFile(imagePath);

        // Copied into a mutable ARGB_8888 bitmap, because decodeFile may return an immutable one.
        // decodeFile returns null for a missing or undecodable file, and then nothing is shown.
        if (bitmap != null)
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        imageView.setImageBitmap(bitmap);

        /********** Creating Sharing image option on click listener ********/
        shareButton = (ImageView) findViewById(R.id.btnshare);
        shareButton.setOnClickListener(new ShareImageClickListener(this));

        /********* Back Button press **********/
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new ShareBackClickListener(this));
    }

    @Override
    protected void onDestroy() {

        // Clears the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
