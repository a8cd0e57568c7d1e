/*
 * Builds colour drawables, colour state lists and rounded gradient backgrounds in code. Colours
 * come either from theme attributes resolved against the given Context or as raw ARGB ints.
 * Theme-based methods resolve an attribute into a TypedValue and use its data field as the colour,
 * while the raw-colour methods use the int they receive directly. Selector methods map the pressed
 * state to one colour and, where given, every other state to a second colour. Gradient methods
 * fill all three stops with one colour and set per-corner radii in pixels.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.excel.mlearn.excelearn.R;

public class Drawables {


    /**
     * Both arguments are attribute IDs. One TypedValue is reused, so each colour is copied out
     * right after its resolve call.
     */
    public static StateListDrawable getThemeSelector(Context context, int colorNeutral, int colorActive) {

        StateListDrawable res = new StateListDrawable();
        TypedValue value = new TypedValue();

        context.getTheme().resolveAttribute(colorNeutral, value, true);
        int neutralColor = value.data;

        context.getTheme().resolveAttribute(colorActive, value, true);
        int activeColor = value.data;

        // Pressed is added before the empty state set because StateListDrawable uses the first
        // matching entry, and the empty set matches every state. In the reverse order the pressed
        // colour would never show.
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(activeColor));
        res.addState(new int[]{}, new ColorDrawable(neutralColor));
        return res;
    }


    /**
     * Unlike getThemeSelector, only colorNeutral is a theme attribute; colorActive is used as a
     * colour value as it is.
     */
    public static StateListDrawable getDefaultThemeBackgroundWithSelector(Context context,
                                                                          int colorNeutral, int colorActive) {

        StateListDrawable res = new StateListDrawable();
        TypedValue value = new TypedValue();



        context.getTheme().resolveAttribute(colorNeutral, value, true);
        int neutralColor = value.data;

        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorActive));
        res.addState(new int[]{}, new ColorDrawable(neutralColor));
        return res;
    }

    /**
     * Only the pressed state has a drawable, so nothing is drawn in any other state.
     */
    public static StateListDrawable getSelectedAttributeColorDrawable(Context context, int attributeColorId
    ) {

        StateListDrawable res = new StateListDrawable();
        TypedValue value = new TypedValue();


        context.getTheme().resolveAttribute(attributeColorId, value, true);
        int activeColor = value.data;
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(activeColor));

        return res;
    }


    /**
     * colorId is used as the colour itself, not looked up. Like the method above, this draws only
     * while pressed.
     */
    public static StateListDrawable getSelectedColorDrawable(int colorId
    ) {

        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorId));

        return res;
    }


    /**
     * Both arguments are colour values: pressed shows colorActive, and all other states show
     * colorNeutral.
     */
    public static StateListDrawable getColorDrawableSelector(int colorNeutral, int colorActive) {

        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(colorActive));
        res.addState(new int[]{}, new ColorDrawable(colorNeutral));
        return res;
    }


    /**
     * Returns value.data of the resolved attribute, which is the colour when the attribute
     * resolves to a colour.
     */
    public static int getThemeColor(Context context, int colorActive) {

        TypedValue value = new TypedValue();

        context.getTheme().resolveAttribute(colorActive, value, true);
        return value.data;
    }


    /**
     * activeColor is a theme attribute. The first matching row wins, so unchecked shows white and
     * checked shows the resolved theme colour.
     */
    public static ColorStateList setCheckBoxColor(Context context, int buttonColor, int activeColor) {

        int color = getThemeColor(context, activeColor);
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked},  // checked
        };
        int[] colors = new int[]{
                Color.WHITE,
                color
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }


    /**
     * Sets the filter on the drawable it is given and returns that same instance. SRC_IN paints
     * the theme colour wherever the drawable is opaque and keeps its transparency.
     */
    public static Drawable getSecondaryTintAppliedDrawable (Context context,Drawable drawable){
        drawable.setColorFilter(getThemeColor(context, R.attr.secondary_color), PorterDuff.Mode.SRC_IN);
        return  drawable;
    }

    /**
     * Same as getSecondaryTintAppliedDrawable, but with the primary theme colour.
     */
    public static Drawable getPrimaryTintAppliedDrawable (Context context,Drawable drawable){
        drawable.setColorFilter(getThemeColor(context, R.attr.primary_color), PorterDuff.Mode.SRC_IN);
        return  drawable;
    }



    public static GradientDrawable getToolbarBackgroundDrawable(Context context) {
        int startColor = context.getResources().getColor(R.color.whiteColor);
        int centerColor = context.getResources().getColor(R.color.whiteColor);


        // Three equal stops make a solid white fill.
        int[] colors = {
                centerColor, centerColor, centerColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. This
        // rounds only the top corners by 3 px.
        float[] radius = {3, 3, 3, 3, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(radius);


        return gradientDrawable;
    }



    /**
     * color is a theme attribute, resolved once and used for all three stops, with every corner
     * rounded by 7 px.
     */
    public static GradientDrawable getTestReportButtonBackground(Context context, int color) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(color, typedValue, true);
        int startColor = typedValue.data;


        int[] colors = {
                startColor, startColor, startColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float[] radius = {7, 7, 7, 7, 7, 7, 7, 7};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }



    /**
     * colorResourceId is a theme attribute, and cornerRadius fills all eight radius values, so the
     * four corners match.
     */
    public static GradientDrawable getThemeBackgroundWithCorner(Context context, int colorResourceId,int cornerRadius) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(colorResourceId, typedValue, true);
        int startColor = typedValue.data;


        int[] colors = {
                startColor, startColor, startColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }




    /**
     * Starts as the linear top-to-bottom fill of getThemeBackgroundWithCorner, then replaces the
     * type with shape and the direction with orientation. shape is passed to setGradientType, so
     * it must be a GradientDrawable gradient-type constant.
     */
    public static GradientDrawable getThemeBackgroundWithCornerAndOrientation(Context context, int colorResourceId,int cornerRadius,int shape,GradientDrawable.Orientation orientation) {
        Resources.Theme theme = context.getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(colorResourceId, typedValue, true);
        int startColor = typedValue.data;


        int[] colors = {
                startColor, startColor, startColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setGradientType(shape);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }

    /**
     * Same as the method above, but colorResourceId is used directly as the colour, with no theme
     * lookup.
     */
    public static GradientDrawable getColoredBackgroundWithCornerAndOrientation(int colorResourceId,int cornerRadius,int shape,GradientDrawable.Orientation orientation) {

        int startColor = colorResourceId;
        int centerColor = colorResourceId;
        int endColor = colorResourceId;


        int[] colors = {
                startColor, centerColor, endColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setGradientType(shape);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }



    /**
     * Raw-colour counterpart of getThemeBackgroundWithCorner: one colour, the same radius on every
     * corner, linear top to bottom.
     */
    public static GradientDrawable getColoredBackgroundWithCorner(int colorResourceId,int cornerRadius) {

        int startColor = colorResourceId;
        int centerColor = colorResourceId;
        int endColor = colorResourceId;


        int[] colors = {
                startColor, centerColor, endColor
        };

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        float[] radius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }




}
