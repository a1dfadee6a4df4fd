/*
 * Click handler that sends the grid screen's back button through its onBackPressed, so the same
 * back handling applies.
 */
package jacob.calendar.myphotocalendar;

import android.view.View;

class GridBackClickListener implements android.view.View.OnClickListener
{
    final Jacob_GridAcivity activity;

    GridBackClickListener(Jacob_GridAcivity gridActivity)
    {
        activity = gridActivity;
    }

    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
