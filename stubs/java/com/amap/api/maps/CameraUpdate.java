// Stand-in for the AMap SDK's CameraUpdate (a camera move): holds the point to centre on.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
