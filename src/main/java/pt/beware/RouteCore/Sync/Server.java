/*
 * Reads JSON objects from file paths; calendar data comes from a fixed assets path. A parse
 * failure is logged and yields null.
 */
package pt.beware.RouteCore.Sync;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.FileUtils;
import com.carlosefonseca.common.utils.Log;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class Server {
    private static final String TAG = CodeUtils.getTag(Server.class);

    private Server() {
    }

    /**
     * Returns null when the content is not valid JSON.
     */
    @Nullable
    static JSONObject JSONFromFile(String path) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(FileUtils.StrFromFile(path));
        } catch ( JSONException e) {
            Log.e(TAG, "Exception", e);
        }
        return jsonObject;
    }

    public static JSONObject fetchCalendarData() {

        return JSONFromFile("@assets/calendar.json");
    }
}
