package pt.beware.mysight.routes;

import android.widget.ListView;

import org.junit.Test;

import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.Home;

import static org.junit.Assert.assertEquals;

public class ScreensTest extends AppCase {

    @Test
    public void routeListShowsRoutesAndTheirPoints() throws Exception {
        Home home = startSynced();
        home.findViewById(pt.beware.mysight.R.id.routes_button).performClick();
        RouteListActivity list = startedBy(home, RouteListActivity.class);
        ListView listView = (ListView) list.findViewById(pt.beware.mysight.R.id.list);
        assertEquals(7, listView.getAdapter().getCount());
    }
}
