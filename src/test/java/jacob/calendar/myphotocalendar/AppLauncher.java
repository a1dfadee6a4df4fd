/*
 * Runs the real launch sequence under Robolectric and prints each screen's view tree instead of
 * asserting. The splash is built and shown, and the main looper's clock is advanced so its delayed
 * work runs. The intent the splash started is then replayed into the main activity, and print
 * walks down from the content view.
 */
package jacob.calendar.myphotocalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (mvn -B test -Dtest=AppLauncher): the launcher activity, its
 * 4000 ms wait, then the screen it opens. Prints which screen shows and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		print(splash);
		// Advancing the paused looper runs the callbacks due within 4000 ms. Without it no
		// activity would be recorded, next would be null, and the following line would throw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("after 4000 ms the splash " + (splash.isFinishing() ? "finished" : "stayed")
				+ " and started " + next.getComponent().getShortClassName());
		print(Robolectric.buildActivity(Jacob_MainActivity.class, next).setup().get());
	}

	static void print(Activity activity) {
		System.out.println("== screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	static void print(View view, String indent) {
		// A view without an id returns NO_ID (-1), so it prints no name. A view with an id prints
		// its resource entry name.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.isClickable() ? " (button)" : ""));
		// Each level adds two spaces, so the output shows the nesting.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
