/*
 * Click handler that sends the photo edit screen's back button through its onBackPressed, so it
 * behaves like the hardware back key.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class PhotoEditBackClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

    PhotoEditBackClickListener(Jacob_PhotoEdit_Activity editActivity)
    {
        activity = editActivity;
    }

    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
