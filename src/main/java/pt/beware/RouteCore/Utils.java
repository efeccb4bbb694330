/*
 * Provides shared helpers: converting JSON string arrays, resolving file paths under the app's
 * external files directory, normalizing text to ASCII identifiers, formatting a sparse array, and
 * checking connectivity. The connectivity check shows an error on the current dialog when offline.
 */
package pt.beware.RouteCore;

import android.util.SparseArray;

import com.carlosefonseca.common.CFActivity;
import com.carlosefonseca.common.utils.NetworkingUtils;
import com.carlosefonseca.common.widgets.LoadingDialog;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import pt.beware.common.Localization;

public final class Utils {
    public static String NO_INTERNET = "no_internet";

    private Utils() {
    }

    @Nullable
    static ArrayList<String> JSONArrayToListString(JSONArray json) {
        // Null is returned for a null or empty array rather than an empty list.
        ArrayList<String> strings = null;
        if (json != null && json.length() != 0) {
            strings = new ArrayList<>(json.length());
            for (int i = 0; i < json.length(); i++) {
                strings.add(json.optString(i));

            }
        }
        return strings;
    }

    public static File getFullPath(String localPath) {

        File path = null;
        // An absolute path is used as-is only if it exists. Otherwise the name is resolved under
        // the external files directory.
        if (localPath.startsWith("/")) {
            path = new File(localPath);
            if (path.exists()) {
                return path;
            }
        }

        return new File(RouteCore.getInstance().context.getExternalFilesDir(null), localPath);
    }

    public static String machinify(String s) {
        // "São  Paulo" becomes "São__Paulo" after the space replacement, then "São_Paulo", then
        // "Sao_Paulo". The `"__"` replacement is a single pass, so three spaces still leave "__".
        return ASCIIfy(s.trim().replace(" ", "_").replace("__", "_"));
    }

    private static Pattern ASCIIfyPattern;

    public static String ASCIIfy(String s) {
        // NFD splits an accented letter into its base letter plus a combining mark. The pattern
        // then removes every non-ASCII character, turning "é" into "e" and dropping characters
        // that have no ASCII base.
        final String decomposed = Normalizer.normalize(s, Normalizer.Form.NFD);
        // Compiled once, on first use.
        if (ASCIIfyPattern == null) ASCIIfyPattern = Pattern.compile("[^\\p{ASCII}]");
        return ASCIIfyPattern.matcher(decomposed).replaceAll("");
    }


    public static String PrintSparseArray(SparseArray<RoutePoint> a) {
        String string = "[";
        for (int i = 0; i < a.size(); i++) {
            string += a.keyAt(i) + ":" + a.valueAt(i) + ",";
        }
        // The trailing comma is dropped. For example, keys 1 and 4 give "[1:a,4:b]", and an empty
        // array gives "[]".
        return (a.size() > 0 ? string.substring(0, string.length() - 1) : string) + "]";
    }

    public static boolean checkForInternet() {
        return checkForInternet(null);
    }

    public static boolean checkForInternet(@Nullable Runnable onFinished) {
        // Returns true as soon as a connection exists. Otherwise it shows the error on the latest
        // activity's dialog, if there is one, and returns false. Without a dialog, `onFinished` is
        // not run here.
        if (NetworkingUtils.hasInternet()) return true;
        LoadingDialog currentDialog = CFActivity.getDialogOnLatestActivity();
        if (currentDialog != null) {
            currentDialog.showAndDismissError(Localization.tf(NO_INTERNET, "You are not connected to the Internet."), onFinished);
        }
        return false;
    }


}
