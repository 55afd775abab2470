/*
 * Checks how a home-list reply from the mock server becomes pager pages and map markers. It also
 * covers what happens when a chosen oil number has no stations or a reply is bad, and how the
 * floating banner loads its image and opens its action.
 */
package main.java.com.product.bearbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.loanhome.bearbill.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import main.java.com.product.bearbill.bean.OilInfo;
import main.java.com.product.bearbill.fragment.OilFragment;

public class StationsTest extends ScreenTestBase {

    private OilInfo page(int position) {
        return ((OilFragment) activity.fragments.get(position)).getData();
    }

    /**
     * Goes from the stub marker's icon to the view it was built from and returns the visibility of
     * its status image.
     */
    private int badge(int position) {
        View icon = field(field(activity.markers.get(position), "icon"), "view");
        return icon.findViewById(R.id.iv_status).getVisibility();
    }

    @Test
    public void stationsShowClosestNearAndCheapestLowPrice() {
        launchLocated();
        assertEquals(4, activity.vpItem.getAdapter().getCount());
        String[] ids = {"A", "B", "C", "D"};
        // All stations are sent with status 0. A, the closest, is expected as 1; B and D, at the
        // lowest price 6.80, as 2; C as 0. Each page gets the reply's refuel price 7.20, and each
        // marker's snippet is its page index.
        int[] statuses = {1, 2, 0, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(ids[i], page(i).getGasId());
            assertEquals(statuses[i], page(i).getStatus());
            assertEquals("7.20", page(i).getRefuelPrice());
            assertEquals(String.valueOf(i), activity.markers.get(i).getSnippet());
        }
        assertEquals(View.VISIBLE, badge(0));
        assertEquals(View.GONE, badge(2));
        Marker first = activity.markers.get(0);
        assertEquals(first, activity.selectedMarker);
        // At launch the first marker is selected with z-index 100, while a later tap or swipe uses
        // 4 (see OilSeparationActivityTest).
        assertEquals(100f, (float) field(first, "zIndex"), 0);
        TextView price = ((OilFragment) activity.fragments.get(0)).getView().findViewById(R.id.tv_price);
        assertEquals("¥6.90", price.getText().toString());
        assertEquals(View.VISIBLE, activity.tvBeforeOrder.getVisibility());
        LatLng target = field(activity.aMap, "cameraTarget");
        // The camera centers on the fix's longitude 120.155, not station A's 120.156.
        assertEquals(120.155, target.longitude, 1e-9);
    }

    @Test
    public void oilNumberWithoutStationsFallsBackToTheFirst() throws Exception {
        emptyOilNo = "98";
        launchLocated();
        // Position 2 sends 98 as request 1 and gets NO_STATIONS; the screen then asks again with
        // 92 as request 2, toasts and sets the label back to 92#.
        chooseOil(2);
        waitFor(() -> homeListRequests.size() == 3);
        assertEquals("98", homeListRequests.get(1).getString("oilNo"));
        assertEquals("92", homeListRequests.get(2).getString("oilNo"));
        waitFor(() -> "当前城市没有该油号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("92#", activity.tvOilType.getText().toString());
        assertEquals(4, activity.markers.size());
    }

    @Test
    public void toastsForNoStationsNoListAndFailedRequests() {
        launchLocated();
        String[] answers = {"{\"data\":{\"tuanyouHomeList\":null}}", "{\"data\":{\"tuanyouHomeList\":{}}}",
            "{\"errors\":[{\"message\":\"boom\"}]}", "HTTP 500"};
        String[] toasts = {"附近暂无油站", "当前城市没有该油号", "当前城市没有该油号", "当前城市没有该油号"};
        // Only the null list in round 0 keeps the four earlier pages and markers; the empty
        // object, the errors reply and the 500 all clear the pager, the activity's markers and the
        // map stub's list.
        for (int i = 0; i < answers.length; i++) {
            homeList = answers[i];
            status = answers[i].startsWith("HTTP") ? 500 : 200;
            // Three rounds expect the same toast text, so the latest toast is reset to keep an
            // earlier one from satisfying the wait.
            ShadowToast.reset();
            activity.loadNearbyStations(false);
            String toast = toasts[i];
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // the reply without a list empties the pager and the map, so no old marker stays to be tapped
            int left = i == 0 ? 4 : 0;
            assertEquals(left, activity.fragments.size());
            assertEquals(left, activity.markers.size());
            assertEquals(left, ((List<?>) field(activity.aMap, "markers")).size());
        }
    }

    @Test
    public void floatingBannerShowsItsImageAndOpensItsAction() {
        // The image URL points at the mock server's .png route, which serves the PNG bytes; the
        // action URL is what a tap must open.
        banner = "{\"data\":{\"exportationByCode\":[{\"beforeClickImgUrl\":\"" + server.url("/add-gas.png")
            + "\",\"action\":{\"url\":\"http://localhost:8360/page/add-gas\"}}]}}";
        launch();
        // The image loads asynchronously, so the test waits for a drawable before checking.
        waitFor(() -> activity.ivFloating.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.ivFloating.getVisibility());
        click(R.id.iv_floating);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("http://localhost:8360/page/add-gas", opened.getDataString());

        banner = "{\"data\":{\"exportationByCode\":[]}}";
        // With an empty banner list, reloading must hide the image again.
        activity.loadFloatingImage();
        waitFor(() -> activity.ivFloating.getVisibility() == View.GONE);
    }
}
