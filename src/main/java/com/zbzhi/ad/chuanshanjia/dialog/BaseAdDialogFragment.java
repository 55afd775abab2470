/*
 * Dialog fragment base that carries a tag; DialogManager shows it under that tag, which is null
 * until set.
 */
package main.java.com.zbzhi.ad.chuanshanjia.dialog;

import android.support.v4.app.DialogFragment;

public class BaseAdDialogFragment extends DialogFragment {

    private String currentTag;

    public void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public String getCurrentTag() {
        return currentTag;
    }
}
