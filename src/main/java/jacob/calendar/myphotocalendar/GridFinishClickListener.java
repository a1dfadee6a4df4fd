/*
 * Click handler that closes the grid screen with finish, bypassing its onBackPressed handling.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class GridFinishClickListener implements android.view.View.OnClickListener
{
    final Jacob_GridAcivity activity;

    GridFinishClickListener(Jacob_GridAcivity gridActivity)
    {
        activity = gridActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
