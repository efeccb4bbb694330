/*
 * Runs the app setup before BaseHome's own onCreate, then inflates the home layout, translates its
 * two buttons and makes the routes button open the route list after a pre-check. When setup finds
 * no routes, it starts a sync behind a loading dialog at once.
 */
package pt.beware.mysight.app;

import android.os.Bundle;
import android.view.ViewGroup;

import pt.beware.RouteCore.RouteCoreHelper;
import pt.beware.common.Localization;
import pt.beware.mysight.R;

/** The launcher: routes and sync buttons. */
public class Home extends BaseHome {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before BaseHome's own call, which then finds the setup done.
        RouteCoreHelper.DbState dbState = BaseMySightApp.setup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        Localization.t((ViewGroup) findViewById(R.id.home), R.id.routes_button, R.id.sync_button);
        setupButtons();
        if (dbState == RouteCoreHelper.DbState.UPDATE_REQUIRED) RouteCoreHelper.syncWithLoading(this, null);
    }

    @Override
    protected void setupButtons() {
        findViewById(R.id.routes_button).setOnClickListener(new OpenNewWithPreCheck(openRouteList));
    }
}
