/*
 * Process-wide singleton that holds the current location, a user-selected location and a located
 * flag. Both locations start null. Each setter builds a new immutable LocationInfo, so a reader
 * holding an older instance never sees it change.
 */
package lib.app.core.common.base;

/**
 * 当前定位和选中的位置
 */
public class LocationDataManager {

    private static LocationDataManager sInstance;

    private LocationInfo currentLocation;
    private LocationInfo selectedLocation;
    private boolean located;

    public static synchronized LocationDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationDataManager();
        }
        return sInstance;
    }

    public LocationInfo getCurrentLocation() {
        return currentLocation;
    }

    public LocationInfo getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Replaces the whole object; single fields cannot be updated.
     */
    public void setCurrentLocation(double lat, double lon, String city, String cityCode, String poiName, String adCode) {
        currentLocation = new LocationInfo(lat, lon, city, cityCode, poiName, adCode);
    }

    public void setSelectedLocation(double lat, double lon, String city, String cityCode, String poiName, String adCode) {
        selectedLocation = new LocationInfo(lat, lon, city, cityCode, poiName, adCode);
    }

    /**
     * Stores the given instance itself, for example a current location reused as the selection; no
     * copy is needed because LocationInfo is immutable.
     */
    public void applySelectedLocation(LocationInfo location) {
        selectedLocation = location;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    /**
     * All fields are final and set once in the constructor; strings may be empty, as
     * AddressSearchActivity stores "" for cityCode and adCode.
     */
    public static class LocationInfo {
        private final double lat;
        private final double lon;
        private final String city;
        private final String cityCode;
        private final String poiName;
        private final String adCode;

        public LocationInfo(double lat, double lon, String city, String cityCode, String poiName, String adCode) {
            this.lat = lat;
            this.lon = lon;
            this.city = city;
            this.cityCode = cityCode;
            this.poiName = poiName;
            this.adCode = adCode;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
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
}
