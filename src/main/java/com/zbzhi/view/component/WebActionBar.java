/*
 * A plain LinearLayout with only the attribute constructor, so it is created by inflating a
 * layout.
 */
package main.java.com.zbzhi.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 顶部栏, 布局中放返回按钮和搜索框
 */
public class WebActionBar extends LinearLayout {

    public WebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
