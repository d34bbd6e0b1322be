/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager. In a vertical
 * list each item gets topBottom above it and leftRight on both sides, and only the last item also
 * gets topBottom below it. A horizontal list mirrors this: each item gets leftRight on the left
 * and topBottom above and below, and only the last gets leftRight on its right. For example, with
 * leftRight 10 and topBottom 8 in a vertical list of three, adjacent items are 8 apart and the
 * last has 8 below it.
 */
package com.calmemex.ddgj.activity.my.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {


    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            //竖直方向的
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                //最后一项需要 bottom
                outRect.bottom = topBottom;
            }
            // Every item gets a top gap, so the space between two items is one topBottom, not two.
            outRect.top = topBottom;

            //分别设置左右
            outRect.left = leftRight;
            outRect.right = leftRight;
        }else{
            //水平方向的
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                //最后一项需要right
                outRect.right = leftRight;
            }

            //分别设置上下
            outRect.top = topBottom;
            // Every item gets a left gap, so adjacent items are leftRight apart and only the last
            // needs a right gap.
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}
