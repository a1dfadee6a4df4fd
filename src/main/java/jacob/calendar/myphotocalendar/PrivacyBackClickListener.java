/*
 * Click handler that sends the privacy screen's back button through its onBackPressed, like the
 * hardware back key.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class PrivacyBackClickListener implements android.view.View.OnClickListener
{
    final  PrivacyPolicyActivity activity;

    PrivacyBackClickListener(PrivacyPolicyActivity policyActivity)
    {
        activity = policyActivity;
    }

    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
