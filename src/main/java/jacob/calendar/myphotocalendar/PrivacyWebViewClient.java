/*
 * WebView callbacks for the privacy screen that close its progress dialog when a page finishes and
 * show any load error as a short toast.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient
{
    final PrivacyPolicyActivity activity;
    private final Activity context;

   PrivacyWebViewClient(PrivacyPolicyActivity policyActivity, Activity activity)
    {      this.activity = policyActivity;      
   
        context = activity;
    }

       @Override
    public void onPageFinished(WebView view, String url)
    {
        // Runs for each finished page, including redirects; dismissing a dialog that is already
        // closed does nothing.
        activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
    }
}
