/*
 * Makes the share screen's on-screen back button call onBackPressed, so it leaves the screen the
 * same way the hardware back key does.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

/**
 * Routes the back button through the activity's own back handling.
 */
class ShareBackClickListener implements android.view.View.OnClickListener
{
    final Jacob_Share_Image_Activity activity;

    ShareBackClickListener(Jacob_Share_Image_Activity shareActivity)
    {
        activity = shareActivity;
    }

    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
