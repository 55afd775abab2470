/*
 * Displays one gas station's address, price and official price, taken from the OilInfo passed to
 * newInstance.
 */
package main.java.com.product.bearbill.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loanhome.bearbill.R;

import main.java.com.product.bearbill.bean.OilInfo;

/**
 * 油站页: 地址, 价格, 官方价
 */
public class OilFragment extends Fragment {

    private static final String KEY_DATA = "data";

    public static OilFragment newInstance(OilInfo oilInfo) {
        OilFragment fragment = new OilFragment();
        Bundle args = new Bundle();
        // Keeping the data in the arguments rather than a field lets it survive the fragment being
        // recreated by its FragmentManager.
        args.putSerializable(KEY_DATA, oilInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public OilInfo getData() {
        // Only valid for fragments made by newInstance; otherwise getArguments is null.
        return (OilInfo) getArguments().getSerializable(KEY_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oil, container, false);
        // String concatenation turns a null price or refuel price into the text "null" after the
        // currency sign.
        OilInfo data = getData();
        ((TextView) view.findViewById(R.id.tv_address)).setText(data.getPoiAddress());
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + data.getPrice());
        ((TextView) view.findViewById(R.id.tv_refuel_price)).setText("官方价 ¥" + data.getRefuelPrice());
        return view;
    }
}
