package pt.beware.mysight;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import bolts.Task;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import de.greenrobot.event.EventBus;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.RouteCore.UserPoint;
import pt.beware.common.Localization;
import pt.beware.common.SyncState;
import pt.beware.mysight.app.BaseMySightApp;
import pt.beware.mysight.app.Home;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app as Robolectric starts it from the manifest, pointed at the content
 * server replacement, with the state that the process keeps between tests cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static ContentServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) server = new ContentServer(0, Paths.get("stubs/server/data.json"));
        setStatic(BaseMySightApp.class, "hasSetup", false);
        setStatic(BaseMySightApp.class, "forceSync", false);
        setStatic(BaseMySightApp.class, "mLastScreen", null);
        setStatic(UserPoint.Manager.class, "mUserPoints", null);
        setStatic(UserPoint.Manager.class, "mLastId", null);
        setStatic(UserPoint.Manager.class, "mPath", null);
        Localization.clearCurrentLanguage();
        Localization.s_debug = false;
        Localization.s_showMissing = false;
        RoutePositioning positioning = RoutePositioning.getInstance(false);
        if (positioning != null) positioning.finish();
        SyncState.resetCounter();
        EventBus.getDefault().removeAllStickyEvents();
        AppStart.pointAt(serverUrl());
    }

    protected static String serverUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    protected static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The launcher, after the sync that a first start runs. */
    protected static Home startSynced() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        AppStart.waitForDialogs();
        return home;
    }

    /** The task's result, running the main looper (where Volley answers) until it completes. */
    protected static <T> T await(Task<T> task) throws Exception {
        for (int i = 0; i < 300 && !task.isCompleted(); i++) {
            idle();
            Thread.sleep(20);
        }
        if (task.isFaulted()) throw task.getError();
        return task.getResult();
    }

    /** Runs what the main looper holds. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, built and shown. */
    protected static <A extends Activity> A startedBy(Activity activity, Class<A> clazz) {
        return Robolectric.buildActivity(clazz, shadowOf(activity).getNextStartedActivity()).setup().get();
    }
}
