/*
 * Shows one flat list in which each valid route for the language is followed by its points: a
 * coloured header, then white numbered rows. mRouteToResume marks the route under way, and its
 * header gets a finish label. Tapping a point starts positioning on its route, marks that route,
 * returns RESUME_ROUTE with the route id and opens the point. Tapping the marked header finishes
 * positioning, returns FINISH_ROUTE and closes.
 */
package pt.beware.mysight.routes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.beware.RouteCore.Route;
import pt.beware.RouteCore.RouteCore;
import pt.beware.RouteCore.RoutePoint;
import pt.beware.RouteCore.RoutePositioning;
import pt.beware.common.Localization;
import pt.beware.mysight.Config;
import pt.beware.mysight.MySightActivity;
import pt.beware.mysight.R;
import pt.beware.mysight.app.BaseHome;

/**
 * The routes for the language, each followed by its points. Picking a point starts its route and
 * opens the point; the route under way can be finished by tapping its name.
 */
public class RouteListActivity extends MySightActivity {

	/**
	 * Holds only Route and RoutePoint objects; getView and onRowClicked tell them apart by type.
	 */
	private final List<Object> mRows = new ArrayList<>();
	/**
	 * -1 when the intent has no "routeToResume" extra, so no header then shows the finish label.
	 */
	private int mRouteToResume;
	private ArrayAdapter<Object> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		mRouteToResume = getIntent().getIntExtra("routeToResume", -1);
		for (Route route : RouteCore.getValidRoutesForLanguage()) {
			mRows.add(route);
			mRows.addAll(route.getPoints());
		}
		ListView list = (ListView) findViewById(R.id.list);
		mAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, mRows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				Object row = getItem(position);
				if (row instanceof Route) {
					Route route = (Route) row;
					// For example, with mRouteToResume 3, route 3's header reads its name, then "
					// - ", then the translated finish_route label.
					view.setText(route.getName() + (route.getId() == mRouteToResume ? " - " + Localization.t("finish_route") : ""));
					view.setBackgroundColor(route.getColor());
					view.setTextColor(Color.WHITE);
				} else {
					RoutePoint point = (RoutePoint) row;
					view.setText(point.getStopNumber() + ". " + point.getName());
					view.setBackgroundColor(Color.WHITE);
					view.setTextColor(Color.BLACK);
				}
				return view;
			}
		};
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onRowClicked(mRows.get(position));
			}
		});
	}

	private void onRowClicked(Object row) {
		if (row instanceof RoutePoint) {
			RoutePoint point = (RoutePoint) row;
			Route route = point.getRoute();
			RoutePositioning.getInstance(true).start(route);
			mRouteToResume = route.getId();
			// Redraws the rows so that the newly started route's header shows the finish label
			// when the user comes back.
			mAdapter.notifyDataSetChanged();
			setResult(BaseHome.RESUME_ROUTE, new Intent().putExtra("route", route.getId()));
			startActivity(PointActivity.getIntent(this, route, point, Config.UseAudios));
		} else if (((Route) row).getId() == mRouteToResume) {
			RoutePositioning positioning = RoutePositioning.getInstance(false);
			// The null check covers getInstance(false) giving no positioning to finish.
			if (positioning != null) positioning.finish();
			setResult(BaseHome.FINISH_ROUTE);
			finish();
		}
	}
}
