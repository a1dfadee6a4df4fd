/*
 * Shows a confirmation dialog for the share screen's delete button. DeleteClickListener is built
 * with this listener, not with the activity.
 */
package jacob.calendar.myphotocalendar;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks to confirm the delete. DeleteClickListener does it; the negative button only closes.
 */
class ShareDeleteClickListener implements android.view.View.OnClickListener
{
    final Jacob_Share_Image_Activity activity;

    ShareDeleteClickListener(Jacob_Share_Image_Activity shareActivity)
    {
        activity = shareActivity;
    }

    public void onClick(View v)
    {
        // The builder takes the activity as its context, so the dialog belongs to the share
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Delete this image?");
        builder.setPositiveButton("Delete", new DeleteClickListener(this));
        // A null listener is enough, because an AlertDialog dismisses itself on any button.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
