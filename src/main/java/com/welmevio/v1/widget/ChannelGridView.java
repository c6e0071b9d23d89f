/*
 * Grid that draws its cell dividers after the children when displayDivider is true, which is the
 * default. The column count is the grid width divided by the first child's width. Each cell gets
 * right and bottom lines, except last-column cells (bottom only) and cells of an unfilled last row
 * (right only), and the empty slots of that row get vertical lines too.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welmevio.v1.R;

/**
 * 频道按钮组
 */
public class ChannelGridView extends ExpandedGridView {

    private boolean displayDivider = true;

    public ChannelGridView(Context context) {
        super(context);
    }

    public ChannelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

        if (this.displayDivider) {
            //step1.获取条目
            View view = getChildAt(0);
            // With no children, nothing is drawn beyond the superclass. Otherwise the column count
            // below is integer division: a width of 720 and a child width of 240 give 3 columns,
            // and a zero-width first child would divide by zero.
            if (null == view) return;
            //step2.获取列数
            int numColumns = getWidth() / view.getWidth();
            //step3.获取条目数
            int childCount = getChildCount();
            //step4.绘制
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.gray_c0c0c0));

            for (int i=0;i<childCount;i++){
                // With 3 columns, indices 2, 5 and 8 satisfy (i+1) % numColumns == 0 and get only
                // a bottom line.
                View childAt = getChildAt(i);
                //最后一列: 只绘制底部
                if ( (i+1) % numColumns ==0 ){
                    canvas.drawLine(childAt.getLeft(), childAt.getBottom(), childAt.getRight(), childAt.getBottom(), paint);
                }
                //最后一行: 只绘制右边
                else if ( i + 1 > childCount - (childCount%numColumns) ) {
                    // With 7 children and 3 columns the limit is 7 - 1 = 6, so only index 6 counts
                    // as last row; when the count divides evenly the limit equals childCount and
                    // no cell matches, so a full last row keeps its bottom lines.
                    canvas.drawLine(childAt.getRight(), childAt.getTop(), childAt.getRight(),childAt.getBottom(), paint);
                }
                //其他: 绘制右边和底部
                else {
                    canvas.drawLine(childAt.getRight(), childAt.getTop(), childAt.getRight(),childAt.getBottom(), paint);
                    canvas.drawLine(childAt.getLeft(), childAt.getBottom(), childAt.getRight(), childAt.getBottom(), paint);
                }
            }

            //最后一行的空位补画竖线
            if (childCount % numColumns != 0) {
                // For 7 children and 3 columns, 2 slots are empty, so lines go at the last child's
                // right edge and one cell width further right.
                for (int j = 0; j < (numColumns - childCount % numColumns); j++) {
                    View lastChild = getChildAt(childCount - 1);
                    canvas.drawLine(lastChild.getRight() + lastChild.getWidth() * j, lastChild.getTop(),
                            lastChild.getRight() + lastChild.getWidth() * j, lastChild.getBottom(), paint);
                }
            }
        }

    }

    public boolean isDisplayDivider() {
        return this.displayDivider;
    }

    public void setIsDisplayDivider(boolean isDisplay) {
        // No redraw is requested here; the new value applies on the next draw.
        this.displayDivider= isDisplay;
    }

}
