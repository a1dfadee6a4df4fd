/*
 * Builds an ACTION_SEND intent that carries the shown image as a file Uri stream. It wraps the
 * intent in a chooser so the user picks the target app.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Offers the shown file to a share chooser.
 */
class ShareImageClickListener implements android.view.View.OnClickListener
{
    final Jacob_Share_Image_Activity activity;

    ShareImageClickListener(Jacob_Share_Image_Activity shareActivity)
    {
        activity = shareActivity;
    }

    public void onClick(View v)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        // The type is always image/png, whatever the file at imagePath really holds.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }
}
