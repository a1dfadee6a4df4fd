/*
 * Background task that lists the PNG files in the app's folder on external storage and shows them
 * in the creations grid. onPreExecute shows a progress dialog unless the activity is finishing.
 * doInBackground builds creation.images as a list of full paths. onPostExecute closes the dialog
 * and binds a new ImageGridAdapter over that list and the shared image loader. The list is written
 * on the worker thread and read on the UI thread only after the work has finished.
 */
package jacob.calendar.myphotocalendar;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jacob.cru.adapter.ImageGridAdapter;

class ImageLoadTask extends AsyncTask {
    Cursor cursor;
    final Jacob_My_Creation creation;
    
    ProgressDialog progressDialog;
    ImageGridAdapter adapter;

      ImageLoadTask(Jacob_My_Creation creation)
    {
        super();
    	cursor = null;
                progressDialog = null;
         this.creation = creation;
    }

  protected Boolean loadImages(Void[] params)
    {
        String externalStoragePath= Environment.getExternalStorageDirectory().getPath();
                
        // The folder sits directly under the external storage root and takes its name from the
        // app_name string.
        String targetPath = externalStoragePath + "/" + creation.getResources().getString(R.string.app_name); // folder name
        // A new list is created each run. If the folder is missing or cannot be listed, the grid is
        // shown empty.
        creation.images = new ArrayList();
        File targetDirectory = new File(targetPath);
        if(targetDirectory.exists())
        {
            String[] fileNames = targetDirectory.list();
            int count = fileNames == null ? 0 : fileNames.length;
            for(int i = 0; i < count; i++)
            {
                String fileName = fileNames[i];
                File imageFile = new File(targetDirectory.getPath() + "/" + fileName);
                // Matches any name that ends in png, case sensitive, so a file ending in .PNG is
                // skipped.
                if(imageFile.getName().endsWith("png"))
                    creation.images.add(imageFile.getPath());
            }
            
            // Sorts the full paths in reverse string order; for example, img_2.png comes before
            // img_10.png because the character 2 sorts after 1.
            Collections.sort(creation.images, Collections.reverseOrder());
            Log.d("test", "image Adapter");
        }
        // Always returns true, and populateGrid ignores the value.
        return true;
    }

    protected void populateGrid(Boolean result)
    {
        // The dialog is null when onPreExecute skipped it because the activity was finishing.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        adapter = new ImageGridAdapter(creation, creation.images, creation.imageLoader);
         creation.gridView.setAdapter(adapter);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadImages((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        populateGrid((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        if(!creation.isFinishing())
        {
            progressDialog = new ProgressDialog(creation.context);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }
}
