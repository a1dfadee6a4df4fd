/*
 * Saves the edited image on a worker thread, then opens the system share chooser with the saved
 * file attached as a PNG stream.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class ShareImageTask extends AsyncTask {
    final Jacob_PhotoEdit_Activity activity;

     ShareImageTask(Jacob_PhotoEdit_Activity activity)
    {
        super();
    	this.activity = activity;
    }

  protected Bitmap prepareShare(Void[] params)
    {
            // saveImage runs on the worker thread and must leave savedUri set, because shareImage
            // reads it afterwards on the UI thread.
            activity.saveImage();
            return null ;
    }

    protected void shareImage(Bitmap bitmap)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The file URI is rebuilt from the path in savedUri and stored on the activity before it
        // is attached.
        activity.imageUri = Uri.fromFile(new File(activity.savedUri.getPath()));
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, activity.imageUri);
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return prepareShare((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        shareImage((Bitmap)result);
    }

    @Override
    protected void onPreExecute()
    {
    }
}
