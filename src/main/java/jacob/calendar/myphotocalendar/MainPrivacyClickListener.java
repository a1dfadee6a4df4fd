/*
 * Click handler that opens the privacy policy screen from the main screen, with the intent built
 * on the application context and started through the activity so it stays in the current task.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

class MainPrivacyClickListener implements android.view.View.OnClickListener
{
    final Jacob_MainActivity activity;

    MainPrivacyClickListener(Jacob_MainActivity mainActivity)
    {
        activity= mainActivity;
    }

    public void onClick(View v)
    {
        Intent privacyIntent = new Intent(activity.getApplicationContext(), PrivacyPolicyActivity.class);
        activity.startActivity(privacyIntent);
    }
}
