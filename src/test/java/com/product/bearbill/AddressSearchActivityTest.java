/*
 * Drives the address search screen opened from the oil screen, using the mock server and helpers
 * of ScreenTestBase. Robolectric's shadowed geocoder answers a keyword search. Picking a result
 * must close the search and make the oil screen reload stations at that point, while a blank
 * keyword must list nothing and send no request.
 */
package main.java.com.product.bearbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.loanhome.bearbill.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressSearchActivityTest extends ScreenTestBase {

    /**
     * Clicks the search field, checks that the started intent targets the search screen and builds
     * the screen from that intent, then sets the one address the shadowed geocoder returns.
     */
    private AddressSearchActivity openSearch() {
        click(R.id.tv_search);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressSearchActivity.class.getName(), intent.getComponent().getClassName());
        AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, intent).setup().get();
        Address bund = new Address(Locale.CHINA);
        bund.setLatitude(31.24);
        bund.setLongitude(121.49);
        bund.setLocality("上海市");
        bund.setFeatureName("外滩");
        bund.setAddressLine(0, "上海市黄浦区中山东一路");
        shadowOf(search.geocoder).setFromLocation(Collections.singletonList(bund));
        return search;
    }

    @Test
    public void choosingAMatchReloadsStationsThere() throws Exception {
        launchLocated();
        AddressSearchActivity search = openSearch();
        search.etKeyword.setText("外滩");
        search.findViewById(R.id.tv_do_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市黄浦区中山东一路", search.resultAdapter.getItem(0));

        // Renames station A in the next home-list reply so the reloaded pages can be told apart
        // from the first ones.
        homeList = STATIONS.replace("Addr A", "Addr Bund");
        shadowOf(search.lvResult).performItemClick(0);
        assertTrue(search.isFinishing());
        assertEquals("外滩", activity.tvSearch.getText().toString());
        waitFor(() -> homeListRequests.size() == 2);
        // Request 0 was the load at launch; request 1 must carry the chosen address's coordinates.
        assertEquals(31.24, homeListRequests.get(1).getDouble("lat"), 1e-9);
        assertEquals(121.49, homeListRequests.get(1).getDouble("lon"), 1e-9);
        // the reloaded pager shows the new list's pages
        waitFor(() -> "Addr Bund".equals(((TextView) activity.fragments.get(0).getView().findViewById(R.id.tv_address)).getText().toString()));
        // Station markers carry their page index as snippet, so this waits for a marker with an
        // empty snippet among the map stub's markers.
        waitFor(() -> ScreenTestBase.<List<Marker>>field(activity.aMap, "markers").stream().anyMatch(m -> m.getSnippet().isEmpty()));
    }

    @Test
    public void emptyFieldSearchesNothing() {
        launchLocated();
        AddressSearchActivity search = openSearch();
        search.etKeyword.setText("  ");
        search.findViewById(R.id.tv_do_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, search.resultAdapter.getCount());
        // Only the launch request exists, so the blank search sent nothing.
        assertEquals(1, homeListRequests.size());
    }
}
