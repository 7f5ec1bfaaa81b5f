/*
 * Paints a grey rule one density pixel tall along the bottom of every visible row. The rule is
 * drawn over the rows after they render and kept inside the list's left and right padding.
 */
package com.gallarel.labassessment.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a thin line under each row of a list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(0xFFBDBDBD);
        // One dp tall in pixels, for example 3 px at density 3.0.
        height = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so only the rows currently on screen get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
