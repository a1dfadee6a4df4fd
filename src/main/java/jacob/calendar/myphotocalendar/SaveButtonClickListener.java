/*
 * Click handler that starts a new SaveImageTask for the photo edit screen on each click.
 */
package jacob.calendar.myphotocalendar;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

class SaveButtonClickListener implements android.view.View.OnClickListener
{
    final Jacob_PhotoEdit_Activity activity;

      SaveButtonClickListener(Jacob_PhotoEdit_Activity activity)
    {
    	this.activity = activity;
    }

    @SuppressLint("NewApi")
	public void onClick(View v)
    {
        // From Honeycomb on, the thread pool executor lets the save run alongside other AsyncTasks
        // instead of waiting behind them on the default serial executor.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            (new SaveImageTask( activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            (new SaveImageTask( activity)).execute(new Void[0]);
    }
}
