package in.belvevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the app's tests: the stand-in API runs once per JVM at the library.api port, and waitFor lets
 * Volley's answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    /** Starts drawer screen n from the launcher, as the drawer does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T fromDrawer(int n) throws ClassNotFoundException {
        ContinueReadingActivity home = Robolectric.buildActivity(ContinueReadingActivity.class).setup().get();
        home.onDrawerItemSelected(null, n);
        Intent start = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(start.getComponent().getClassName()), start)
                .setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
