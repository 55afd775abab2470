// Stand-in for the AMap location SDK's AMapLocation (a located fix with address details or an error).
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String cityCode;
    private final String poiName;
    private final String adCode;

    /**
     * The SDK fills city, codes and POI from its own lookup; this stub copies them from the fix's
     * extras, empty when missing.
     */
    public AMapLocation(Location fix) {
        super(fix);
        Bundle extras = fix.getExtras();
        errorCode = 0;
        errorInfo = "";
        city = extra(extras, "city");
        cityCode = extra(extras, "cityCode");
        poiName = extra(extras, "poiName");
        adCode = extra(extras, "adCode");
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("stub");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        city = "";
        cityCode = "";
        poiName = "";
        adCode = "";
    }

    private static String extra(Bundle extras, String key) {
        if (extras == null) {
            return "";
        }
        String value = extras.getString(key);
        return value == null ? "" : value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAdCode() {
        return adCode;
    }
}
