/*
 * Tests MySightPOI's icon lookups: resource ids chosen from a type or icon name, bitmaps shared
 * between lookups that name the same icon, and a discount map icon that is drawn once and then
 * kept. Points are built from JSON with Gson, so only the fields given are set.
 */
package pt.beware.mysight;

import android.graphics.Bitmap;

import com.carlosefonseca.common.utils.ImageUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pt.beware.RouteCore.Point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class MySightPOITest extends AppCase {

    private static Point point(String json) {
        return new Gson().fromJson(json, Point.class);
    }

    @Test
    public void iconsFollowTheTypeNameAndUnknownNamesGiveStar() {
        assertEquals(R.drawable.icon_11, MySightPOI.resourceForPOI("Museums"));
        assertEquals(R.drawable.star, MySightPOI.resourceForPOI("castles"));
        // A null name, a point with no multimedia and an unknown name such as "castles" all give
        // the star.
        assertEquals(R.drawable.star, MySightPOI.resourceForPOI((String) null));
        assertEquals(R.drawable.star, MySightPOI.resourceForPOI(point("{}")));
        // The icon comes from the name in the point's multimedia "icon" list.
        assertEquals(R.drawable.icon_5, MySightPOI.resourceForPOI(point("{\"multimedia\": {\"icon\": [\"parks_and_gardens\"]}}")));

        Bitmap park = MySightPOI.iconForPOI(point("{\"pointType\": \"POI\", \"multimedia\": {\"icon\": [\"parks_and_gardens\"]}}"));
        // The point's icon and a lookup by "Parks_and_gardens", with a capital P, return the very
        // same Bitmap object.
        assertSame(park, MySightPOI.iconForPOI(RuntimeEnvironment.getApplication(), "Parks_and_gardens"));
        assertSame(MySightPOI.iconForPOI(RuntimeEnvironment.getApplication(), MySightPOI.POIType.pos), MySightPOI.iconForPOI(point("{\"pointType\": \"pos\"}")));
    }

    @Test
    public void discountMapIconIsGeneratedOnceAndCached() {
        Point discount = point("{\"pointType\": \"discount\"}");
        Bitmap icon = MySightPOI.mapIconForPOI(RuntimeEnvironment.getApplication(), discount);
        assertNotNull(icon);
        // The generated icon is 25 dp wide, and the second call returns the same object.
        assertEquals(ImageUtils.dp2px(25), icon.getWidth());
        assertSame(icon, MySightPOI.mapIconForPOI(RuntimeEnvironment.getApplication(), discount));
    }
}
