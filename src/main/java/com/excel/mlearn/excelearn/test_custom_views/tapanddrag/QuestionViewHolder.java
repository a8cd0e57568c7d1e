/*
 * Mutable parameters for one recursive pass over a view tree: type picks the action, and the other
 * fields supply listeners, a background style or the dragged view.
 */
package com.excel.mlearn.excelearn.test_custom_views.tapanddrag;

import android.view.View;
import android.widget.TextView;

public class QuestionViewHolder {
    public View.OnClickListener clickListener;
    public TextView viewBeingDragged;
    public QustionTypes qustionType;
    public View.OnTouchListener touchListener;
    public TypeOfMove type;
    public int styleResourceID;
}
