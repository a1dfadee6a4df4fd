/*
 * Robolectric tests of the launch path that drive the paused main looper's virtual clock rather
 * than real time. They check the splash's dot animation, that the start menu opens exactly once at
 * the 4000 ms mark even if the splash is rotated, that back cancels it, and that the dots stop
 * once the splash is destroyed. Two further checks build a progress bar and a grid screen
 * directly.
 */
package jacob.calendar.myphotocalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** The launch and the app's own views: the splash's dots and the custom font. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashMovesDotsThenOpensStartMenuAfter4000ms() {
		// The clock is read before setup, so the later idle can count the remaining time from when
		// the splash was built.
		long start = SystemClock.uptimeMillis();
		ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		SplashScreenActivity splash = controller.get();
		DotsProgressBar dots = splash.findViewById(R.id.dotsProgressBar);
		int dot = dots.activeDot;
		// Within 300 ms the animation must have stepped at least once.
		idleFor(300);
		assertNotEquals(dot, dots.activeDot);

		// Idles to 1 ms short of the deadline: if setup used no virtual time, that is 3999 ms, and
		// nothing may have started yet.
		idleFor(start + 3999 - SystemClock.uptimeMillis());
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleFor(1);
		// getNextStartedActivity consumes the intent, so each start is seen once.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Jacob_MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Once the splash is gone its dots stop.
		controller.pause().stop().destroy();
		// After destroy, 600 ms passes with no dot change, so the repeating step must be removed
		// when the splash ends.
		dot = dots.activeDot;
		idleFor(600);
		assertEquals(dot, dots.activeDot);
	}

	@Test
	public void rotatedSplashOpensStartMenuOnce() {
		ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		idleFor(2000);
		// Recreated at 2000 ms, and controller.get() is the new instance afterwards.
		controller.recreate();
		idleFor(6000);
		assertEquals(Jacob_MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		// A second read is null, so the old and new instances together started the menu only once.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void backDuringSplashCancelsStartMenuAndEnds() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The splash ends the process on back: catch that exit instead of the test's JVM ending.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exit status travels in the exception message, so "exit 0" proves System.exit(0)
			// was called.
			assertEquals("exit 0", assertThrows(SecurityException.class, splash::onBackPressed).getMessage());
		} finally {
			// Reset in finally so an assertion failure cannot leave exits blocked for later tests.
			System.setSecurityManager(null);
		}
		// 5000 ms is well past the 4000 ms deadline, so a pending start would have fired.
		idleFor(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void dotsBounceAtBothEnds() {
		DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
		bar.setDotsCount(4);
		DotsAnimationRunnable step = new DotsAnimationRunnable(bar);
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			step.run();
			order.append(bar.activeDot);
		}
		// With four dots the index runs 0,1,2,3 and then turns back 2,1,0, then 1 again, never
		// leaving 0..3.
		assertEquals("01232101", order.toString());

		bar.setDotsCount(1);
		step.run();
		step.run();
		// With one dot there is nowhere to move, and the index stays at 0.
		assertEquals(0, bar.activeDot);
	}

	@Test
	public void frameTitleUsesFontFileNamedInLayout() {
		Jacob_GridAcivity grid = Robolectric.buildActivity(Jacob_GridAcivity.class).setup().get();
		TextView title = grid.findViewById(R.id.txt_frame_title);
		// Robolectric's legacy typeface shadow records the asset path it was created from as the
		// family name.
		ShadowLegacyTypeface typeface = (ShadowLegacyTypeface) shadowOf(title.getTypeface());
		assertEquals("fonts/title_font.ttf", typeface.getFontDescription().getFamilyName());
		// The image loader is a static singleton that Robolectric does not reset between tests.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
	}

	private static void idleFor(long millis) {
		// Advances virtual time and runs every main-looper task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
