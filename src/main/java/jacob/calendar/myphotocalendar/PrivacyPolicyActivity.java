/*
 * Shows the privacy policy in a WebView. It loads the online page when the network check passes
 * and the bundled asset copy otherwise, and keeps a non-cancelable progress dialog up until
 * PrivacyWebViewClient reports that the page has finished.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

	ImageView backButton;
	WebView webView;
ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		backButton=(ImageView)findViewById(R.id.fback);
		webView=(WebView)findViewById(R.id.webView1);
		backButton.setOnClickListener(new PrivacyBackClickListener(PrivacyPolicyActivity.this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient(PrivacyPolicyActivity.this, PrivacyPolicyActivity.this));
		// The check only reflects the network state at this moment; if the connection fails during
		// loading, the client shows an error toast.
		if (ConnectivityChecker.getInstance(getApplicationContext())
				.isNetworkAvailable(getApplicationContext())) {
			progressDialog.show();
			try {
				webView.loadUrl("http://www.appmaker.example/pages/privacy_policy.html");

			} catch (Exception e) {
				progressDialog.dismiss();

			}

		}
		else
		{
			
			progressDialog.show();
			try {
				webView.loadUrl("file:///android_asset/Privacypolicy.html");

			} catch (Exception e) {
				progressDialog.dismiss();

			}
			 // The toast appears while the bundled copy loads behind it.
			 Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
		
	}

}
