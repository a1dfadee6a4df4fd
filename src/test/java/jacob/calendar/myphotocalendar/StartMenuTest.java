/*
 * Robolectric tests that click each start-menu button and follow the intent it starts. For camera
 * and gallery they feed a result back, then build the photo editor from the forwarded intent and
 * poll until it shows a decoded bitmap. For the privacy policy they drive the page's WebViewClient
 * callbacks, online and offline. A final test pins down when the connectivity checker reports a
 * network.
 */
package jacob.calendar.myphotocalendar;

import static jacob.calendar.myphotocalendar.TestSupport.shown;
import static jacob.calendar.myphotocalendar.TestSupport.waitFor;
import static jacob.calendar.myphotocalendar.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import jacob.cru.util.SelectedImage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start menu's buttons: camera, gallery, my creations and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {
	/**
	 * Built fresh before each test.
	 */
	Jacob_MainActivity menu;

	@Before
	public void openStartMenu() {
		// Set before the activity is built, so the menu sees mounted external storage, where the
		// camera's temp file lives.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu = Robolectric.buildActivity(Jacob_MainActivity.class).setup().get();
	}

	@Test
	public void classicTakesPhotoThatEditorDecodes() throws Exception {
		menu.findViewById(R.id.btn_classic).performClick();
		// Carries both the intent and its request code.
		IntentForResult camera = shadowOf(menu).getNextStartedActivityForResult();
		File photo = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		// "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes straight to this file.
		assertEquals(Uri.fromFile(photo), camera.intent.getParcelableExtra("output"));
		assertEquals(3, camera.requestCode);

		// 800 is wider than the 420-pixel bound, so the image is halved to 400x300, which fits
		// 420x670.
		writeImage(photo, 800, 600, Color.RED);
		// Data is null, as a real camera returns when it wrote to the output file, so the camera
		// path leaves SelectedImage.uri unset.
		shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertNull(SelectedImage.uri);
		// 800x600 is halved to fit the editor's bounds, the 320x470 screen plus 100x200.
		assertEquals(400, openEditor().getWidth());
	}

	@Test
	public void galleryPickReachesEditor() throws Exception {
		menu.findViewById(R.id.btnGallery).performClick();
		IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(4, pick.requestCode);

		// 300x200 already fits the bounds, so its width stays 300.
		Uri picked = Uri.fromFile(writeImage(new File(menu.getFilesDir(), "picked.png"), 300, 200, Color.BLUE));
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, SelectedImage.uri);
		assertEquals(300, openEditor().getWidth());
	}

	/**
	 * Consumes the next started intent and builds the editor with it, so the editor gets the same
	 * extras. It polls because the bitmap is not yet shown when setup returns.
	 */
	private Bitmap openEditor() {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Jacob_PhotoEdit_Activity.class.getName(), intent.getComponent().getClassName());
		Jacob_PhotoEdit_Activity editor = Robolectric.buildActivity(Jacob_PhotoEdit_Activity.class, intent).setup().get();
		waitFor(() -> shown(editor.photoView) != null);
		return shown(editor.photoView);
	}

	@Test
	public void creationShowsPressedArtAndOpensCreations() {
		menu.findViewById(R.id.btn_creation).performClick();
		// The pressed art must be set by the click itself, before the next screen is checked.
		assertEquals(R.drawable.mycreation_presed, shadowOf(menu.creationButton.getDrawable()).getCreatedFromResId());
		assertEquals(Jacob_My_Creation.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privacyLoadsHostedPageOnline() {
		PrivacyPolicyActivity policy = openPolicy();
		WebView webView = policy.findViewById(R.id.webView1);
		// Robolectric's default active network is connected, so this takes the online path.
		assertEquals("http://www.appmaker.example/pages/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(policy.progressDialog.isShowing());

		// -2 is WebViewClient.ERROR_HOST_LOOKUP; its description becomes the toast.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host not found", "x");
		assertEquals("host not found", ShadowToast.getTextOfLatestToast());
		// The dialog closes only when the page finishes, even after an error.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "x");
		assertFalse(policy.progressDialog.isShowing());

		policy.findViewById(R.id.fback).performClick();
		assertTrue(policy.isFinishing());
	}

	@Test
	public void privacyLoadsAssetPageOffline() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		WebView webView = openPolicy().findViewById(R.id.webView1);
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(webView).getLastLoadedUrl());
		// The trailing space is part of the expected text.
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
	}

	private PrivacyPolicyActivity openPolicy() {
		// Builds the policy screen from the intent the click started.
		menu.findViewById(R.id.privacy).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
	}

	@Test
	public void networkCountsOnlyWhenAvailableAndConnected() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityChecker checker = ConnectivityChecker.getInstance(context);
		NetworkInfo.DetailedState connected = NetworkInfo.DetailedState.CONNECTED;
		NetworkInfo.DetailedState off = NetworkInfo.DetailedState.DISCONNECTED;

		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected, 1, 0, true, true));
		assertTrue(checker.isNetworkAvailable(context));
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected, 1, 0, false, true));
		assertFalse(checker.isNetworkAvailable(context));
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(off, 1, 0, true, false));
		assertFalse(checker.isNetworkAvailable(context));
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertFalse(checker.isNetworkAvailable(context));
	}

	private static ConnectivityManager connectivity() {
		return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	}
}
