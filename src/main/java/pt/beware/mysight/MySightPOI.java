/*
 * Picks the Bitmap that shows a point of interest, from its type, its multimedia "icon" entry or
 * its icon link. Icons decoded from drawable resources, and the generated discount icon, go into
 * one shared SparseArray of weak references keyed by resource id or DISCOUNT_KEY. A bitmap is
 * reused while something else still holds it and is built again after it has been collected. Icon
 * names become drawables through the POIType enum, and an unknown name ends up on the other type.
 */
package pt.beware.mysight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

import com.carlosefonseca.common.CFApp;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.ImageUtils;
import com.carlosefonseca.common.utils.UIL;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.Point;
import pt.beware.mysight.routes.IconMaker;

public class MySightPOI {
	
    /**
     * Cache key for the generated discount icon; it is negative, and Android resource ids are
     * positive, so it cannot clash with a drawable entry.
     */
    public static final int DISCOUNT_KEY = -8574;
    private static final String TAG = CodeUtils.getTag(MySightPOI.class);
    /**
     * Static, shared by all callers and not synchronized; an entry whose WeakReference has been
     * cleared counts as a miss.
     */
    static SparseArray<WeakReference<Bitmap>> poiIconCache = new SparseArray<WeakReference<Bitmap>>();

    @Nullable
    public static Bitmap iconForPOI(@NotNull Point point) { return iconForPOI(CFApp.getContext(), point); }
    @Nullable
    public static Bitmap iconForPOI(@NotNull Context c, @NotNull Point point) { return iconForPOI(c, point,25); }

    @Nullable
    public static Bitmap iconForPOI(@NotNull Point point, int widthDP) { return iconForPOI(CFApp.getContext(), point, widthDP); }
    @Nullable
    public static Bitmap iconForPOI(@NotNull Context c, @NotNull Point point, int widthDP) {
        // widthDP is turned into pixels once and used as both width and height for remotely loaded
        // icons; the pos case ignores it and returns the resource bitmap at its decoded size.
        int width = ImageUtils.dp2px(widthDP);
        Bitmap p = null;
        switch (point.getType()) {
            case pos:
                p = iconForPOI(c, POIType.pos.res(), "pos");
                break;

            case discount:
                // The discount icon file name is the multimedia icon name with ".png" appended.
                p = UIL.getIcon(point.getMultimedia().getFirst("icon") + ".png", width, width);
                break;

            default:
                // A non-null icon_link wins; otherwise the multimedia icon name is resolved to a
                // drawable through POIType.
                p = point.icon_link != null ? UIL.getIcon(point.icon_link, width, width) : iconForPOI(c, point.getMultimedia().getFirst("icon"));
                break;
        }
        return p;
    }

    /**
     * Devolve um ícone alternativo para os mapas. Discount usa um ícone gerado pelo IconMaker.
     * @param c Contexto
     * @param point O POI
     * @return Um Bitmap
     */
    @Nullable
    public static Bitmap mapIconForPOI(@NotNull Context c, @NotNull Point point) {
        Bitmap p = null;

        switch (point.getType()) {
            case pos:
                p = iconForPOI(c, POIType.pos);
                break;

            case discount:
                // Reuses the generated discount icon while it is still reachable; otherwise it
                // creates a 25dp icon and caches a new weak reference under DISCOUNT_KEY.
                final WeakReference<Bitmap> bitmapWeakReference = poiIconCache.get(DISCOUNT_KEY);
                if (bitmapWeakReference != null && bitmapWeakReference.get() != null) {
                    p = bitmapWeakReference.get();
                } else {
                    p = IconMaker.createDiscountIcon(ImageUtils.dp2px(25));
                    poiIconCache.put(DISCOUNT_KEY, new WeakReference<>(p));
                }
                break;

            default:
                p = point.icon_link != null ? UIL.getIcon(point.icon_link, ImageUtils.dp2px(25), ImageUtils.dp2px(25)) : iconForPOI(c, point.getMultimedia().getFirst("icon"));
                break;
        }
        return p;
    }

    @Nullable
	public static Bitmap iconForPOI(@NotNull Context c, POIType type) {
		return iconForPOI(c, type.res(), type.toString());
	}

    @Nullable
    public static Bitmap iconForPOI(Context c, @Nullable String icon) {
        return iconForPOI(c, resourceForPOI(icon), icon);
    }

    @Nullable
    public static Bitmap iconForPOI(Context c, int drawable, @Nullable String debug_name) {
        // Example: if the cached bitmap has been collected, get() returns null, so the resource is
        // decoded and cached again; a failed decode is logged and not cached, so the next call
        // tries again.
        WeakReference<Bitmap> bitmapWeakReference = poiIconCache.get(drawable);
        Bitmap icon = null;
        if (bitmapWeakReference != null) icon = bitmapWeakReference.get();

        if (icon == null) {
            icon = BitmapFactory.decodeResource(c.getResources(), drawable);
            if (icon != null) {
                poiIconCache.put(drawable, new WeakReference<Bitmap>(icon));
            } else {
                Log.e(TAG, "POI Icon " + debug_name + " not found");
            }
        }
        return icon;
    }

    public static int resourceForPOI(@Nullable String icon) {
        POIType poitype = POIType.other;
        if (icon != null) {
            try {
                // Lower-casing lets "Museums" match museums; a name that is no constant, such as
                // "cafe", throws, is logged and falls back to other.
                poitype = POIType.valueOf(icon.toLowerCase());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.getMessage() + " icon " + icon, e);
            }
        }
        return poitype.res();
    }

    public enum POIType {
		arquitecture, education, leisure,markets, museums, parks_and_gardens, places_of_interest,
        religious, restaurants, services, shopping, sports, squares, theaters, zoos_and_aquariums,
        pos,discount, other;

        /**
         * Types without a case here, such as other, keep the star drawable.
         */
        int res() {
            int res = R.drawable.star;

            switch (this) {
                case arquitecture:
                    res = R.drawable.icon_1;
                    break;

                case religious:
                    res = R.drawable.icon_2;
                    break;

                case theaters:
                    res = R.drawable.icon_3;
                    break;

                case sports:
                    res = R.drawable.icon_4;
                    break;

                case parks_and_gardens:
                    res = R.drawable.icon_5;
                    break;

                case places_of_interest:
                    res = R.drawable.icon_6;
                    break;

                case squares:
                    res = R.drawable.icon_7;
                    break;

                case markets:
                    res = R.drawable.icon_8;
                    break;

                case services:
                    res = R.drawable.icon_9;
                    break;

                case education:
                    res = R.drawable.icon_10;
                    break;
                case museums:
                    res = R.drawable.icon_11;
                    break;
                case zoos_and_aquariums:
                    res = R.drawable.icon_12;
                    break;

                case shopping:
                    res = R.drawable.icon_13;
                    break;
                case restaurants:
                    res = R.drawable.icon_14;
                    break;
                case leisure:
                    res = R.drawable.icon_15;
                    break;

                case pos:
                    res = R.drawable.icon_bilhetes;
                    break;

                case discount:
                    res = R.drawable.icon_discount;
                    break;
            }
            return res;
        }
    }

	/**
	 * A point with no "icon" entry gets the star drawable; an unknown name also ends on star,
	 * through POIType.other.
	 */
	public static int resourceForPOI(Point point) {
		int res = R.drawable.star;
		String icon = point.getMultimedia().getFirst("icon");
		if (icon != null) {
            res = resourceForPOI(icon);
		}
		return res;
	}
}
