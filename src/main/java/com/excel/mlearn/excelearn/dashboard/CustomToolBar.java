/*
 * Installs an inflated layout as the custom view of an activity's support action bar, then lets
 * callers show, hide, attach click handlers, set icons, start animations and set header text on
 * six regions of that layout. The constructor has to run its steps in order: the toolbar becomes
 * the support action bar before the custom view is attached, and the section containers are looked
 * up once afterwards and reused by every later call. Each public method maps a ToolBarSections
 * value to one of those stored containers through a switch.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;

/**
 * Custom toolbar with changeable elements. Elements are id-ed by the
 * {@link ToolBarSections}
 *
 */
public class CustomToolBar {

    /**
     * Each value selects one container found in the constructor; TITLE is the header section,
     * which holds the header text rather than an icon.
     */
    public enum ToolBarSections {
        LEFT_SECTION_1, LEFT_SECTION_2, RIGHT_SECTION_1, RIGHT_SECTION_2, RIGHT_SECTION_0, TITLE,
    }

    private AppCompatActivity activity;
    private View toolBarView;

    /**
     * Found by id in the inflated layout, so the layout passed to the constructor must contain
     * every one of these ids for the matching section calls to work.
     */
    private ConstraintLayout leftSection1, leftSection2, rightSection1, rightSection2, rightSection0, headerSection;

    public CustomToolBar(AppCompatActivity activity, Toolbar toolbar, int layout) {
        this.activity = activity;

        activity.setSupportActionBar(toolbar);
        // Inflated without a parent, so no layout params come from a root; setCustomStyleEnabled
        // supplies full-width, wrap-height params when it attaches the view.
        toolBarView = LayoutInflater.from(activity).inflate(layout, null);
        toolBarView.setBackground(Drawables.getToolbarBackgroundDrawable(activity));

        // Must come after setSupportActionBar, because this reads getSupportActionBar and the
        // parent of toolBarView, and that parent only exists once setCustomView has attached the
        // view.
        setCustomStyleEnabled();

        leftSection1 = toolBarView.findViewById(R.id.toolbarLeftSection1);
        leftSection2 = toolBarView.findViewById(R.id.toolbarLeftSection2);
        rightSection1 = toolBarView.findViewById(R.id.toolbarRightSection1);
        rightSection2 = toolBarView.findViewById(R.id.toolbarRightSection2);
        rightSection0 = toolBarView.findViewById(R.id.toolbarRightSection0);
        headerSection = toolBarView.findViewById(R.id.toolbarHeaderSection);
    }

    /**
     * Hides the home icon and the default title so that only the custom view is drawn in the
     * action bar.
     */
    private void setCustomStyleEnabled() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        activity.getSupportActionBar().setCustomView(toolBarView, layoutParams);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayShowCustomEnabled(true);

        // After setCustomView the view's parent is the Toolbar; zeroing its content insets lets
        // the custom layout reach both edges instead of starting after the default start inset.
        Toolbar parent = (Toolbar) toolBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
    }

    /**
     * GONE rather than INVISIBLE, so the section also gives up its space in the layout; show
     * brings it back as VISIBLE.
     */
    public void remove(ToolBarSections section) {
        setToolbarSectionVisibility(section, View.GONE);
    }

    public void show(ToolBarSections section) {
        setToolbarSectionVisibility(section, View.VISIBLE);
    }

    /**
     * Applies whatever visibility is passed to the section that the enum maps to.
     */
    private void setToolbarSectionVisibility(ToolBarSections section, int visibility) {
        switch (section) {
            case LEFT_SECTION_1:
                leftSection1.setVisibility(visibility);
                break;
            case LEFT_SECTION_2:
                leftSection2.setVisibility(visibility);
                break;
            case RIGHT_SECTION_1:
                rightSection1.setVisibility(visibility);
                break;
            case RIGHT_SECTION_2:
                rightSection2.setVisibility(visibility);
                break;
            case RIGHT_SECTION_0:
                rightSection0.setVisibility(visibility);
                break;
            case TITLE:
                headerSection.setVisibility(visibility);
                break;
        }
    }


    /**
     * The listener goes on the section container, not on the image inside it; TITLE is ignored, so
     * the header cannot get a listener here.
     */
    public void setClickListeners(ToolBarSections section, View.OnClickListener onClickListener) {
        switch (section) {
            case LEFT_SECTION_1:
                leftSection1.setOnClickListener(onClickListener);
                break;
            case LEFT_SECTION_2:
                leftSection2.setOnClickListener(onClickListener);
                break;
            case RIGHT_SECTION_1:
                rightSection1.setOnClickListener(onClickListener);
                break;
            case RIGHT_SECTION_2:
                rightSection2.setOnClickListener(onClickListener);
                break;
            case RIGHT_SECTION_0:
                rightSection0.setOnClickListener(onClickListener);
                break;
            case TITLE:
                break;
        }
    }

    /**
     * drawable is a resource id. Every image section gets a selected-state background built from
     * the transparent_selected colour, but only LEFT_SECTION_1 is also tinted with
     * colorPrimaryButtonColor, so its icon is recoloured while the others keep their own colours.
     * TITLE does nothing.
     */
    public void setImage(ToolBarSections section, int drawable) {
        switch (section) {
            case LEFT_SECTION_1:
                ImageView leftImage1 = leftSection1.findViewById(R.id.leftImage1);
                leftImage1.setBackground(Drawables.getSelectedColorDrawable(activity.getResources().getColor(R.color.transparent_selected)));
                leftImage1.setImageTintList(activity.getColorStateList(R.color.colorPrimaryButtonColor));
                leftImage1.setImageResource(drawable);
                break;
            case LEFT_SECTION_2:
                ImageView leftImage2 = leftSection2.findViewById(R.id.leftImage2);
                leftImage2.setBackground(Drawables.getSelectedColorDrawable(activity.getResources().getColor(R.color.transparent_selected)));
                leftImage2.setImageResource(drawable);
                break;
            case RIGHT_SECTION_1:
                ImageView rightImage1 = rightSection1.findViewById(R.id.rightImage1);
                rightImage1.setBackground(Drawables.getSelectedColorDrawable(activity.getResources().getColor(R.color.transparent_selected)));
                rightImage1.setImageResource(drawable);
                break;
            case RIGHT_SECTION_2:
                ImageView rightImage2 = rightSection2.findViewById(R.id.rightImage2);
                rightImage2.setBackground(Drawables.getSelectedColorDrawable(activity.getResources().getColor(R.color.transparent_selected)));
                rightImage2.setImageResource(drawable);
                break;
            case RIGHT_SECTION_0:
                ImageView rightImage0 = rightSection0.findViewById(R.id.rightImage0);
                rightImage0.setBackground(Drawables.getSelectedColorDrawable(activity.getResources().getColor(R.color.transparent_selected)));
                rightImage0.setImageResource(drawable);
                break;
            case TITLE:
                break;
        }
    }

    /**
     * Looks up the image view inside the chosen container and starts the animation on it, so
     * callers pass one of the five image sections.
     */
    public void setAnimation(ToolBarSections section, Animation animation) {
        ImageView imageView = null;
        switch (section) {

            case LEFT_SECTION_1:
                imageView = leftSection1.findViewById(R.id.leftImage1);
                break;
            case LEFT_SECTION_2:
                imageView = leftSection2.findViewById(R.id.leftImage2);
                break;
            case RIGHT_SECTION_1:
                imageView = rightSection1.findViewById(R.id.rightImage1);
                break;
            case RIGHT_SECTION_2:
                imageView = rightSection2.findViewById(R.id.rightImage2);
                break;
            case RIGHT_SECTION_0:
                imageView = rightSection0.findViewById(R.id.rightImage0);
                break;
            case TITLE:
                break;
        }

        imageView.startAnimation(animation);
    }

    /**
     * Writes into the headerText view whether or not TITLE is currently shown, so text can be set
     * before calling show.
     */
    public void setHeaderText(String text) {
        ((TextView) headerSection.findViewById(R.id.headerText)).setText(text);
    }

}
