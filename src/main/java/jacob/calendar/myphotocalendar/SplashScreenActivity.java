/*
 * Full-screen splash that keeps the screen on and, after four seconds, runs NavigateToMainRunnable
 * through its Handler to open the main screen. Both back and onDestroy remove that pending
 * callback, so the main screen is not opened once the splash is gone.
 */
package jacob.calendar.myphotocalendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {

    // All variables here
    Runnable navigateRunnable;
    Handler handler;

    // On back press, the pending navigation is cancelled and the app exits
    @Override
    public void onBackPressed() {
        try {
            handler.removeCallbacks(navigateRunnable);
        } catch (Exception e) {
        }
        finish();
        // System.exit ends the whole process, not just this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);

        handler = new Handler();
        navigateRunnable = new NavigateToMainRunnable(SplashScreenActivity.this);

        // The Handler is created on the UI thread, so the runnable runs there after 4000 ms.
        handler.postDelayed(navigateRunnable, 4000);

    }

    @Override
    protected void onDestroy() {
        // A destroyed splash, e.g. one rotated away, must not open the main screen.
        handler.removeCallbacks(navigateRunnable);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        // Clears the keep-screen-on flag as soon as the splash is no longer visible, rather than
        // waiting for onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

}
