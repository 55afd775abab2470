// Stand-in for the AMap SDK's MarkerOptions (settings for a new marker).
package com.amap.api.maps.model;

/**
 * Fields are read directly by Marker; the AMap class exposes getters instead.
 */
public class MarkerOptions {
    float zIndex;
    LatLng position;
    String snippet;
    boolean draggable;
    BitmapDescriptor icon;

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
