/*
 * Lets the user type a place name, geocodes it into up to ten addresses and lists them. The
 * addresses list and resultAdapter hold the same entries in the same order, and both are refilled
 * together on the main thread, so a tapped row's position is the index of its Address. A tap
 * stores that address as the selected location in LocationDataManager, posts AddressChangedEvent
 * and closes the screen.
 */
package main.java.com.product.bearbill;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.loanhome.bearbill.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import lib.app.core.common.base.LocationDataManager;
import lib.app.core.common.base.event.AddressChangedEvent;
import main.java.com.zbzhi.base.activity.BaseActivity;

/**
 * 搜索地址, 选中后作为选中位置并通知油站页
 */
public class AddressSearchActivity extends BaseActivity {

    public static void start(Context context, boolean fromHome) {
        context.startActivity(new Intent(context, AddressSearchActivity.class));
    }

    public Geocoder geocoder;
    public EditText etKeyword;
    public ListView lvResult;
    public List<Address> addresses = new ArrayList<>();
    public ArrayAdapter<String> resultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        geocoder = new Geocoder(getContext());
        etKeyword = findViewById(R.id.et_keyword);
        lvResult = findViewById(R.id.lv_result);
        resultAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        lvResult.setAdapter(resultAdapter);
        findViewById(R.id.tv_do_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etKeyword.getText().toString().trim());
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Address address = addresses.get(position);
                // City comes from the locality and poiName from the feature name, each turned to
                // "" when null; cityCode and adCode are stored empty.
                LocationDataManager.getInstance().setSelectedLocation(address.getLatitude(), address.getLongitude(),
                    emptyIfNull(address.getLocality()), "", emptyIfNull(address.getFeatureName()), "");
                // The location is stored before the event is posted, so subscribers that read
                // getSelectedLocation see the new address.
                EventBus.getDefault().post(new AddressChangedEvent());
                finish();
            }
        });
    }

    public void search(String keyword) {
        // A blank keyword, including one that was only spaces before trim, starts no lookup and
        // leaves the list as it was.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        geocoder.getFromLocationName(keyword, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(final List<Address> results) {
                // The geocode listener may run off the main thread, so both lists are changed
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addresses.clear();
                        addresses.addAll(results);
                        resultAdapter.clear();
                        for (Address address : results) {
                            // getMaxAddressLineIndex is -1 when the Address has no lines; the
                            // feature name, or "", is shown instead.
                            resultAdapter.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : emptyIfNull(address.getFeatureName()));
                        }
                    }
                });
            }
        });
    }

    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
