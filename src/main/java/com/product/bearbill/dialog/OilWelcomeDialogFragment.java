/*
 * Shows the oil welcome layout and records in PrefsHelper that it was seen, both when its close
 * button is tapped and when the dialog is cancelled by back or an outside touch.
 */
package main.java.com.product.bearbill.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loanhome.bearbill.R;

import app.storage.PrefsHelper;
import main.java.com.zbzhi.ad.chuanshanjia.dialog.BaseAdDialogFragment;

/**
 * 加油欢迎弹窗, 关闭一次后不再显示
 */
public class OilWelcomeDialogFragment extends BaseAdDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_oil_welcome, container, false);
        view.findViewById(R.id.tv_welcome_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not trigger onCancel, so the close button sets the flag itself.
                PrefsHelper.setOilWelcome(true);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        PrefsHelper.setOilWelcome(true);
    }
}
