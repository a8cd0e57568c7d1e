/*
 * Keeps one shared CustomDialogProgress in a static field so any screen can show, update and
 * dismiss a single loading dialog. Every method is static synchronized, so changes to the field
 * happen one at a time. The show overloads store the message and then call show(Context), which
 * displays the dialog only if it is not already on screen. dismiss hides the dialog and clears the
 * field, so the next show builds a new dialog with the caller's context.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;

public class ApplicationDialogManager {

    /**
     * Null means no dialog has been built yet or the last one was dismissed.
     */
    public static CustomDialogProgress customDialogProgress = null;

    /**
     * dismiss already clears the field, so the next show constructs a new dialog.
     */
    public static void reinitDialog(){
        ApplicationDialogManager.dismiss();
        customDialogProgress = null;
    }

    public static synchronized void show(final Context context, final String message) {

        if (context == null) {
            return;
        }

        // A dialog that already exists is reused with the context it was built with, even if a
        // different context is passed in.
        if (customDialogProgress == null) {
            customDialogProgress = new CustomDialogProgress(context);

        }
        customDialogProgress.setMessage(message);

        show(context);
    }

    public static synchronized void show(final Context context, final String message,boolean isFullScreenModeRequired) {

        if (context == null) {
            return;
        }

        if (customDialogProgress == null) {
            customDialogProgress = new CustomDialogProgress(context,isFullScreenModeRequired);
        }

        // A dialog that has started (displayed is true) is replaced by a new one with the
        // requested full-screen flag instead of being reused.
        if(customDialogProgress.isDisplayed()){

            customDialogProgress = new CustomDialogProgress(context,isFullScreenModeRequired);

        }

        customDialogProgress.setMessage(message);
        show(context);
    }

    public static synchronized boolean isShowing(){

        if(customDialogProgress == null){
            return false;
        }
        return customDialogProgress.isShowing();
    }

    public static synchronized void updateMessage(String message){

        if(customDialogProgress == null){
            return;
        }
        // Updates reach only a visible dialog. Otherwise the message is dropped, unlike the show
        // overloads, which store it.
        if(!customDialogProgress.isShowing()){
            return;
        }
        customDialogProgress.updateMessage(message);
    }

    /**
     * Any exception while showing is printed and followed by dismiss, which clears the field so
     * the next call starts with a new dialog.
     */
    public static synchronized void show(Context context) {
        try {
            if (customDialogProgress != null) {
                if (!customDialogProgress.isShowing()) {
                    try{
                        customDialogProgress.showDialogProgress();
                    }catch (final Exception ex) {
                        ex.printStackTrace();
                        dismiss();
                    }
                }
            } else {
                if (context != null) {

                    customDialogProgress = new CustomDialogProgress(context);
                    customDialogProgress.showDialogProgress();
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            dismiss();
        }
    }

    /**
     * The field is cleared even when dismissing throws, so a broken dialog is never reused.
     */
    public static synchronized void dismiss() {

        try {
            if (customDialogProgress != null) {
                if (customDialogProgress.isShowing()){
                    customDialogProgress.dismissDialogProgress();
                }
                customDialogProgress = null;
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            customDialogProgress = null;
        }
    }
}
