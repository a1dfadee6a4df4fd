/*
 * Click handler that starts the camera app to take a photo into the main screen's shared temporary
 * file, after a half-second pause on the UI thread.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import jacob.cru.util.AppGlobals;

class MainCaptureClickListener implements android.view.View.OnClickListener
{
    final Jacob_MainActivity activity;

    MainCaptureClickListener(Jacob_MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onClick(View v)
    {
        try
        {
            Thread.sleep(500L);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo where EXTRA_OUTPUT points.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Jacob_MainActivity.tempPhotoFile));
        // The photo comes back through the main screen's onActivityResult under request code 3,
        // which runs after AppGlobals.mode has been set to Name.
        activity.startActivityForResult(cameraIntent, 3);
        AppGlobals.mode = "Name";
    }
}
