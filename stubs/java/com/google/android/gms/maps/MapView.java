/*
 * Stand-in for Google's map view, whose renderer is not rebuilt: a plain view that draws its
 * markers' icons where they lie around the centre, and reports taps on them.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int RADIUS = 24;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double mLat, mLng;
    private OnMarkerClickListener mListener;

    /**
     * In Google Maps this listener belongs to GoogleMap, and its onMarkerClick returns a boolean
     * saying whether the tap was consumed. This one returns nothing.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public Marker addMarker(Marker marker) {
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    public void moveCamera(double lat, double lng) {
        mLat = lat;
        mLng = lng;
        invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mListener = listener;
    }

    /**
     * Google Maps keeps the camera's zoom. This stub instead recomputes the scale on each draw so
     * that every marker fits in the view.
     */
    private float scale() {
        double span = 1e-4;
        for (Marker m : mMarkers) span = Math.max(span, Math.max(Math.abs(m.lat - mLat), Math.abs(m.lng - mLng)));
        return (float) ((Math.min(getWidth(), getHeight()) / 2 - 2 * RADIUS) / span);
    }

    private float x(Marker m) {
        return (float) (getWidth() / 2 + (m.lng - mLng) * scale());
    }

    private float y(Marker m) {
        return (float) (getHeight() / 2 - (m.lat - mLat) * scale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.DKGRAY);
        for (Marker m : mMarkers) {
            if (m.icon != null) canvas.drawBitmap(m.icon, x(m) - m.icon.getWidth() / 2f, y(m) - m.icon.getHeight() / 2f, null);
            else canvas.drawCircle(x(m), y(m), RADIUS / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mListener == null) return true;
        for (Marker m : mMarkers) {
            if (Math.hypot(event.getX() - x(m), event.getY() - y(m)) < RADIUS) {
                mListener.onMarkerClick(m);
                break;
            }
        }
        return true;
    }
}
