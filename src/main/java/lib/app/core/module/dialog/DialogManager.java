/*
 * Singleton that shows a BaseAdDialogFragment with the given FragmentManager, using the dialog's
 * own tag, which may be null, as the fragment tag.
 */
package lib.app.core.module.dialog;

import android.support.v4.app.FragmentManager;

import main.java.com.zbzhi.ad.chuanshanjia.dialog.BaseAdDialogFragment;

public class DialogManager {

    private static DialogManager sInstance;

    public static synchronized DialogManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public void showDialog(BaseAdDialogFragment dialog, FragmentManager fragmentManager) {
        dialog.show(fragmentManager, dialog.getCurrentTag());
    }
}
