package ir.belvavan.lovesms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as its users do: from the launcher, through the screens each click opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	private ActivityController<? extends Activity> front;

	@Before
	public void leaveNoScreenActive() {
		ActivityCategory.active = ActivitySmsList.active = ActivityFavorite.active = false;
	}

	/** G copies the bundled database again at the next test's start. */
	@After
	public void dropCopiedDatabase() {
		for (File file : new File(G.DIR_APP).listFiles())
			file.delete();
	}

	/** Starts the app from SplashScreen and returns the category screen it opens after 2 s. */
	protected ActivityCategory start() {
		launch();
		return opened();
	}

	/** Starts SplashScreen under G, as the launcher does. */
	protected void launch() {
		front = Robolectric.buildActivity(SplashScreen.class).setup();
	}

	/** Lets the splash's 2 s pass and returns the category screen it opens. */
	protected ActivityCategory opened() {
		idle(2000);
		assertTrue(front.get().isFinishing());
		return follow(ActivityCategory.class);
	}

	/** Brings up the screen that the last click started, pausing the one in front. */
	protected <T extends Activity> T follow(Class<T> screen) {
		Intent next = started();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		front.pause();
		ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
		front = controller;
		return controller.get();
	}

	/** Runs the drawer's slide, which DrawerLayout moves on in computeScroll, as drawing would. */
	protected void slide(ActivityEnhanced screen) {
		for (int i = 0; i < 100; i++) {
			idle(16);
			screen.mDrawer.computeScroll();
		}
	}

	protected Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
