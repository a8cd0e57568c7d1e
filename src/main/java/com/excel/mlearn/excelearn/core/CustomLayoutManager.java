package com.excel.mlearn.excelearn.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.course.view.LeaderBoardListener;

import java.util.List;

/**
 * Vertical list layout that asks its listener for the next leaderboard page once the last row of
 * the list is in view.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    List list;
    LeaderBoardListener leaderBoardListener;

    public CustomLayoutManager(Context context, LeaderBoardListener leaderBoardListener) {
        super(context);
        this.leaderBoardListener = leaderBoardListener;
    }

    public void setList(List list) {
        this.list = list;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollRange = super.scrollVerticallyBy(dy, recycler, state);
        int lastVisibleItemPosition = findLastVisibleItemPosition();

        // The list is the one the adapter shows, so this holds when the final row is in view.
        if (list != null && list.size() - 1 == lastVisibleItemPosition) {
            leaderBoardListener.sendLeaderBoardRequest(lastVisibleItemPosition);
        }
        return scrollRange;
    }
}
