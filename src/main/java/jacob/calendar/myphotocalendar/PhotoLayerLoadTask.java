/*
 * Background task that loads the frame chosen in the photo edit screen from the app assets, scales
 * it, and lays out the photo view for that frame. selectedPosition indexes one combined list: left
 * frames first, then right frames, then center frames. The worker thread records which group it
 * found in the activity's frameType and group index. onPostExecute reads frameType to pick
 * margins, may enlarge the activity's screen sizes for center frames, shows the activity's bitmap
 * in photoView, and closes the dialog opened in onPreExecute.
 */
package jacob.calendar.myphotocalendar;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import java.io.IOException;

class PhotoLayerLoadTask extends AsyncTask {
    Bitmap bitmap;
    final Jacob_PhotoEdit_Activity activity;
     ProgressDialog progressDialog;

    PhotoLayerLoadTask(Jacob_PhotoEdit_Activity activity)
    {
        super();
     bitmap = null;
    	this.activity = activity;
    }

   protected Void loadLayerBitmap(Void[] params)
    {
        try
        {
            // Positions map to the groups in order. With leftCount 4 and rightCount 3, position 2
            // is left frame 2, position 5 is right frame 1, and position 7 is center frame 0.
            if(activity.selectedPosition < activity.leftCount)
            {
                // The frameType marker tells applyLayer which kind of frame was chosen.
                activity.frameType  = "x";
                java.io.InputStream inputStream = activity.getApplicationContext().getAssets().open("Left/" + activity.leftAssets[activity.selectedPosition]);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } else
            if(activity.selectedPosition > activity.leftCount - 1 && activity.selectedPosition < activity.leftCount + activity.rightCount)
            {
                activity.frameType = "y";
                activity.rightIndex = activity.selectedPosition - activity.leftCount;
                java.io.InputStream inputStream = activity.getApplicationContext().getAssets().open("Right/" + activity.rightAssets[activity.rightIndex]);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } else
            if(activity.selectedPosition > (activity.leftCount + activity.rightCount) - 1)
            {
                activity.frameType = "z";
                activity.centerIndex = activity.selectedPosition - (activity.leftCount + activity.rightCount);
                java.io.InputStream inputStream = activity.getApplicationContext().getAssets().open("Center/" + activity.centerAssets[activity.centerIndex]);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
            // Scales width by screenHeight/720 and height by screenWidth/1280, rounding down with
            // integer division. For example, a 720 by 1280 asset with screenHeight 1080 and
            // screenWidth 1920 becomes 1080 by 1920.
            bitmap = Bitmap.createScaledBitmap(bitmap, (activity.screenHeight * bitmap.getWidth()) / 720, (activity.screenWidth * bitmap.getHeight()) / 1280, false);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected void applyLayer(Void result)
    {
        activity.photoImage.setImageBitmap(bitmap);
        // editorParams is applied to editorFrame only for right frames, moving that frame to the
        // end of its LinearLayout.
        final android.widget.LinearLayout.LayoutParams editorParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        activity.layoutParams = new android.widget.FrameLayout.LayoutParams(activity.screenHeight, activity.screenWidth);
        if(activity.frameType.equals("x"))
        {
            activity.layoutParams.topMargin = 0;
            activity.layoutParams.bottomMargin = 100;
        } else
        if(activity.frameType.equals("y"))
        {
            activity.layoutParams.leftMargin = 610;
            activity.layoutParams.topMargin = 0;
            activity.layoutParams.bottomMargin = 100;
            editorParams.gravity = Gravity.END;
            activity.editorFrame.setLayoutParams(editorParams);
        } else
        if(activity.frameType.equals("z"))
        {
            // Center frames overwrite the activity's screenHeight and screenWidth, so any later
            // code that reads them sees the enlarged values; for example, heightPixels 1920 gives
            // 2470.
            activity.screenHeight = activity.displayMetrics.heightPixels + 550;
            activity.screenWidth = activity.displayMetrics.widthPixels + 150;
            activity.layoutParams = new android.widget.FrameLayout.LayoutParams(activity.screenHeight, activity.screenWidth);
            activity.layoutParams.leftMargin = 0;
            activity.layoutParams.topMargin = 0;
        }
        activity.photoView.setLayoutParams(activity.layoutParams);
        activity.photoView.setImageBitmap(activity.bitmap);
        progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadLayerBitmap((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        applyLayer((Void)result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
