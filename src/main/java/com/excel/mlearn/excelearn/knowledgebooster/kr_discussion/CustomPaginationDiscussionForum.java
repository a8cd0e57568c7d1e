package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.content.Context;

import com.excel.mlearn.excelearn.core.CustomPaginationLinerLayoutManager;
import com.excel.mlearn.excelearn.core.PaginationListener;

/**
 * The discussion forum's name for the paging list layout: the topic and reply lists page exactly
 * as CustomPaginationLinerLayoutManager does, asking the listener for the next page near the end
 * of the list given to setList.
 */
public class CustomPaginationDiscussionForum extends CustomPaginationLinerLayoutManager {
    public CustomPaginationDiscussionForum(Context context, PaginationListener listener) {
        super(context, listener);
    }
}
