/*
 * Lists the discount points that the host activity supplies through DiscountsDataSource. Each row
 * uses the poi_item layout: the name with the POI's icon at its left, the description below, and
 * the image slot hidden.
 */
package pt.beware.mysight.info;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pt.beware.RouteCore.Point;
import pt.beware.mysight.MySightFragment;
import pt.beware.mysight.MySightPOI;
import pt.beware.mysight.R;

/** The discounts tab: the host's discount points with icon and name. */
public class DiscountsListFragment extends MySightFragment {

    public interface DiscountsDataSource {
        List<Point> getDiscountPoints();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.list_layout, container, false);
        // The host activity must implement DiscountsDataSource, or this cast throws
        // ClassCastException.
        List<Point> discounts = ((DiscountsDataSource) getActivity()).getDiscountPoints();
        list.setAdapter(new ArrayAdapter<Point>(getActivity(), R.layout.poi_item, R.id.title, discounts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super inflates or recycles poi_item and sets R.id.title to the item's toString;
                // the next lines then replace that text with the point's name.
                View view = super.getView(position, convertView, parent);
                Point discount = getItem(position);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(discount.getName());
                // The icon bitmap is wrapped at its own size and placed at the left of the title.
                title.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), MySightPOI.iconForPOI(getContext(), discount)), null, null, null);
                ((TextView) view.findViewById(R.id.text)).setText(discount.getDescription());
                // Rows carry no picture, so only the icon, name and description show.
                view.findViewById(R.id.image).setVisibility(View.GONE);
                return view;
            }
        });
        return list;
    }
}
