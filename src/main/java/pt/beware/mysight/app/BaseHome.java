/*
 * Base home activity: on creation it runs app setup and records the id of a route whose
 * positioning has already started, so that the route list can offer to resume it. Entry to route
 * screens is guarded by a check that routes are loaded and that some exist for the current
 * language; when none are loaded, a sync is offered. The route list's result codes update or clear
 * the recorded route. On each resume the activity recreates itself if the static recreate flag is
 * set, and runs the next queued runnable, if any.
 */
package pt.beware.mysight.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import java.util.LinkedList;
import java.util.Queue;

import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RouteCoreHelper;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.common.Localization;
import pt.beware.mysight.MySightActivity;
import pt.beware.mysight.routes.RouteListActivity;

public abstract class BaseHome extends MySightActivity {
	private static final String TAG = CodeUtils.getTag(BaseHome.class);

    /**
     * Result codes from the route list: RESUME_ROUTE carries the route id in the "route" extra,
     * and FINISH_ROUTE clears routeToResume.
     */
    public static int RESUME_ROUTE = 4567;
    public static int FINISH_ROUTE = 1234;
    /**
     * Static flag; the next onResume clears it and recreates the activity.
     */
    public static boolean recreate;
    private Queue<Runnable> stuffToShow;

    /**
     * -1 means there is no route to resume.
     */
    protected int routeToResume = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the parent's onCreate
        // runs.
        canRegisterRunnables = true;
        super.onCreate(savedInstanceState);
        BaseMySightApp.setup();
        RoutePositioning rp = RoutePositioning.getInstance(false);
        // Only a route whose positioning has started is offered for resuming.
        if (rp != null && rp.hasStarted() && rp.getRoute() != null) {
           routeToResume = rp.getRoute().getId();
        }
        // The queue starts with one empty runnable, so unless more are added the first onResume
        // consumes it and later resumes find the queue empty.
        stuffToShow = new LinkedList<Runnable>();
        stuffToShow.add(new Runnable() {
            @Override
            public void run() {
                }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recreate) {
            recreate = false;
            // Before Honeycomb, recreate() is not available, so the activity restarts itself with
            // its own intent and then finishes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = getIntent();
                startActivity(intent);
                finish();
            } else {
                recreate();
            }
        }
        // poll removes the runnable, so each queued item runs on one resume only.
        Runnable stuffToShowNow = stuffToShow.poll();
        if (stuffToShowNow != null) {
            stuffToShowNow.run();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected abstract void setupButtons();

    /**
	 * Verifies if there are valid routes before entering.
	 * 
	 */
	protected class OpenNewWithPreCheck implements View.OnClickListener {
        private final View.OnClickListener openNewActivity;

		public OpenNewWithPreCheck(View.OnClickListener onClickListener) {
            this.openNewActivity = onClickListener;
		}

		/**
		 * Shows a dialog and returns false when no routes are loaded, in which case "yes" runs the
		 * sync listener. It also shows a dialog and returns false when no route is valid for the
		 * current language.
		 */
		boolean preEnterChecks() {
			boolean valid = true;
			if (RouteCore.getCore() == null || RouteCore.getCore().getRoutes() == null
				|| RouteCore.getCore().getRoutes().isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseHome.this);
				builder.setTitle(Localization.t("warning")).setMessage(Localization.t("to_proced_you_must")).setPositiveButton(Localization.t("yes"), sync).setNegativeButton(Localization.t("no"), null)
					.show();
				valid = false;

			} else if (RouteCore.getValidRoutesForLanguage().isEmpty()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseHome.this);
				builder.setTitle(Localization.t("warning")).setMessage(Localization.t("there_are_no_routes_for_language")).setNeutralButton(Localization.t("ok"), null)
					.show();
				valid = false;
			}
			return valid;
		}

		@Override
		public void onClick(View v) {
			if (preEnterChecks()) {
                openNewActivity.onClick(v);
			}
		}
	}

    View.OnClickListener openRouteList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BaseHome.this, RouteListActivity.class);
            intent.putExtra("routeToResume", BaseHome.this.routeToResume);
            // Request code 456 is the one matched in onActivityResult.
            startActivityForResult(intent, 456);
        }

    };

    DialogInterface.OnClickListener sync = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            RouteCoreHelper.syncWithLoading(BaseHome.this, null);
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "Home activity result. Request code: " + requestCode + " Result code: " + resultCode);
        if (requestCode == 456 && resultCode == RESUME_ROUTE) {
            // Reads the int "route" extra that the route list returns with RESUME_ROUTE.
            this.routeToResume = data.getExtras().getInt("route");
            Log.v("MySight", "Home -> Route to resume: " + routeToResume);
        } else if (requestCode == 456 && resultCode == FINISH_ROUTE) {
            this.routeToResume = -1;
        }
    }

    public void sync(View v) {
        RouteCoreHelper.syncWithLoading(BaseHome.this, null);
    }
}
