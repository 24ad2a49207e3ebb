/*
 * Gives each subclass test its own StubServer, started before the test and stopped after it, so
 * recorded requests never carry over between tests.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Runs each test with the app pointed at a fresh stub server, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 500 times. Each pass advances the main looper 20 ms so posted callbacks run,
     * then sleeps 10 ms so network threads can progress. That is about 5 s of real sleep and 10 s
     * of looper time.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that turns true on the last pass still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
