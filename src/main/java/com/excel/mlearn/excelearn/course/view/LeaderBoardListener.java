/*
 * Declares one callback that takes the count of visible items, used to ask for more leaderboard
 * entries.
 */
package com.excel.mlearn.excelearn.course.view;

/**
 * LeaderBoardListener for Pagination.
 */
public interface LeaderBoardListener {
    void sendLeaderBoardRequest(int visibleItemCount);
}
