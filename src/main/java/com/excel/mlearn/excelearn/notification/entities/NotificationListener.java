/*
 * Callback through which a list asks its owner for the next page.
 */
package com.excel.mlearn.excelearn.notification.entities;

public interface NotificationListener {
    void sendPaginationRequest(int position);
}
