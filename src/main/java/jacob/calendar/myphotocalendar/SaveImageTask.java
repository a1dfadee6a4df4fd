/*
 * Runs the photo edit screen's saveImage off the UI thread behind a non-cancelable progress
 * dialog. When it finishes, it closes the dialog, shows a toast with the app folder name, and
 * leaves the screen through onBackPressed.
 */
package jacob.calendar.myphotocalendar;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

class SaveImageTask extends AsyncTask {
	
	final Jacob_PhotoEdit_Activity activity;

	SaveImageTask(Jacob_PhotoEdit_Activity activity) {
		super();
		this.activity = activity;
	}

	protected Void saveImage(Void[] params) {
		activity.saveImage();
		return null;
	}

	protected void showSaved(Void result) {
		super.onPostExecute(result);
		activity.materialDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "Image Saved in "
				+ activity.appDirName, Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveImage((Void[]) params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Object result) {
		showSaved((Void) result);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPreExecute() {
		 // The dialog is stored on the activity, and showSaved dismisses whatever is stored there,
		 // so a second running task would replace this reference.
		 activity.materialDialog = new com.gc.materialdesign.widgets.ProgressDialog(activity, "Saving...",
				Color.parseColor("#0097a7"));

		activity.materialDialog.setCancelable(false);

		activity.materialDialog.show();

		super.onPreExecute();
	}

}
