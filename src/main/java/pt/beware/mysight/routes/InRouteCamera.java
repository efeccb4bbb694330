package pt.beware.mysight.routes;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.jetbrains.annotations.Nullable;

import pt.beware.RouteCore.RoutePoint;
import pt.beware.RouteCore.UserPoint;

/** Turns a photo taken during a route into a user point at the current route point. */
public final class InRouteCamera {

	public static final int REQUEST_CODE = 7777;

	private InRouteCamera() {
	}

	/** For REQUEST_CODE and RESULT_OK, the photo whose file is data's Uri becomes a saved UserPoint. */
	public static void onActivityResult(PointActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
		RoutePoint stop = activity.getRoutePoint();
		UserPoint.Manager.create().image(new File(data.getData().getPath())).stop(stop).location(stop.getLocation());
		UserPoint.Manager.saveUserPoints();
	}
}
