// Stand-in for the AMap SDK's marker Animation: keeps its settings and listener.
package com.amap.api.maps.model.animation;

/**
 * Duration and fill mode are stored only; no timing is played.
 */
public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private AnimationListener animationListener;
    private long duration;
    private int fillMode;

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }
}
