/*
 * Shows the points of interest nearest to the host screen's route point as a scrolling list of
 * rows with a name, icon, optional description and picture. onCreateView takes the route point
 * from the hosting PointActivity, asks it for its closest points of type "poi", and hands a copy
 * of them to the inner adapter. The adapter fills each row in getView, loading the row's gallery
 * image synchronously at a size derived from the screen width.
 */
package pt.beware.mysight.routes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.ImageUtils;
import com.carlosefonseca.common.utils.TypeFaceManager;
import com.carlosefonseca.common.utils.UIL;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.Point;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.mysight.MySightFragment;
import pt.beware.mysight.MySightPOI;
import pt.beware.mysight.R;

public class PoiListFragment extends MySightFragment {

	/**
	 * Public static typeface keys shared by every instance; nothing in this class assigns them, so
	 * rows use whatever value they hold when bound.
	 */
	public static Enum TITLE_TYPEFACE;
	public static Enum TYPEFACE;
    private static final String TAG = CodeUtils.getTag(PoiListFragment.class);

    private RoutePoint point;
	private Collection<Point> pois;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is built and point and pois
		// are left unset.
		if (container == null) {
			return null;
		}

		// The host activity must be a PointActivity, otherwise this cast throws
		// ClassCastException.
		point = ((PointActivity) getActivity()).getRoutePoint();
		pois = point.getClosestPoisOfType("poi");

		ListView list = (ListView) inflater.inflate(R.layout.list_layout, container, false);
		// The Collection is copied into a new ArrayList because the adapter constructor takes an
		// ArrayList.
		list.setAdapter(new PoiListAdapter(list.getContext(), new ArrayList<Point>(pois)));
		list.setSelector(R.color.Transparent);
		list.setBackgroundColor(Color.WHITE);
		return list;
	}

	class PoiListAdapter extends ArrayAdapter<Point> {

		private final LayoutInflater layoutInflater;

		public PoiListAdapter(Context context, ArrayList<Point> pois) {
			super(context, R.layout.poi_item, pois);
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Nullable
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused as they are. This works because every field below is reset
			// on both branches: text, drawable, and the visibility of both text and image.
			View view = (convertView != null) ? convertView : layoutInflater.inflate(R.layout.poi_item, parent, false);

			TextView title = (TextView) view.findViewById(R.id.title);
			TextView text = (TextView) view.findViewById(R.id.text);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);

			TypeFaceManager.setTypeFace(TITLE_TYPEFACE, title);
			TypeFaceManager.setTypeFace(TYPEFACE, text);

			Point poi = getItem(position);

			title.setText(poi.getName());

			Bitmap iconForPOI = MySightPOI.iconForPOI(getContext(), poi);

			title.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), iconForPOI), null, null, null);

			String description = poi.getDescription();

			// The description is hidden when it equals the code description. getCodeDescription()
			// must not return null here, or this call throws.
			if (poi.getCodeDescription().equals(description)) {
				text.setVisibility(View.GONE);
			} else {
				text.setVisibility(View.VISIBLE);
				text.setText(description);
			}

			DisplayMetrics displayMetrics = ImageUtils.getDisplayMetrics();

			// The row's left and right padding is taken off the screen width.
			int w = displayMetrics.widthPixels - view.getPaddingLeft() - view.getPaddingRight();
			// Keeps a 500:374 aspect using integer arithmetic, e.g. w=1080 gives 1080*374/500 =
			// 807 (807.84 truncated).
			int h = w * 374 / 500;

			String gallery = poi.getMultimedia().getFirst("gallery");
			// Loads synchronously, so binding each row waits for this image to be decoded.
			Bitmap bitmap = UIL.loadSync(gallery, w, h);

			// When no bitmap comes back the image view is collapsed, so the row shows only title
			// and text.
			if (bitmap == null) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				// Forces the image height to h so the picture keeps the computed aspect.
				imageView.getLayoutParams().height = h;
				imageView.setImageBitmap(bitmap);
			}

			return view;
		}
	}
}
