/*
 * Background task that loads a frame image and its layout description from a given folder for the
 * photo edit screen. onPreExecute shows a progress dialog. doInBackground decodes moby.png into a
 * square of side screenHeight and parses an_layout.json with Gson into the activity's overlayView.
 * onPostExecute puts the frame in photoImage, resizes photoView, shows the activity's bitmap in it
 * and closes the dialog.
 */
package jacob.calendar.myphotocalendar;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;

import jacob.cru.model.LayoutConfig;

class LayoutLoadTask extends AsyncTask {
	 Bitmap bitmap;
    final Jacob_PhotoEdit_Activity activity;
    ProgressDialog progressDialog;
    private final String folderPath;

       LayoutLoadTask(Jacob_PhotoEdit_Activity activity,String folderPath)
    {
        super();
    	this.activity = activity;
        this.folderPath = folderPath;
        bitmap = null;
    }

  protected Void loadLayout(Void[] params)
    {
        String imagePath;
        String layoutPath;
        try
        {
            imagePath = folderPath + "/moby.png";
            layoutPath = folderPath + "/an_layout.json";
            bitmap = BitmapFactory.decodeFile(imagePath);
            // If the image is missing, decodeFile returns null and the scaling throws; the task
            // then returns without reading the layout, and bitmap stays null.
            bitmap = Bitmap.createScaledBitmap(bitmap, activity.screenHeight, activity.screenHeight, false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        try
        {
            String fromText = activity.readTextFile(layoutPath);
            com.google.gson.Gson parser = new com.google.gson.Gson();
            LayoutConfig layout = parser.fromJson(fromText, LayoutConfig.class);
            // A failed read or parse is ignored, and overlayView keeps its previous value.
            activity.overlayView = layout.a;
        }
        catch(Exception e) { }
        return null;
    }

    protected void applyLayout(Void result)
    {
        activity.photoImage.setImageBitmap(bitmap);
        // FrameLayout.LayoutParams takes width first, so the view is screenHeight wide and
        // screenWidth tall.
        activity.layoutParams = new android.widget.FrameLayout.LayoutParams(activity.screenHeight, activity.screenWidth);
        activity.layoutParams.leftMargin = 0;
        activity.layoutParams.topMargin = 0;
        activity.layoutParams.gravity = Gravity.LEFT;
        activity.photoView.setLayoutParams(activity.layoutParams);
        activity.photoView.setImageBitmap(activity.bitmap);
        progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadLayout((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        applyLayout((Void)result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
