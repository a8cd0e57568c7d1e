/*
 * A plain holder for the question-list filter choices: the answered, unanswered and bookmark
 * toggles plus the section list. It starts with everything unselected and an empty, non-null
 * section list.
 */
package com.excel.mlearn.excelearn.test_player.view;

import com.excel.mlearn.excelearn.test_player.model.Section;

import java.util.ArrayList;

public class FilterState {
    public boolean isAttemptedTypeSelected = false;
    public boolean isAnsweredSelected = false;
    public boolean isUnansweredSelected = false;
    public boolean isBookmarkSelected = false;
    public boolean isAllSectionsSelected = false;
    public ArrayList<Section> sectionsStatus = null;

    public FilterState() {
        sectionsStatus = new ArrayList<>();
    }


}
