/*
 * Non-cancelable loading dialog that shows an animated preloader image and a message. A message
 * set before display is applied when onCreate builds the layout, and updateMessage changes the
 * text on a live dialog. The displayed flag is set in onStart and cleared in onStop,
 * onDetachedFromWindow and dismissDialogProgress; ApplicationDialogManager reads it to decide
 * whether to replace the dialog. showDialogProgress assigns preloadeAnimation, which
 * dismissDialogProgress later stops.
 */
package com.excel.mlearn.excelearn.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_player.view.TestPlayer;

public class CustomDialogProgress extends Dialog {
    private ImageView preloader;
    private TextView dialogTitle;
    /**
     * Both constructors replace this default with the R.string.loading resource.
     */
    private String message = "Loading";
    AnimationDrawable preloadeAnimation;
    private int outerLayoutTag = -1;

    private boolean displayed = false;
    int theme = 0;
    private boolean isFullScreenModeRequired = true;
    public Context parentContext;

    public CustomDialogProgress(Context context) {
        super(context, R.style.customDialogeProgress);
        message = context.getResources().getString(R.string.loading);
        this.parentContext = context;
    }
    public CustomDialogProgress(Context context,boolean isFullScreenModeRequired) {
        super(context, R.style.customDialogeProgress);
        message = context.getResources().getString(R.string.loading);
        this.parentContext = context;
        this.isFullScreenModeRequired = isFullScreenModeRequired;
    }

    public boolean isDisplayed(){
        return displayed;
    }

    public void setMessage(String msg){
        message = msg;
    }

    /**
     * If the title view cannot be found yet, only the stored message changes, and onCreate shows
     * it once the layout is built.
     */
    public void updateMessage(String msg){
        message = msg;
        if(dialogTitle == null){
            dialogTitle = (TextView) this.findViewById(R.id.dialogBodyTitle);
        }
        if(dialogTitle != null){
            dialogTitle.setText(msg);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (parentContext instanceof TestPlayer) {
                getWindow().setStatusBarColor(ContextCompat.getColor(parentContext, R.color.colorPrimaryDark));
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(parentContext, R.color.colorPrimaryDark));
            }
        }
        setContentView(R.layout.loading_dialog);
        preloader = (ImageView)this.findViewById(R.id.preLoaderImageView);
        // showDialogProgress casts this background to AnimationDrawable, so R.drawable.loader must
        // be an animation drawable or the cast fails, and that exception is swallowed there.
        preloader.setBackgroundResource(R.drawable.loader);
        dialogTitle = (TextView) this.findViewById(R.id.dialogBodyTitle);
        dialogTitle.setText(message);

        ConstraintLayout mainDialogLayout = (ConstraintLayout) this.findViewById(R.id.dialogProgressLayout);
        // Gives the dialog body the card background colour with corner radius 5.
        mainDialogLayout.setBackground(Constants.getColoredBackgroundWithCorner(parentContext.getResources().getColor(R.color.cardview_bg),5));

        // Back presses and outside touches do not close the dialog; only dismissDialogProgress or
        // dismiss does.
        this.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        displayed = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        displayed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        displayed = false;
    }

    /**
     * The first show() runs onCreate, so preloader exists when its background is read. Any
     * exception is ignored and the dialog may stay hidden.
     */
    public void showDialogProgress(){
        try{
            if(!this.isShowing()){
                this.show();
                preloadeAnimation = (AnimationDrawable)preloader.getBackground();
                preloadeAnimation.setColorFilter(parentContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                preloadeAnimation.start();
            }
        }catch (Exception ignored){

    }
    }

    /**
     * Stops the animation started in showDialogProgress, then dismisses. displayed is cleared even
     * when the dialog was not showing.
     */
    public void dismissDialogProgress(){
        if (this.isShowing()) {

            preloadeAnimation.stop();
            this.dismiss();
        }
        displayed = false;
    }
}
