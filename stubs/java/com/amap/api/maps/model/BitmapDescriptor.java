// Stand-in for the AMap SDK's BitmapDescriptor (a marker image): holds a view or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
    private final View view;
    private final Bitmap bitmap;

    BitmapDescriptor(View view) {
        this.view = view;
        this.bitmap = null;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.view = null;
        this.bitmap = bitmap;
    }
}
