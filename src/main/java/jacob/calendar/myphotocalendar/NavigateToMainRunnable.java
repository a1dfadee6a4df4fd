/*
 * Delayed task posted by the splash screen that starts the main screen and then finishes the
 * splash, so pressing back does not return to it.
 */
package jacob.calendar.myphotocalendar;

import android.content.Intent;

class NavigateToMainRunnable implements Runnable {
    final SplashScreenActivity activity;

    NavigateToMainRunnable(SplashScreenActivity splashActivity)  {
        activity = splashActivity;
    }

    public void run()
    {
        Intent intent = new Intent(activity, Jacob_MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
