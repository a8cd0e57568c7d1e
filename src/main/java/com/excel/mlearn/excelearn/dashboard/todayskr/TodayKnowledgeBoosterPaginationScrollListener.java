/*
 * A grid layout manager that also watches scrolling for the end of a list. After every scroll step
 * it lets the base class move the views first. It then compares the last visible adapter position
 * with the last index of the list passed to setList. When they match, it calls the listener's
 * sendScrollRequest with that position. Nothing is sent until setList has been called with a
 * non-null list.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterListener;

import java.util.List;

public class TodayKnowledgeBoosterPaginationScrollListener extends GridLayoutManager {
    KnowledgeBoosterListener listener;
    List<TodayKnowledgeBooster> list;
    Context context;
    /**
     * Two spans in the base class's default vertical orientation, so only scrollVerticallyBy does
     * the end check here.
     */
    public TodayKnowledgeBoosterPaginationScrollListener(Context context, KnowledgeBoosterListener listener) {
        super(context, 2);
        this.listener = listener;
        this.context = context;
    }
    /**
     * Horizontal, non-reversed grid with grid rows; scrollHorizontallyBy then does the end check.
     */
    public TodayKnowledgeBoosterPaginationScrollListener(Context context, KnowledgeBoosterListener listener, int grid) {
        super(context, grid,LinearLayoutManager.HORIZONTAL,false);
        this.listener = listener;
        this.context = context;
    }

    public void setList(List<TodayKnowledgeBooster> list) {
        this.list = list;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollOffset = super.scrollVerticallyBy(dy, recycler, state);
        int lastPosition = findLastVisibleItemPosition();
        Constants.printLine(lastPosition+"","scrollVerticallyBy last element reached");
        // Fires on every scroll step while the last item stays visible, so one drag can send
        // several requests for the same position. For example, with 20 items, a last visible
        // position of 19 triggers it on each step.
        if (list!=null && list.size()-1 ==lastPosition){
            listener.sendScrollRequest(lastPosition);
        }
        return scrollOffset;
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollOffset = super.scrollHorizontallyBy(dx, recycler, state);
        int lastPosition = findLastVisibleItemPosition();
        if (list!=null) {
            Constants.printLine(lastPosition+"","scrollHorizontallyBy last element reached nullll");
            if (list.size() - 1 == lastPosition) {
                Constants.printLine(lastPosition+"","scrollHorizontallyBy last element reached");
                listener.sendScrollRequest(lastPosition);
            }
        }
        return scrollOffset;
    }
}
