package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

/**
 * Returns to the main screen, replacing this one.
 */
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
        // 0x14000000 is the same flag value that Jacob_Share_Image_Activity passes as 335544320.
        myIntent.addFlags(0x14000000);
        activity.startActivity(myIntent);
    }
}
