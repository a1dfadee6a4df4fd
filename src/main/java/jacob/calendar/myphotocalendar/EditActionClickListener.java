/*
 * Click handler that asks the photo edit screen to show its image source dialog.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class EditActionClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

      EditActionClickListener(Jacob_PhotoEdit_Activity activity)
    {
     
    	this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showImageSourceDialog();
    }
}
