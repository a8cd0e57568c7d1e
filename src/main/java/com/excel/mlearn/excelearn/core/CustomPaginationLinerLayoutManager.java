/*
 * LinearLayoutManager that asks a PaginationListener for the next page while the user scrolls
 * down. After each scroll step it compares the last visible position with the size of the list
 * passed to setList.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CustomPaginationLinerLayoutManager extends LinearLayoutManager {
    PaginationListener listener;
    public CustomPaginationLinerLayoutManager(Context context, PaginationListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Must be set through setList; while it is null no pagination request is sent.
     */
    List list;
    public void setList(List list){
        this.list = list;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The parent scroll runs first, so the last visible position reflects the new offset.
        int scrollRange =  super.scrollVerticallyBy(dx, recycler, state);
        int lastElementPosition = findLastVisibleItemPosition();
        Constants.printLine(""+lastElementPosition,"scrollVerticallyBy last element reached");


        // when scrolling down, request the next page near or at the end of the list
        if(list != null && dx>0){
            // Fires only at exactly size-10 or size-1. With 30 items that means positions 20 or
            // 29. A fling that skips both sends nothing, and repeated steps at the same position
            // send again.
            if((list.size()- 10) == lastElementPosition || list.size()-1 == lastElementPosition){
                listener.sendPaginationRequest(lastElementPosition);
            }
        }
        return scrollRange;
    }
}
