/*
 * Builds a row of equal-width text tabs under a nav bar and swaps the fragment shown in one
 * container when a tab is tapped. The layout passed to setContentView must hold the nav_bar and
 * tabs views. initialiseTabHost must run before any setupTab, because setupTab adds to the row it
 * found. Tabs are keyed by label in two maps, and onTabChanged creates a new fragment instance on
 * each tap.
 */
package pt.beware.mysight;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.carlosefonseca.common.widgets.NavBar;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** An activity with a nav bar and a row of tabs, each showing its fragment in one container. */
public class MySightFlatTabActivity extends MySightActivity {

    protected NavBar navBar;
    private int mContainerId;
    private LinearLayout mTabs;
    /**
     * Insertion-ordered, so iterating it follows the order in which the tabs were added.
     */
    private final Map<String, TextView> mTabViews = new LinkedHashMap<>();
    private final Map<String, Class<? extends Fragment>> mFragments = new HashMap<>();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        navBar = (NavBar) findViewById(R.id.nav_bar);
    }

    public void setChromeColor(int color) {
        findViewById(R.id.tabs).setBackgroundColor(color);
        // Window.setStatusBarColor needs API level 21 or higher.
        getWindow().setStatusBarColor(color);
    }

    public void initialiseTabHost(int containerId) {
        mContainerId = containerId;
        mTabs = (LinearLayout) findViewById(R.id.tabs);
    }

    public void setupTab(String label, int drawable, Class<? extends Fragment> fragment) {
        setupTab(label, getResources().getDrawable(drawable, getTheme()), fragment);
    }

    public void setupTab(String label, Bitmap icon, Class<? extends Fragment> fragment) {
        setupTab(label, new BitmapDrawable(getResources(), icon), fragment);
    }

    private void setupTab(final String label, Drawable icon, Class<? extends Fragment> fragment) {
        TextView tab = new TextView(this);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        // The padding is in raw pixels, not dp.
        tab.setPadding(0, 12, 0, 12);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabChanged(label);
            }
        });
        // Width 0 with weight 1 makes all tabs share the row's width equally.
        mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A repeated label replaces the map entries, but the earlier tab view stays in the row.
        mTabViews.put(label, tab);
        mFragments.put(label, fragment);
    }

    /** Shows the tab's fragment in the container; the selected tab is darker. */
    public void onTabChanged(String label) {
        for (Map.Entry<String, TextView> tab : mTabViews.entrySet()) {
            // 0x55000000 is black at about one third opacity.
            tab.getValue().setBackgroundColor(tab.getKey().equals(label) ? 0x55000000 : Color.TRANSPARENT);
        }
        // A label never given to setupTab gets null from mFragments and throws a
        // NullPointerException. replace removes whatever fragment the container held, and the new
        // fragment is tagged with its label.
        getFragmentManager().beginTransaction()
                .replace(mContainerId, Fragment.instantiate(this, mFragments.get(label).getName()), label)
                .commit();
    }
}
