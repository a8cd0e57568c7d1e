/*
 * Callback that is handed a page number whenever an implementer is asked to send a pagination
 * request.
 */
package com.excel.mlearn.excelearn.core;

public interface PaginationListener {
    void sendPaginationRequest(int page);
}
