/*
 * Describes sync progress as EventBus events, each carrying a `State` and an optional payload. A
 * static counter tracks outstanding sync operations. `changeCounter` posts a sticky `BEGIN` when
 * the counter leaves 0 and a sticky `END` when it returns to 0. Every other change posts
 * `COUNTER_CHANGED` with the new value. The other static helpers post one-off events for file
 * downloads, errors, route data and updates.
 */
package pt.beware.common;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

public class SyncState {
    private static final String TAG = CodeUtils.getTag(SyncState.class);
    private static final String TAG2 = TAG + "/counter";
    /**
     * Shared by all callers; `syncIncrement` and `syncDecrement` should be called in pairs.
     */
    static AtomicInteger atomicCounter = new AtomicInteger();
    public final State state;
    public final Object something;

    private static void changeCounter(int increment, @Nullable String desc) {
        // This only warns; the counter still drops below zero.
        if (atomicCounter.get() == 0 && increment < 0) {
            Log.w(TAG, "DECREMENTING COUNTER TO BELOW ZERO. FIX YOUR CALLS!");
        }
        final int newValue = atomicCounter.addAndGet(increment);
        // `prev` is derived from `addAndGet`'s result rather than a second read, so it stays
        // consistent for this call even under concurrent changes.
        int prev = newValue - increment;
        Log.i(TAG, String.format(" -> counter %d > %d %s %s", prev, atomicCounter.get(), increment > 0 ? "+" : "-", desc == null ? "" : desc));
        // Zero is checked first. For example, 1→0 posts `END`, 0→1 posts `BEGIN` without
        // `COUNTER_CHANGED`, 1→2 posts `COUNTER_CHANGED` with 2, and −1→0 also posts `END`.
        if (newValue == 0) {
            // Sticky, so subscribers that register later still receive the latest start or end
            // state.
            EventBus.getDefault().postSticky(new SyncState(State.END));
        } else if (prev == 0 && increment > 0) {
              EventBus.getDefault().postSticky(new SyncState(State.BEGIN));
        } else {
            EventBus.getDefault().post(new SyncState(State.COUNTER_CHANGED, newValue));
        }
    }

    @SuppressWarnings("unused")
    public static void resetCounter() {
        // Resets the counter without posting any event.
        atomicCounter.set(0);
    }

    @Override
    public String toString() {
        // For example, "ERROR - message", or just "END" when there is no payload.
        return state.toString() + (something != null ? " - " + something.toString() : "");
    }

    public SyncState(State state) {
        this.state = state;
        this.something = null;
    }

    /**
     * Payload events are created only through the static post helpers.
     */
    private SyncState(State state, Object something) {
        this.state = state;
        this.something = something;
    }

    public enum State {
        BEGIN, FETCHING_LIST, LIST_FETCHED, FETCHING_ROUTE, ROUTE_FETCHED, FETCHING_ROADBOOK, ROADBOOK_FETCHED,
        FILE_DOWNLOAD_START_WITH_COUNT, FILE_DOWNLOAD_WITH_QUEUE, FILE_DOWNLOAD_END, FILE_DOWNLOAD_ERROR, END,
        ERROR, HAS_UPDATE, ROUTE_DATA, COUNTER_CHANGED
    }

    public static void post(State state, Object o) {
        EventBus.getDefault().post(new SyncState(state, o));
    }

    /**
     * Sends an EventBus sticky notification that the sync has changed the content.
     */
    public static void postStickyHasUpdate() {
        EventBus.getDefault().postSticky(new SyncState(State.HAS_UPDATE));
    }

    public static void postFileDownloadsStart(Integer fileCount) {
        EventBus.getDefault().post(new SyncState(State.FILE_DOWNLOAD_START_WITH_COUNT, fileCount));
    }

    public static void postFileDownloadQueue(Integer queue) {
        EventBus.getDefault().post(new SyncState(State.FILE_DOWNLOAD_WITH_QUEUE, queue));
    }

    public static void postFileDownloadsEnd() {
        EventBus.getDefault().post(new SyncState(State.FILE_DOWNLOAD_END));
    }

    public static void postFileDownloadFailed(String file) {
        EventBus.getDefault().post(new SyncState(State.FILE_DOWNLOAD_ERROR, file));
    }

    public static void postError(String message) {
        EventBus.getDefault().post(new SyncState(State.ERROR, message));
    }

    public static void postRouteData(int routeId) {
        EventBus.getDefault().post(new SyncState(State.ROUTE_DATA, routeId));
    }

    public static void syncIncrement(String desc) {
        changeCounter(1, desc);
    }
    public static void syncDecrement(String desc) {
        changeCounter(-1, desc);
    }

}
