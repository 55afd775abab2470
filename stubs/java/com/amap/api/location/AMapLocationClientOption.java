// Stand-in for the AMap location SDK's AMapLocationClientOption (location request settings); holds nothing.
package com.amap.api.location;

public class AMapLocationClientOption {
}
