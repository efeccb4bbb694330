package pt.beware.mysight;

import com.carlosefonseca.common.CFActivity;

import pt.beware.mysight.app.BaseMySightApp;

/** The app's base activity: reports its screen when shown. */
public class MySightActivity extends CFActivity {

    @Override
    protected void onResume() {
        super.onResume();
        BaseMySightApp.analyticsScreen(getClass().getSimpleName());
    }
}
