// Stand-in for the AMap SDK's CameraUpdateFactory (builds camera moves).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }

    // Centres on the middle of the bounds; the padding has no effect here.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double latitude = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
        double longitude = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
        return new CameraUpdate(new LatLng(latitude, longitude));
    }
}
