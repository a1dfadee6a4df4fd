/*
 * Click handler that closes the creations screen and starts the main screen with NEW_TASK and
 * CLEAR_TOP, so an existing main screen is reused and the activities above it are removed.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

class MyCreationHomeClickListener implements android.view.View.OnClickListener
{
    final Jacob_My_Creation activity;

    MyCreationHomeClickListener(Jacob_My_Creation creation)
    {
        activity = creation;
    }

    public void onClick(View view)
    {
        activity.finish();
        Intent myIntent = new Intent(activity,Jacob_MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(myIntent);
    }
}
