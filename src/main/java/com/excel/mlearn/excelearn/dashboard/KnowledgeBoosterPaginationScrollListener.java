/*
 * A GridLayoutManager that checks after each scroll step whether the last visible position is the
 * final item of the list given to setList. If it is, the manager calls
 * KnowledgeBoosterListener.sendScrollRequest with that position, so the listener learns the end of
 * the list is on screen. Until setList is called, no request is sent.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;

import java.util.List;

public class KnowledgeBoosterPaginationScrollListener extends GridLayoutManager {

    KnowledgeBoosterListener listener;

    List<KnowledgeBooster> list;

    Context context;

    /**
     * Two-column grid in the default vertical orientation.
     */
    public KnowledgeBoosterPaginationScrollListener(Context context, KnowledgeBoosterListener listener) {
        super(context, 2);
        this.listener = listener;
        this.context=context;
    }

    /**
     * Horizontal grid with span rows, not reversed.
     */
    public KnowledgeBoosterPaginationScrollListener(Context context, KnowledgeBoosterListener listener,int span) {
        super(context,span, GridLayoutManager.HORIZONTAL,false);
        this.listener = listener;
        this.context=context;
    }


    /**
     * Keeps the reference, not a copy, so items added to the list later move the end position that
     * scrolls are checked against.
     */
    public  void setList(List<KnowledgeBooster> list){
        this.list=list;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolledY = super.scrollVerticallyBy(dy, recycler, state);
        int lastVisibleItemPosition = findLastVisibleItemPosition();

        Constants.printLine(""+lastVisibleItemPosition,"scrollVerticallyBy last element reached");
        // Fires on every scroll step while the last item stays visible, so one end can trigger
        // many calls. For a 20-item list, each such step calls the listener with 19.
        if (list!=null&&list.size()-1 == lastVisibleItemPosition ) {
            listener.sendScrollRequest(lastVisibleItemPosition);
        }

        return scrolledY;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolledX = super.scrollHorizontallyBy(dx, recycler, state);
        int lastVisibleItemPosition = findLastVisibleItemPosition();
        if(list!=null) {
            Constants.printLine(""+lastVisibleItemPosition,"scrollHorizontallyBy last element reached nullll");
            // Same end check as in scrollVerticallyBy.
            if (list.size() - 1 == lastVisibleItemPosition) {
                Constants.printLine(""+lastVisibleItemPosition,"scrollHorizontallyBy last element reached");
                listener.sendScrollRequest(lastVisibleItemPosition);
            }
        }

        return scrolledX;
    }


}
