/*
 * Click handler that starts a new ShareImageTask on the default serial executor each time the
 * share button is tapped.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class ShareButtonClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

    
     ShareButtonClickListener(Jacob_PhotoEdit_Activity activity)
    {
    	this.activity = activity;
    }

    public void onClick(View v)
    {
        (new ShareImageTask(activity)).execute(new Void[0]);
    }
}
