// Stand-in for the AMap location SDK's AMapLocationClient: answers with the device's last known fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final Location fix = lastKnownFix(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fix != null) {
                    listener.onLocationChanged(new AMapLocation(fix));
                } else {
                    listener.onLocationChanged(new AMapLocation(12, "no location fix"));
                }
            }
        });
    }

    // Stops the client: a fix still on its way is dropped.
    public void onDestroy() {
        listener = null;
    }

    // The first non-null last known fix from GPS, then network; null when none or not permitted.
    public static Location lastKnownFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location fix = lastKnownFix(manager, LocationManager.GPS_PROVIDER);
        return fix != null ? fix : lastKnownFix(manager, LocationManager.NETWORK_PROVIDER);
    }

    private static Location lastKnownFix(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }
}
