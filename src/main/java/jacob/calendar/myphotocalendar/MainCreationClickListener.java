/*
 * Click handler that switches the main screen's creations button to its pressed image and then
 * opens the creations screen on top of the main one.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

class MainCreationClickListener implements android.view.View.OnClickListener
{
    final Jacob_MainActivity activity;

    MainCreationClickListener(Jacob_MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onClick(View v)
    {
        activity.creationButton.setImageResource(R.drawable.mycreation_presed);
        activity.startActivity(new Intent(activity, Jacob_My_Creation.class));
    }
}
