package com.excel.mlearn.excelearn.native_course_player.view;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog button listener that is handed the dialog and closes it itself
 * (Constants.myLearnDialogWithMessage calls onDialogClose instead of onClick).
 */
public abstract class Custom_OnClickListener implements View.OnClickListener {

    public abstract void onDialogClose(Dialog dialog, Object data);

    @Override
    public void onClick(View v) {
    }
}
