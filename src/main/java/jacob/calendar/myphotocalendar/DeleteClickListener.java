/*
 * Dialog button handler that deletes the image shown on the share screen, both on disk and in the
 * media store, and then leaves that screen through its back handling.
 */
package jacob.calendar.myphotocalendar;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener
{
    final  ShareDeleteClickListener host;

    DeleteClickListener(ShareDeleteClickListener listener)
    {
        host = listener;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        File file = new File(host.activity.imagePath);
        if(file.exists())
            file.delete();
        // The media store entry is removed even when the file was already gone.
        host.activity.deleteMediaFile(host.activity.getContentResolver(), file);
        Toast.makeText(host.activity.getApplicationContext(), "Delete Successfully..", Toast.LENGTH_SHORT).show();
        host.activity.onBackPressed();
    }
}
