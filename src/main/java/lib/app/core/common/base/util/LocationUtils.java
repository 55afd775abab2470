/*
 * Stateless static helpers around location: distance between points, provider checks, and the
 * settings screen or a toast when location cannot be used.
 */
package lib.app.core.common.base.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;

import lib.app.core.view.toast.ToastUtils;

public class LocationUtils {

    private static final double EARTH_RADIUS = 6371000d;

    public static AMapLocationClientOption getDefaultOption() {
        // Returns a new option object with the library defaults on each call, so callers may
        // change it freely.
        return new AMapLocationClientOption();
    }

    /**
     * 两点间的球面距离, 单位米
     */
    public static double calculateDistance(LatLonPoint start, LatLonPoint end) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(end.getLongitude() - start.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula on a sphere of radius 6371 km; two points one degree of latitude apart
        // on the same meridian come out at about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either of the two providers being on counts as enabled; no other provider is checked.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets this start from a non-activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handlePermissionDenied(Context context) {
        ToastUtils.show("需要定位权限才能查看附近油站");
    }
}
