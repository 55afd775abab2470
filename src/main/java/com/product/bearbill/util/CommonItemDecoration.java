/*
 * Grid decoration that splits a pixel column gap evenly across spanCount columns and puts a row
 * gap above every row but the first; the dp values become pixels once, in the constructor.
 */
package main.java.com.product.bearbill.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.storage.DisplayUtils;

/**
 * 网格间距: 列间距和行间距 (dp), 列数
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;

    public CommonItemDecoration(int horizontalSpaceDp, int verticalSpaceDp, int spanCount, Context context) {
        this.horizontalSpace = DisplayUtils.dpToPx(context, horizontalSpaceDp);
        this.verticalSpace = DisplayUtils.dpToPx(context, verticalSpaceDp);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With a 12 px gap and 3 columns, columns 0, 1 and 2 get left/right 0/8, 4/4 and 8/0: each
        // item gives up 8 px and neighbours meet with 12.
        int column = position % spanCount;
        // 每列分到相同的宽度
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
