// Stand-in for the AMap SDK's Marker (a point drawn on the map).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private LatLng position;
    private String snippet;
    private float zIndex;
    private BitmapDescriptor icon;
    private boolean draggable;
    private Animation animation;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.snippet = options.snippet;
        this.zIndex = options.zIndex;
        this.icon = options.icon;
        this.draggable = options.draggable;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    // Runs the set animation at once: its listener sees start then end. True when one ran.
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        Animation.AnimationListener listener = animation.getAnimationListener();
        if (listener != null) {
            listener.onAnimationStart();
            listener.onAnimationEnd();
        }
        return true;
    }
}
