/*
 * Dispatches the choice made in the editor's image source list. The label at the tapped index
 * starts either a camera capture into the activity's tempFile or a gallery pick, each for a
 * result. Any other label only closes the dialog.
 */
package jacob.calendar.myphotocalendar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Answers the image source dialog: the camera returns under request code 5, the gallery under 6.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;
    final CharSequence[] items;

    ImageSourceClickListener(Jacob_PhotoEdit_Activity editActivity, CharSequence[] items)
    {
        activity = editActivity;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int item)
    {
        // Matches on the label text rather than the index, so the items may be reordered but these
        // exact strings must stay.
        if (items[item].equals("Take Photo"))
        {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT set, the camera writes its photo into tempFile instead of
            // returning it in the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempFile));
            activity.startActivityForResult(cameraIntent, 5);
        } else
        if (items[item].equals("Choose from Gallery"))
        {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pickIntent, 6);
        } else
        {
            dialog.dismiss();
        }
    }
}
