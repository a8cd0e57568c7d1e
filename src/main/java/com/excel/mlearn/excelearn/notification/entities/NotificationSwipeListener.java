/*
 * Callback that hands refreshed notification categories back after a swipe refresh, together with
 * a refreshing flag.
 */
package com.excel.mlearn.excelearn.notification.entities;

import com.excel.mlearn.excelearn.notification.view_models.NotificationCategories;

import java.util.ArrayList;

public interface NotificationSwipeListener {

    void onSwipeRefresh(ArrayList<NotificationCategories> notificationCategories,
                                   Boolean isRefreshing);
}
