/*
 * Covers the oil station screen through the ScreenTestBase harness, checking its views, the
 * requests the mock server records and the map stub's private state. The tests cover the marquee
 * and welcome dialog, the request sent after locating and the failures before it, and the two-way
 * link between markers and pager pages. They also cover the oil-number dropdown, resetting to the
 * user's position, the last-order link, the countdown banner fed by user info, and the back
 * button.
 */
package main.java.com.product.bearbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.loanhome.bearbill.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.PrefsHelper;
import lib.app.core.common.base.LocationDataManager;
import lib.app.core.common.base.user.UserInfo;
import lib.app.core.common.base.user.UserInfoManager;
import lib.app.core.module.net.config.ConfigDefaults;

public class OilSeparationActivityTest extends ScreenTestBase {

    @Test
    public void openShowsMarqueeAndWelcomeUntilClosed() {
        launch();
        // The marquee must hold 100 lines that share one prefix, and the no-location panel shows
        // until a fix arrives.
        assertEquals(100, activity.tvScrollBefore.getChildCount());
        assertTrue(((TextView) activity.tvScrollBefore.getChildAt(0)).getText().toString().startsWith("车主 "));
        assertEquals(View.VISIBLE, activity.lnNoLocation.getVisibility());
        // Flipping follows the lifecycle: it stops on pause and starts again on resume.
        controller.pause();
        assertFalse(activity.tvScrollBefore.isFlipping());
        controller.resume();
        assertTrue(activity.tvScrollBefore.isFlipping());

        DialogFragment welcome = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WELCOME");
        // Closing the welcome dialog stores its flag, so a second launch in the same test, after
        // the first activity is destroyed, must skip the dialog; stopServer tears down the second
        // controller.
        welcome.getView().findViewById(R.id.tv_welcome_close).performClick();
        assertTrue(PrefsHelper.isOilWelcome());
        controller.pause().stop().destroy();
        launch();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WELCOME"));
    }

    @Test
    public void locateLoadsStationsAroundTheFix() throws Exception {
        launchLocated();
        assertEquals(View.GONE, activity.lnNoLocation.getVisibility());
        // The fix from launchLocated is 30.274, 120.155 with city code 0571, which giveFix turns
        // into ad code 057101; 92 is the oil number sent before any choice.
        assertEquals(30.274, homeListRequests.get(0).getDouble("lat"), 1e-9);
        assertEquals(120.155, homeListRequests.get(0).getDouble("lon"), 1e-9);
        assertEquals("92", homeListRequests.get(0).getString("oilNo"));
        assertEquals("057101", homeListRequests.get(0).getString("adCode"));
        assertEquals("西湖", LocationDataManager.getInstance().getSelectedLocation().getPoiName());
    }

    @Test
    public void locateErrorPaths() {
        launch();
        // No permission is granted yet, so locating must stop at a toast.
        click(R.id.tv_open_location);
        assertEquals("需要定位权限才能查看附近油站", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With permissions granted but both providers off, the screen must send the user to the
        // location settings instead.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.tv_open_location);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // GPS is on, but no last known fix was set in this test, so locating fails: the screen
        // toasts, keeps the panel and sends no request.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(R.id.tv_open_location);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.lnNoLocation.getVisibility());
        assertTrue(homeListRequests.isEmpty());
    }

    @Test
    public void markerTapSelectsItsStation() {
        launchLocated();
        Marker marker = activity.markers.get(2);
        // The map stub keeps the listener in a private field and cannot fire a tap itself, so the
        // test calls the stored listener.
        AMap.OnMarkerClickListener listener = field(activity.aMap, "onMarkerClickListener");
        assertTrue(listener.onMarkerClick(marker));
        // Marker 2 is station C. The tap must select page 2, lift C to z-index 4 with the others
        // at 0, and center the camera on C's latitude 30.29.
        assertEquals(2, activity.vpItem.getCurrentItem());
        assertSame(marker, activity.selectedMarker);
        assertEquals(4f, (float) field(marker, "zIndex"), 0);
        assertEquals(0f, (float) field(activity.markers.get(0), "zIndex"), 0);
        LatLng target = field(activity.aMap, "cameraTarget");
        assertEquals(30.29, target.latitude, 1e-9);
    }

    @Test
    public void pageSwipeSelectsItsMarker() {
        launchLocated();
        activity.vpItem.setCurrentItem(1);
        // Page 1 is station B, so its marker becomes selected and the camera moves to B's latitude
        // 30.28.
        assertSame(activity.markers.get(1), activity.selectedMarker);
        assertEquals(4f, (float) field(activity.markers.get(1), "zIndex"), 0);
        assertEquals(0f, (float) field(activity.markers.get(0), "zIndex"), 0);
        LatLng target = field(activity.aMap, "cameraTarget");
        assertEquals(30.28, target.latitude, 1e-9);
    }

    @Test
    public void oilDropdownReloadsForTheChosenNumber() throws Exception {
        launchLocated();
        click(R.id.tv_oil_type);
        assertEquals(View.VISIBLE, activity.lnOilType.getVisibility());
        click(R.id.ln_oil_type);
        assertEquals(View.GONE, activity.lnOilType.getVisibility());

        // Position 1 is 95: choosing it relabels the button, closes the dropdown and reloads with
        // oil number 95 as request 1.
        chooseOil(1);
        assertEquals("95#", activity.tvOilType.getText().toString());
        assertEquals(View.GONE, activity.lnOilType.getVisibility());
        waitFor(() -> homeListRequests.size() == 2);
        assertEquals("95", homeListRequests.get(1).getString("oilNo"));
    }

    @Test
    public void resetLocationReloadsOnlyInAnotherCity() throws Exception {
        launchLocated();
        LocationDataManager.getInstance().setSelectedLocation(30.28, 120.16, "杭州市", "0571", "武林", "057102");
        // The selected point moves within the fix's city code 0571, so reset only recenters the
        // camera on the fix and leaves the selected POI as it is.
        click(R.id.iv_reset_mine_location);
        LatLng target = field(activity.aMap, "cameraTarget");
        assertEquals(30.274, target.latitude, 1e-9);
        assertEquals("武林", LocationDataManager.getInstance().getSelectedLocation().getPoiName());

        LocationDataManager.getInstance().setSelectedLocation(31.23, 121.47, "上海市", "021", "外滩", "310101");
        // The selected point is now in another city, so reset puts the fix's POI name back in the
        // search field and reloads stations at the fix.
        click(R.id.iv_reset_mine_location);
        assertEquals("西湖", activity.tvSearch.getText().toString());
        waitFor(() -> homeListRequests.size() == 2);
        assertEquals(30.274, homeListRequests.get(1).getDouble("lat"), 1e-9);
    }

    @Test
    public void previousOrderOpensItsStationPage() {
        launchLocated();
        assertEquals("上次加油：Addr E", activity.tvBeforeOrder.getText().toString());
        click(R.id.tv_before_order);
        assertEquals(View.GONE, activity.tvBeforeOrder.getVisibility());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The station page URL takes station E's gas id but the user's fix, longitude then
        // latitude, not E's own 120.2, 30.3.
        assertEquals(String.format(ConfigDefaults.UrlDefaults.GAS_STATION_URL, "E", 120.155, 30.274), page.getDataString());
    }

    @Test
    public void countDownBannerFollowsTheUserInfo() {
        launch();
        assertEquals(View.GONE, activity.lnFreeCountDown.getVisibility());
        setUserInfo(0);
        assertEquals(View.VISIBLE, activity.lnFreeCountDown.getVisibility());
        assertEquals("首单返10元", activity.tvFreeDescribe.getText().toString());
        // nextDayCountDown is 9,000,000; read as milliseconds that is 2 h 30 min, which fits the
        // expected hour cell 02.
        waitFor(() -> "02".equals(activity.tvBarHour.getText().toString()));
        assertNotNull(activity.countDownDisposable);
        // Progress 2 changes only the wording; progress 3 hides the banner and clears the
        // countdown subscription.
        setUserInfo(2);
        assertEquals("下单返10元", activity.tvFreeDescribe.getText().toString());
        setUserInfo(3);
        assertEquals(View.GONE, activity.lnFreeCountDown.getVisibility());
        assertNull(activity.countDownDisposable);
    }

    /**
     * Builds UserInfo through Gson so only the countdown and new-user fields are set; the open
     * screen must react to the manager without a relaunch.
     */
    private static void setUserInfo(int progress) {
        UserInfoManager.getInstance().setUserInfo(new Gson().fromJson("{\"nextDayCountDown\":9000000,"
            + "\"newUserFreeInfo\":{\"progress\":" + progress + ",\"showPrice\":\"10\"}}", UserInfo.class));
    }

    @Test
    public void backClosesTheScreen() {
        launch();
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
