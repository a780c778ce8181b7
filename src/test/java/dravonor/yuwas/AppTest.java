/*
 * Shared setup and helpers for the Robolectric tests. Before each test it probes TCP port 80 on
 * the local machine. If nothing accepts, it launches a Node stub server from the stubs folder,
 * polls until the server answers, and registers a shutdown hook that kills it. It then clears the
 * database helper's singleton field, so the next access builds a new helper. Further helpers drive
 * the main looper while waiting for replies, start screens, read the next started intent and fetch
 * list rows.
 */
package dravonor.yuwas;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server on port 80 (started once when nothing answers there),
 * a fresh local database for each test, and a bounded wait for the server's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServerAndResetDatabase() throws Exception {
        if (!serverAnswers()) {
            final Process server = new ProcessBuilder("node", new File("stubs/server.js").getAbsolutePath())
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Polls at most 100 times, 50 ms apart, about 5 s in all. If the server is still
            // silent, the loop just ends and setup goes on without an error.
            for (int i = 0; i < 100 && !serverAnswers(); i++) {
                Thread.sleep(50);
            }
        }
        // The field is set with a null target, which works only for a static field; nulling it
        // makes the next test build a fresh helper.
        Field instance = Dbhelper.dbhelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket()) {
            // Uses a 200 ms connect timeout, and any failure, whether refused or timed out, counts
            // as no server.
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper runs posted callbacks, such as reply handlers, before each
            // check; without it a condition that waits on them could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that is already
            // true passes even past 10 000 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    public static void waitForRows(final RecyclerView list, final int atLeast) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        // Measuring and laying out at 480 by 4000 pixels binds the rows into view holders. row()
        // needs this, because findViewHolderForAdapterPosition returns null for rows that are not
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
