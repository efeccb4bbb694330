/*
 * Tests the user point store: points built through UserPoint.Manager are saved to a file and to
 * the point table, rebuilt from the file when table rows are gone, converted to and from JSON, and
 * given ids that continue past the highest one held. Each test calls BaseMySightApp.setup() first,
 * on the static state that AppCase clears before every test.
 */
package pt.beware.RouteCore;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.BaseMySightApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UserPointTest extends AppCase {

    /**
     * Counts only rows whose point_type column is the user type, so route points that setup stores
     * don't change the counts the test checks.
     */
    private static long userRows() {
        return DatabaseHelper.getPointRuntimeDao().queryForEq("point_type", Point.PointType.user).size();
    }

    @Test
    public void userPointsAreSavedReloadedAndCheckedAgainstTheDatabase() throws Exception {
        BaseMySightApp.setup();
        UserPoint.Manager.create().name("Mine").description("A view").image(new File("/photos/a.jpg")).icon("star");
        UserPoint.Manager.saveUserPoints();
        assertTrue(UserPoint.Manager.getPath().exists());
        assertEquals(1, userRows());

        RuntimeExceptionDao<Point, Integer> dao = DatabaseHelper.getPointRuntimeDao();
        // Deletes id 1, the id the single created point got, so the saved file is its only copy;
        // the count of 1 after reload() shows the row is restored from that file.
        dao.deleteById(1);
        UserPoint.Manager.reload();
        assertEquals(1, userRows());
        List<UserPoint> points = UserPoint.Manager.getUserPoints();
        assertEquals("Mine", points.get(0).getName());
        assertEquals("A view", points.get(0).getDescription());
        // After reload the next create() gives 2, one past the highest stored id.
        assertEquals(2, UserPoint.Manager.create().getId().intValue());
    }

    @Test
    public void jsonRoundTripKeepsThePointAndRefusesIdZero() throws Exception {
        BaseMySightApp.setup();
        String json = "[{\"id\": 7, \"name\": \"n\", \"desc\": \"d\", \"image\": \"/p.jpg\", \"stop\": 0, \"lat\": 1.5, \"lng\": 2.5, \"icon\": \"i\", \"subtype\": \"s\"}]";
        List<UserPoint> points = UserPoint.Manager.fromJson(json);
        JSONObject back = UserPoint.Manager.toJson(points).getJSONObject(0);
        // Strips the array brackets to get the one input object and compares it with the object
        // written back, so a dropped, renamed or retyped key fails the test.
        assertEquals(new JSONObject(json.substring(1, json.length() - 1)).toString(), back.toString());
        assertNull(points.get(0).closestPoint);
        assertEquals(7, points.get(0).getOriginalId());

        try {
            // A point with id 0 must throw a RuntimeException whose message starts with "json.id
            // == 0!".
            UserPoint.Manager.fromJson("[{\"id\": 0}]");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("json.id == 0!"));
        }
    }

    @Test
    public void newIdsContinueFromTheHighestStored() throws Exception {
        BaseMySightApp.setup();
        // Ids are stored out of order (3, 9, 4), so the expected 10 shows the next id is the
        // highest plus one, not the last plus one or the count plus one.
        UserPoint.Manager.mUserPoints = UserPoint.Manager.fromJson("[{\"id\": 3, \"image\": \"/a\"}, {\"id\": 9, \"image\": \"/b\"}, {\"id\": 4, \"image\": \"/c\"}]");
        assertEquals(10, UserPoint.Manager.create().getId().intValue());
    }
}
