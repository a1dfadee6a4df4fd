/*
 * Click handler that opens the grid screen from the photo edit screen and waits for its result.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

class GridOpenClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

    
      GridOpenClickListener(Jacob_PhotoEdit_Activity editActivity)
    {
    	this.activity = editActivity;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(activity.getApplicationContext(), Jacob_GridAcivity.class);
        // The grid's result reaches the edit screen's onActivityResult with request code 7, and
        // the transition replaces the default animation.
        activity.startActivityForResult(i, 7);
        activity.overridePendingTransition(R.anim.open_menu, android.R.anim.fade_out);
    }
}
