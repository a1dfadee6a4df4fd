/*
 * Starts the system image picker from the start screen. The pick comes back to the main activity's
 * onActivityResult under code 4, apart from the editor's codes 5 and 6.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery picker. The picked image returns under request code 4.
 */
class MainGalleryClickListener implements android.view.View.OnClickListener
{
    final Jacob_MainActivity activity;

    MainGalleryClickListener(Jacob_MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onClick(View v)
    {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 4);
    }
}
