/*
 * Click handler that finishes the photo edit screen and starts the main screen with NEW_TASK and
 * CLEAR_TOP, which removes any activities stacked above an existing main screen.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.view.View;

class PhotoEditHomeClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

    PhotoEditHomeClickListener(Jacob_PhotoEdit_Activity editActivity)
    {
        activity = editActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
        Intent intent = new Intent(activity, Jacob_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
