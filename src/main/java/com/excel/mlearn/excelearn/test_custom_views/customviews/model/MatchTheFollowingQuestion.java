/*
 * Renders a match-the-following question as two columns of option boxes, with a custom vertical
 * scroll bar and a solution panel. The left column comes from options and the right column from
 * userSelection. renderView posts the build to the container so measured sizes exist. The posted
 * run then calls initBaseValues (pixel sizes), initializeBaseElements (header, measuring view,
 * content, solution and scroll layouts) and initMTFWindow (row layout via renderMTFData, then
 * scroll-thumb sizing), in that order. When a right-column box is dropped far enough,
 * getOrderOfDraggedPosition swaps slot attributes with its neighbours, and
 * refreshNUpdateUserSelection rebuilds userSelection in screen order and notifies observers. The
 * TreeMap _mtfTextViews, keyed "L_n" and "R_n", is the state that the drag, review, scoring and
 * submission code all share.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CustomVolleyRequestQueue;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.InvalidArgumentSizeException;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchTheFollowingQuestion extends ExcelTestQuestion {


    /**
     * Base length in milliseconds of the slot-swap animation; initBaseValues sets it to 400, and
     * each further swap in one drop is shortened by a seventh of it.
     */
    private long _mtfAnimationDuration;

    /**
     * Fill tint for option boxes; 0 means the rounded-corner drawable keeps its own colour, since
     * every use checks for non-zero before tinting.
     */
    private int _mtfViewBackColor;
    private int _mtfViewtextColor;
    /**
     * Background of the scroll strip when it is idle; scrollListener swaps in a translucent dark
     * colour while dragging and restores this on release.
     */
    private int _mtfScrollBarColor;
    /**
     * Tint for the scroll thumb drawable; 0 leaves the drawable's own colour.
     */
    private int _mtfScrollThumbColor;
    /**
     * Used as a horizontal gap: it is the start margin of the left column and is also added
     * between the two columns and taken off each half-width.
     */
    private int _mtfListVerticalMargin;

    /**
     * Width kept free at the right for the scroll strip; initializeBaseElements uses it as the
     * content layout's right margin and as the strip's width.
     */
    private int _mtfScrollViewWidth;

    /**
     * Starts as the container given to renderView, but renderQues replaces it with a new layout
     * placed under the question header, so all later views go into that child.
     */
    private RelativeLayout _outerlayout;
    /**
     * After enableSmoothScroll, these are the params of the touchable thumb container (id 33), so
     * setMarginOfScrollThumb moves the whole touch target.
     */
    private RelativeLayout.LayoutParams _scrollThumbLayoutParams;
    /**
     * Layout params of _parentLayout; changing their top margin scrolls the rows, with a negative
     * margin meaning scrolled down.
     */
    private RelativeLayout.LayoutParams _contentLayoutParams;


    //Relative layout is used to bring the transparent draggable view front
    private RelativeLayout _parentLayout;

    /**
     * Right-hand strip that holds the scroll track and thumb built by initSmoothScrool.
     */
    private RelativeLayout _scrollLayout;

    /**
     * Holds the descriptive solution; stays GONE until showHideSolution shows it, and only when a
     * non-empty solution exists.
     */
    private RelativeLayout _solutionLayout;

    /**
     * Overlay used by makeDemo; while it is null the demo does nothing.
     */
    private RelativeLayout _helpTransparentLayout;

    /**
     * Hand image that makeDemo keeps 130 px above the animated box.
     */
    private ImageView _helpThumbImage;

    /**
     * Starts as the inner thumb view (id 22); enableSmoothScroll repoints it to the touch
     * container (id 33) when the content overflows.
     */
    private View _scrollThumb;

    /**
     * Pixel width per character used to estimate column widths; initMTFWindow replaces the default
     * of 6 with the measured width of the reference view's text.
     */
    private int _pixelPerCharacter;


    /**
     * Hidden TextView used only to measure text, for the per-character width and the common row
     * height.
     */
    private TextView _referenceView;
    /**
     * Each key is a column prefix plus a 0-based creation index ("L_0", "R_2"), and its value
     * records the box's view, option, slot and rest margins. Many loops use size()/2 as the row
     * count, so both columns must hold the same number of entries. The map is rebuilt by each
     * initMTFWindow run.
     */
    private TreeMap<String, CustomView> _mtfTextViews;

    /**
     * Pixel equivalents of dp values, set by initBaseValues; they are zero before that runs.
     */
    private int _10DP;
    private int _3DP;
    private int _20DP;
    private int _30DP;
    private int _60DP;
    private int _90DP;

    /**
     * Question text copied in the posted render; renderQues adds a header only when it is
     * non-empty.
     */
    private String _question;

    /**
     * Top margin of the first row (10dp after initBaseValues), used as the upper limit in
     * isThisViewOutOfBoundary.
     */
    private int _initialTopMargin;
    /**
     * Lower limit for a dropped box, set while the right column is laid out, and also the starting
     * "largest distance" in getNearestTextView.
     */
    private int _finalTopMargin;
    /**
     * Column widths in pixels, chosen in renderMTFData from the text-length estimates and clamped
     * by image and video rules.
     */
    private int _leftLayoutWidth;
    private int _rightLayoutWidth;
    /**
     * Measured size of the content layout; the height is compared with _displayHeight to decide
     * whether the scroll bar is shown.
     */
    private int _parentViewWidth;
    private int _parentViewHeight;
    /**
     * Measured height of the reference view's parent, treated as the visible height of the
     * question area.
     */
    private int _displayHeight;
    /**
     * Height of the scroll strip: the smaller of the display height and the content height.
     */
    private int _scrollBarheight;
    /**
     * Thumb height chosen in enableSmoothScroll, used to pin the thumb at the bottom of the track.
     */
    private int _scrollThumbHeight;


    /**
     * Vertical gap between rows (3dp + 10dp after initBaseValues); it is also part of every drag
     * threshold.
     */
    private int _distancebWMTFTextViews;
    /**
     * Tag of the box currently highlighted as a drop target, or "" when none has been highlighted
     * yet.
     */
    private String _lasthOverTextTag;

    /**
     * Shared by both touch listeners: true while a grow animation is in effect, so the matching
     * shrink runs once on ACTION_UP.
     */
    private Boolean _isViewshrink;

    /**
     * Last top margin given to the content layout; the drag code uses its absolute value to
     * convert a box's margin into on-screen position.
     */
    private int _updatedMarginOfContentlayout;

    /**
     * Number of animated swaps started since the last reset; each one shortens the next animation,
     * as computed in refreshTextView.
     */
    private int _animationDelay;

    /**
     * Content height divided by display height. For example, 1500 / 500 = 3, so moving the thumb 1
     * px scrolls the content 3 px.
     */
    private float _scrollScallingFactor;

    /**
     * Makes sure observers get one "moving" notice at the start of a drag and one "stopped" notice
     * on release.
     */
    private boolean _notyfiedToLockSwipe;
    /**
     * Gates makeDemo's animation; enableDemoMoves and disableDemoMoves toggle it.
     */
    private boolean _showDemo;

    /**
     * Sets density-independent defaults only; the real pixel sizes are computed later by
     * initBaseValues, inside the posted render.
     */
    public MatchTheFollowingQuestion(Context context) {

        _parentViewWidth = 0;
        _parentViewHeight = 0;
        _displayHeight = 0;
        _scrollBarheight = 0;
        _scrollThumbHeight = 0;
        _leftLayoutWidth = 0;
        _rightLayoutWidth = 0;
        // Placeholder per-character width until initMTFWindow measures the reference view.
        _pixelPerCharacter = 6;
        _initialTopMargin = 10;
        _distancebWMTFTextViews = 10;
        _lasthOverTextTag = "";
        _updatedMarginOfContentlayout = 0;

        _scrollScallingFactor = 10;

        _mtfListVerticalMargin = 10;
        _mtfViewBackColor = 0;
        _mtfScrollBarColor = 0;
        _mtfScrollThumbColor = 0;
        _mtfScrollViewWidth = 0;
        _notyfiedToLockSwipe = false;

        _scrollThumb = null;
        _scrollThumbLayoutParams = null;
        _contentLayoutParams = null;
        _parentLayout = null;
        _scrollLayout = null;
        _solutionLayout = null;
        _helpTransparentLayout = null;
        _helpThumbImage = null;
        _isViewshrink = false;
        _animationDelay = 0;

        // Drag of left-column boxes stays off unless enableRightListDrag is called before
        // rendering.
        _enableRightListMovement = false;


        // The context is needed by every view factory below, so it must be set before rendering.
        this.context = context;
        this.questionType = ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING;

        _showDemo = true;

    }

    /**
     * Drops references to the built layouts and the thumb views before the base class releases its
     * own state.
     */
    @Override
    public void clearMemory() {
        // The outer layout goes last in the array, after the layouts that were added inside it.
        setNullToView(new ViewGroup[]{_helpTransparentLayout, _solutionLayout, _scrollLayout, _parentLayout, _outerlayout});
        setNullToView(_helpThumbImage, _scrollThumb);
        super.clearMemory();
    }

    /**
     * Rendering is done asynchronously through renderDataIn.
     */
    @Override
    public void renderView(ViewGroup container) {
        renderDataIn(container);
    }

    /**
     * Stores the container and defers the build until after the container's layout pass.
     */
    private void renderDataIn(final ViewGroup container) {


        _outerlayout = (RelativeLayout) container;
        // Posting means getMeasuredWidth and getMeasuredHeight on the container are real values,
        // not zero, when the build runs.
        container.post(new Runnable() {
            @Override
            public void run() {
                // questionText is read here, at run time, so a value set between renderView and
                // the posted run is used.
                _question = questionText;

                // Order matters: the dp sizes must exist before the elements are built, and the
                // reference view and layouts must exist before initMTFWindow measures them.
                initBaseValues();
                // Starts review toggling from the display order, so the first hide in
                // showHideSolution uses choiceDisplayOrder.
                isOptionRearranged = false;
                initializeBaseElements();
                initMTFWindow();

            }
        });
    }

    /**
     * Column prefixes for the map keys; getNearestTextView finds a box's column by stripping the
     * last two characters of its tag.
     */
    private final String RIGHT_LIST_TAG = "R_";
    private final String LEFT_LIST_TAG = "L_";

    /**
     * Expects exactly two lists: the left-column options first, then the right-column user
     * selection.
     */
    @Override
    public void setOptions(List<ExcelOption>... lists) {
        // With the wrong number of lists the error is logged, a toast is shown, and the previous
        // lists are kept.
        try {
            super.setOptions(lists);
            if (lists.length != 2)
                throw new InvalidArgumentSizeException("Invalid inputs");
            this.options = lists[0];
            this.userSelection = lists[1];
        } catch (InvalidArgumentSizeException e) {
            e.printStackTrace();
            Toast.makeText(context, "Invalid input", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the input was accepted.
        setCorrectOptions();

        // Snapshot of the starting right-column arrangement; refreshView rebuilds userSelection
        // from it, so it must be taken before any drag changes choiceDisplayOrder.
        optionsCopy = new ArrayList<>();
        for (ExcelOption option : this.userSelection) {
            optionsCopy.add(new ExcelOption(option));
        }

    }

    public void setCorrectOptions() {
    }

    @Override
    public QuestionEvaluation getTotalMarks() {
        return null;
    }

    @Override
    public List<ExcelOption> getUserSelection() {
        return userSelection;
    }

    /**
     * Marks the question attempted and shows the refresh button; refreshNUpdateUserSelection calls
     * this after every successful drop.
     */
    @Override
    public void updateUserSelection(List<ExcelOption> userSelection) {
        this.userSelection = userSelection;
        attempted = true;
        renderRefreshButton();
    }

    /**
     * Returns a list in which each option sits at index choiceDisplayOrder - 1. For example,
     * orders 2, 1, 3 give [second, first, third]. Orders must be distinct and lie in 1..size,
     * otherwise the set call fails or a placeholder ExcelOption is left in a slot.
     */
    private List<ExcelOption> sortByChoiceOrder(List<ExcelOption> userSelection) {
        List<ExcelOption> lst = new ArrayList<>();
        // An empty input gives an empty list.
        if (userSelection.size() == 0) {
            return new ArrayList<>();
        }
        // Filled with placeholders first so that set() can place options by index in any order.
        for (int i = 0; i < userSelection.size(); i++)
            lst.add(new ExcelOption());
        for (ExcelOption option : userSelection)
            lst.set((option.choiceDisplayOrder - 1), option);
        for (ExcelOption o : lst)
            sop(o.questionChoiceText + " " + o.choiceDisplayOrder);

        return lst;
    }


    /**
     * In the visible mode, moves each right box to the slot of its correct answer and shows ticks.
     * In the other mode, moves the boxes back and marks each tick or cross by whether answerOrder
     * equals choiceDisplayOrder.
     */
    @Override
    public void showHideSolution(ViewGroup answerView, int answerMode) {
        // The solution panel takes the requested visibility only when a descriptive solution
        // exists; otherwise it is kept INVISIBLE.
        if (_solutionLayout != null) {
            if (descriptiveSolution != null && !descriptiveSolution.isEmpty())
                _solutionLayout.setVisibility(answerMode);
            else
                _solutionLayout.setVisibility(View.INVISIBLE);
        }

        setActionLayout();


        try {
            // One entry per right-column row; index i is the target for box R_i.
            int[] orderArr = new int[_mtfTextViews.size() / 2];

            // Answer mode: each R_i is placed at the slot numbered by its answerOrder, so the
            // whole column shows the correct arrangement.
            if (answerMode == View.VISIBLE) {
                for (int i = 0; i < _mtfTextViews.size() / 2; i++) {
                    CustomView view = _mtfTextViews.get(RIGHT_LIST_TAG + i);
                    // answerOrder is a string; a non-numeric value throws NumberFormatException,
                    // which the catch below logs, and the reordering is then skipped.
                    orderArr[i] = Integer.valueOf(view.option.answerOrder);
                    ((ImageView) view.view.findViewWithTag("statusImage")).setVisibility(View.VISIBLE);
                    ((ImageView) view.view.findViewWithTag("statusImage")).setImageResource(R.drawable.ic_tp_correct);
                    // Records that the boxes now show the answer layout, which the next hide uses.
                    isOptionRearranged = true;
                }
            } else {
                // Hide mode: builds the target slots and sets a tick or cross on every box.
                for (int i = 0; i < _mtfTextViews.size() / 2; i++) {
                    CustomView view = _mtfTextViews.get(RIGHT_LIST_TAG + i);
                    // If the answer layout was not shown, boxes return to their display order;
                    // otherwise the answer order is used again, so the layout is kept for this
                    // call.
                    if (!isOptionRearranged)
                        orderArr[i] = view.option.choiceDisplayOrder;
                    else
                        orderArr[i] = Integer.valueOf(view.option.answerOrder);
                    // Cross by default; a tick only when the box's current display order equals
                    // its answerOrder. For example, answerOrder "2" with choiceDisplayOrder 2
                    // gives a tick.
                    int result_bitmap = R.drawable.ic_tp_wrong;
                    if (Integer.valueOf(view.option.answerOrder) == view.option.choiceDisplayOrder) {
                        result_bitmap = R.drawable.ic_tp_correct;
                    }
                    ((ImageView) view.view.findViewWithTag("statusImage")).setVisibility(View.VISIBLE);
                    ((ImageView) view.view.findViewWithTag("statusImage")).setImageResource(result_bitmap);

                }

                // Cleared so a second hide in a row moves boxes back to their display order.
                isOptionRearranged = false;
            }

            // Only moves the views; order, choiceDisplayOrder and userSelection stay unchanged.
            setViewsOrder(orderArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the starting right-column arrangement from optionsCopy, rebuilds the whole view,
     * and notifies observers with no argument.
     */
    @Override
    public void refreshView() {
        attempted = false;
        // New ExcelOption objects are built from the snapshot, so later drags do not change
        // optionsCopy.
        userSelection = new ArrayList<>();
        for (ExcelOption option : optionsCopy) {
            userSelection.add(new ExcelOption(option));
        }

        // The rebuild is posted again, so the new views appear after the next layout pass.
        renderDataIn(parentContainerView);
        setChanged();
        notifyObservers();
    }

    /**
     * Re-lays out the rows after the next layout pass, so the measured sizes reflect the new
     * configuration. It requires that _parentLayout was already built by a render.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        _parentLayout.post(new Runnable() {
            @Override
            public void run() {
                initMTFWindow();
            }
        });
    }

    /**
     * Synchronous rebuild without the post or initBaseValues; it relies on an earlier render
     * having set the pixel sizes and _outerlayout.
     */
    public void renderMTFView() {
        initializeBaseElements();
        initMTFWindow();
    }

    /**
     * The flag is only read by makeDemo.
     */
    public void enableDemoMoves() {
        _showDemo = true;
    }

    public void disableDemoMoves() {
        _showDemo = false;
    }


    /**
     * Converts dp constants to whole pixels with truncation. For example, at density 2.75, 3dp
     * gives 8 px and 10dp gives 27 px, so the row gap becomes 35 px.
     */
    private void initBaseValues() {
        //Display metrics
        density = context.getResources().getDisplayMetrics().density;

        // Cast truncates rather than rounds, so sizes can be one pixel smaller than the exact
        // product.
        _3DP = (int) (3 * density);
        _10DP = (int) (10 * density);
        _20DP = (int) (20 * density);
        _30DP = (int) (30 * density);
        _60DP = (int) (60 * density);
        _90DP = (int) (90 * density);

        // The first row starts one 10dp step below the top of the content layout.
        _initialTopMargin = _10DP;
        // The row gap combines two truncated values, so it may differ by a pixel from 13dp
        // computed in one step.
        _distancebWMTFTextViews = _3DP + _10DP;

        _mtfListVerticalMargin = _10DP;

        // This assignment, and the ones for margin, gap, animation length, text colour and strip
        // colour, overwrite whatever the setters stored earlier, because this method runs inside
        // the posted render.
        _mtfScrollViewWidth = _30DP;
        _mtfAnimationDuration = 400;


        _mtfViewtextColor = Color.parseColor("#5d5d5d");
        _mtfViewtextColor = context.getResources().getColor(R.color.sub_heading_text_color_for_mtf);
        _mtfScrollBarColor = context.getResources().getColor(R.color.whiteColor);

    }

    /**
     * initBaseValues sets this field to 400 when the posted render runs, so a value given before
     * renderView is replaced by that.
     */
    public void setMtfViewAnimationSpeed(long speed) {
        _mtfAnimationDuration = speed;

    }

    /**
     * initBaseValues leaves this field alone, so a value set before renderView takes effect in the
     * boxes' backgrounds.
     */
    public void setMtfViewBackColor(int color) {
        _mtfViewBackColor = color;
    }

    public void setMtfViewTextColor(int color) {
        _mtfViewtextColor = color;
    }

    /**
     * Not reassigned by initBaseValues; it is applied when initSmoothScrool builds the thumb and
     * on every scroll release.
     */
    public void setMtfScrollThumbColor(int color) {
        _mtfScrollThumbColor = color;
    }

    public void setMtfScrollBarColor(int color) {
        _mtfScrollBarColor = color;
    }

    /**
     * initBaseValues resets this to 30dp when the posted render runs, so a value given before
     * renderView does not survive it.
     */
    public void setScrollBarWidth(int scrollBarWidth) {
        _mtfScrollViewWidth = scrollBarWidth;
    }


    /**
     * Zero or negative values are ignored; initBaseValues also resets this field to 10dp in the
     * posted render.
     */
    public void setMtfVerticalMargin(int marg) {
        if (marg > 0)
            _mtfListVerticalMargin = marg;
    }

    /**
     * Zero or negative values are ignored; initBaseValues also resets the gap to 13dp in the
     * posted render.
     */
    public void setMtfHorizontalMargin(int marg) {
        if (marg > 0)
            _distancebWMTFTextViews = marg;
    }

    /**
     * When true, renderMTFData also attaches the drag listener to left-column boxes; right-column
     * boxes get it whenever review mode is off.
     */
    private boolean _enableRightListMovement = false;

    /**
     * Must be called before rendering, since listeners are attached only while boxes are created.
     */
    public void enableRightListDrag() {
        _enableRightListMovement = true;
    }


    /**
     * Returns, for each slot from top to bottom, the 0-based creation index of the right box now
     * in that slot. For example, with three rows and R_0 dragged to the bottom, the orders become
     * R_1→1, R_2→2, R_0→3, giving [1, 2, 0].
     */
    public int[] getViewsOrder() {

        // Before any render, or with no rows, an empty array is returned.
        if (_mtfTextViews == null || _mtfTextViews.size() == 0)
            return new int[]{};

        // Sized by row count, which assumes both columns have equal length.
        int arr[] = new int[_mtfTextViews.size() / 2];

        // TreeMap iteration is lexicographic ("R_10" before "R_2"), but the result is indexed by
        // order, so the iteration order does not matter.
        for (Map.Entry<String, CustomView> entry : _mtfTextViews.entrySet()) {
            if (entry.getKey().contains(RIGHT_LIST_TAG)) {
                CustomView v = entry.getValue();
                // order is 1-based (from choiceDisplayOrder) while originalOrder is 0-based, so
                // the orders must form 1..n.
                arr[v.order - 1] = v.originalOrder;
            }
        }
        return arr;
    }

    /**
     * Adds eachMark[i] for every slot whose box index equals rightOrder[i]. For example, views [1,
     * 2, 0], right [1, 0, 2] and marks [2, 2, 2] give 2. rightOrder must use the same 0-based
     * creation indices as getViewsOrder.
     */
    public int getMarks(int[] rightOrder, int[] eachMark) {

        int marks = 0;
        int[] viewsOrder = getViewsOrder();
        // Any null array scores zero.
        if (viewsOrder == null || rightOrder == null || eachMark == null)
            return 0;
        try {
            // A length mismatch with either array scores zero, not a partial total.
            if (viewsOrder.length != rightOrder.length)
                return 0;

            if (viewsOrder.length != eachMark.length)
                return 0;

            // Each slot is compared position by position, and there is no partial credit within a
            // slot.
            for (int i = 0; i < viewsOrder.length; i++) {
                if (rightOrder[i] == viewsOrder[i])
                    marks += eachMark[i];
            }

            return marks;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marks;
    }


    /**
     * Builds a lookup from display order to slot position: the key "R_k" holds the current rest
     * top margin of the box whose choiceDisplayOrder is k + 1.
     */
    private TreeMap<String, CustomView> getSortedViews() {
        TreeMap<String, CustomView> temp = new TreeMap<String, CustomView>();

        // Only the margin is copied into a fresh CustomView, so the result is a snapshot that
        // later swaps do not change.
        for (int i = 0; i < (_mtfTextViews.size() / 2); i++) {
            CustomView view = _mtfTextViews.get(RIGHT_LIST_TAG + i);

            CustomView cv = new CustomView();
            cv.originalTopMargin = view.originalTopMargin;
            // choiceDisplayOrder must be 1-based and distinct, otherwise entries overwrite each
            // other or get shifted keys.
            temp.put(RIGHT_LIST_TAG + (view.option.choiceDisplayOrder - 1), cv);
        }
        return temp;
    }

    /**
     * set the order of Views
     *
     * @param arr
     */
    public void setViewsOrder(int[] arr) {
        // Snaps each right box R_i to the slot held by the box whose display order is arr[i],
        // without animation. For example, with R_0 at order 1 (top 27) and R_1 at order 2 (top
        // 162), [2, 1] moves R_0 to 162 and R_1 to 27. An array of the wrong length is ignored.
        if (arr.length != (_mtfTextViews.size() / 2))
            return;
        // Target margins are collected before any box moves, because the next loop overwrites the
        // rest margins that the lookup reads.
        TreeMap<String, CustomView> temp = new TreeMap<String, CustomView>();

        // The snapshot taken here keeps the lookup stable while margins change.
        TreeMap<String, CustomView> treeViews = getSortedViews();

        for (int i = 0; i < (_mtfTextViews.size() / 2); i++) {
            // arr values are 1-based; a value outside 1..n finds no entry.
            CustomView view = treeViews.get(RIGHT_LIST_TAG + (arr[i] - 1));

            CustomView cv = new CustomView();
            cv.originalTopMargin = view.originalTopMargin;
            temp.put(RIGHT_LIST_TAG + i, cv);
        }


        // now Swap the Views
        for (int i = 0; i < (_mtfTextViews.size() / 2); i++) {
            // Second pass: each box gets its new rest margin and snaps to it.
            CustomView view = _mtfTextViews.get(RIGHT_LIST_TAG + i);
            view.originalTopMargin = temp.get(RIGHT_LIST_TAG + i).originalTopMargin;
            // Non-animated path, so the direction argument has no effect here.
            refreshTextView(view, false, 1);
        }


    }

    /**
     * True while the right column shows the answer arrangement set by showHideSolution.
     */
    private boolean isOptionRearranged;
    /**
     * Tag of the tick/cross icon inside each right box; showHideSolution finds the icon by the
     * same literal string.
     */
    private final String REVIEW_STATUS_IMAGE = "statusImage";

    /**
     * Sets the colour on a TextView, or on the direct TextView children of a group; deeper
     * children are not reached.
     */
    private void setTextColor(View v, int col) {
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(col);
        } else {
            // Anything that is neither a TextView nor a ViewGroup would fail this cast; all boxes
            // built here are RelativeLayouts.
            ViewGroup vg = (ViewGroup) v;
            for (int j = 0; j < vg.getChildCount(); j++) {
                View a = vg.getChildAt(j);
                if (a instanceof TextView)
                    ((TextView) a).setTextColor(col);
            }
        }

    }

    /**
     * Rebuilds userSelection in screen order: index order - 1 holds the option of the right box in
     * that slot, with its choiceDisplayOrder rewritten to match.
     */
    private void refreshNUpdateUserSelection() {
        // The list is pre-sized to userSelection's length so that set() can fill slots in any
        // order; orders outside 1..size fail.
        List<ExcelOption> onlyOptions = new ArrayList<ExcelOption>();
        for (int i = 0; i < userSelection.size(); i++)
            onlyOptions.add(new ExcelOption());

        // Only right-column entries are used, so left options never enter userSelection.
        for (Map.Entry<String, CustomView> entry : _mtfTextViews.entrySet()) {
            String key = entry.getKey();
            if (key.contains(RIGHT_LIST_TAG)) {
                CustomView v = _mtfTextViews.get(key);
                ExcelOption option = v.option;
                // Written before placement so the option's own display order matches the slot it
                // is stored in.
                option.choiceDisplayOrder = v.order;
                onlyOptions.set(v.order - 1, option);
            }
        }

        // This also marks the question attempted and shows the refresh button.
        updateUserSelection(onlyOptions);
    }

    /**
     * A box is out of bounds when its bottom edge is below _finalTopMargin or above
     * _initialTopMargin. A left box is also out when pushed into the right column. A right box is
     * also out when its right edge lies left of the right column's start. For example, with left
     * width 300 and gap 27, a 280-px right box at left 40 ends at 320 < 354, so it is out.
     */
    private boolean isThisViewOutOfBoundary(View a) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) a.getLayoutParams();

        // Uses the bottom edge (top + height) for both limits, so the check is on where the box
        // ends.
        if (((params.topMargin + a.getHeight()) > _finalTopMargin) || ((params.topMargin + a.getHeight()) < _initialTopMargin))
            return true;
        else if (a.getTag().toString().contains("L")) {
            // Tags containing "L" are left boxes; right tags start with "R_" and contain no "L".
            if (params.leftMargin > _leftLayoutWidth + _mtfListVerticalMargin)
                return true;
            else
                return false;
        } else if (params.leftMargin + a.getMeasuredWidth() < _leftLayoutWidth + _mtfListVerticalMargin * 2)
            return true;
        else
            return false;
    }

    /**
     * Exchanges the slot number, rest top margin and option display order between two boxes; the
     * views are not moved here, so callers follow with refreshTextView.
     */
    private void swapAttributes(CustomView origin, CustomView destination) {
        int temp = origin.order;
        origin.order = destination.order;
        destination.order = temp;

        // Swapping rest margins is what makes later lookups by slot find the dragged box in its
        // new place.
        temp = origin.originalTopMargin;
        origin.originalTopMargin = destination.originalTopMargin;
        destination.originalTopMargin = temp;
        //swap the display order of the options
        temp = origin.option.choiceDisplayOrder;
        // Keeps each option's display order equal to its box's slot, which
        // refreshNUpdateUserSelection and submission rely on.
        origin.option.choiceDisplayOrder = destination.option.choiceDisplayOrder;
        destination.option.choiceDisplayOrder = temp;

    }

    /**
     * Calculate the option to which this has to be swapped.
     *
     * @param a
     * @return
     */
    private int getOrderOfDraggedPosition(View a) {

        CustomView view = _mtfTextViews.get(a.getTag());
        // Returns -1 when the drop is within half a box plus one gap of the rest position, meaning
        // no swap; otherwise it performs the swaps and returns 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) a.getLayoutParams();

        //View remains in the original position
        if (Math.abs(view.originalTopMargin - params.topMargin) < (_distancebWMTFTextViews + a.getHeight() / 2))
            return -1;

        // A larger top margin than the rest margin means the box was dragged down.
        if ((view.originalTopMargin < params.topMargin)) {
            //view is moving downwards
            int diff = params.topMargin - view.originalTopMargin;
            // The neighbour one row below is found by the rest margins, not by where the box was
            // dropped.
            CustomView nearestView = getNearestTextView(view.originalTopMargin + a.getHeight() + _distancebWMTFTextViews, a.getTag().toString());

            // One-row drop: with height 100 and gap 35, a drag of 85 to 134 px swaps only with the
            // next box.
            if ((diff - _distancebWMTFTextViews) < a.getHeight()) {
                // The dragged box takes the neighbour's slot, and the neighbour takes the dragged
                // box's old slot.
                swapAttributes(nearestView, view);
                // The neighbour animates upward (-1), while the dragged box snaps into place.
                refreshTextView(nearestView, true, -1);
                refreshTextView(view, false, -1);
            } else {
                //Both the views will move along with the direction of the user
                _animationDelay = 0;
                // Rows crossed, rounded half up. For example, 300 / 135 = 2.22 gives 2 swaps, and
                // 340 / 135 = 2.52 gives 3.
                double value = diff * 1.0f / ((a.getHeight() + _distancebWMTFTextViews));
                // Starts from the ceiling; the check below drops to the floor when the fraction is
                // under one half.
                int _numMovements = (int) Math.ceil(value);
                if (value - Math.floor(value) < 0.5) {
                    _numMovements = (int) Math.floor(value);
                }
                // Each pass swaps with the next box below; because the dragged box's rest margin
                // moves one slot each time, it bubbles down one row per pass.
                for (int s = 1; s <= _numMovements; s++) {
                    // The search uses the updated rest margin, so each pass finds a new neighbour.
                    nearestView = getNearestTextView(view.originalTopMargin + a.getHeight() + _distancebWMTFTextViews, a.getTag().toString());
                    swapAttributes(nearestView, view);

                    // Each neighbour gets a shorter animation than the one before, because
                    // _animationDelay grows.
                    refreshTextView(nearestView, true, -1);
                    refreshTextView(view, false, -1);

                }

            }

        } else {
            // Upward drag: mirror of the downward branch, with positive distances.
            int diff = view.originalTopMargin - params.topMargin;
            // The neighbour one row above the rest slot.
            CustomView nearestView = getNearestTextView(view.originalTopMargin - a.getHeight() - _distancebWMTFTextViews, a.getTag().toString());

            // Same one-row threshold as when dragging down.
            if ((diff - _distancebWMTFTextViews) < a.getHeight()) {

                swapAttributes(nearestView, view);

                // Neighbours displaced by an upward drag animate downward (+1).
                refreshTextView(nearestView, true, 1);
                refreshTextView(view, false, 1);

            } else {

                //Both the views will move along with the direction of the user
                _animationDelay = 0;
                // Rows crossed upward, with the same half-up rounding as the downward case.
                double value = diff * 1.0f / ((a.getHeight() + _distancebWMTFTextViews));
                int _numMovements = (int) Math.ceil(value);

                if (value - Math.floor(value) < 0.5) {
                    _numMovements = (int) Math.floor(value);
                }
                // Each pass moves the dragged box up one slot past the next box above.
                for (int s = 1; s <= _numMovements; s++) {

                    // Searches within the dragged box's own column, using the tag read from the
                    // stored view.
                    nearestView = getNearestTextView(view.originalTopMargin - a.getHeight() - _distancebWMTFTextViews, view.view.getTag().toString());
                    swapAttributes(nearestView, view);

                    refreshTextView(nearestView, true, 1);
                    refreshTextView(view, false, 1);
                }

            }

        }
        // Any non -1 value tells the caller that userSelection must be rebuilt.
        return 0;
    }

    /**
     * refresh the view to it's position
     *
     * @param _mtfTextView
     */
    private void refreshTextView(final CustomView _mtfTextView, boolean anim, int goingDown) {
        // The params object is changed in place; the animation re-reads params on each frame.
        final RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) _mtfTextView.view.getLayoutParams();

        // Animated path: slides the box toward its rest margin and stops there. Non-animated path:
        // snaps it to its rest margins.
        if (anim) {

            // Start point of the slide, captured once before the animation begins.
            final int presentMargin = goingDown < 0 ? a.topMargin + 0 : a.topMargin;
            // Animated offset reaching three box heights, enough to cover more than one row before
            // the clamp below stops the slide.
            ValueAnimator anmtr = ValueAnimator.ofInt(_mtfTextView.view.getHeight() * 3);
            // Later swaps run faster. For example, with 400 ms and two earlier swaps, the duration
            // is 400 - 2 × 57 = 286 ms, since 400 / 7 is integer-divided to 57.
            long dur = _mtfAnimationDuration - _animationDelay * (_mtfAnimationDuration / 7);

            // Floor of 10 ms, so many chained swaps never give a zero or negative duration.
            if (dur < 10)
                dur = 10;

            anmtr.setDuration(dur);
            // Counts this animation so the next one in the same drop is shorter.
            _animationDelay++;
            // Captured so the listener keeps working on the same view even if the box's record is
            // swapped.
            final View mtfViewToAnimate = _mtfTextView.view;


            // Each frame moves the box by the animated offset until it would pass its rest margin,
            // then pins it there.
            anmtr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Fresh params are read each frame because the params object may have been
                    // replaced meanwhile.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtfViewToAnimate.getLayoutParams();
                    boolean removeAnimation = false;

                    // Positive direction: top margin grows (moving down) until it reaches the rest
                    // margin.
                    if (goingDown > 0) {
                        // Stops short of overshooting by comparing against the rest margin before
                        // applying the offset.
                        if ((presentMargin + (Integer) animation.getAnimatedValue()) < _mtfTextView.originalTopMargin) {
                            params.topMargin = presentMargin + (Integer) animation.getAnimatedValue();
                        } else {
                            params.topMargin = _mtfTextView.originalTopMargin;
                            removeAnimation = true;
                        }
                    } else {
                        // Other direction: top margin shrinks (moving up) until it reaches the
                        // rest margin.
                        if ((presentMargin - (Integer) animation.getAnimatedValue()) > _mtfTextView.originalTopMargin) {
                            params.topMargin = presentMargin - (Integer) animation.getAnimatedValue();
                        } else {
                            params.topMargin = _mtfTextView.originalTopMargin;
                            removeAnimation = true;
                        }
                    }
                    // Layout params must be set again for RelativeLayout to apply the new margin.
                    mtfViewToAnimate.setLayoutParams(params);
                    // Once pinned, the listener detaches; the animator itself keeps running until
                    // its duration ends, with no visible effect.
                    if (removeAnimation) {
                        anmtr.removeAllListeners();
                    }
                }

            });

            // Animations for several boxes can run at the same time, one per swapped neighbour.
            anmtr.start();
        } else {
            // Restores both axes, because a drag may also have moved the box sideways.
            a.setMarginStart(_mtfTextView.originalLeftMargin);
            a.topMargin = _mtfTextView.originalTopMargin;
            _mtfTextView.view.setLayoutParams(a);
        }
    }

    /**
     * Returns the box in the dragged box's column, other than the dragged box, whose rest top
     * margin is closest to topMargin. It returns null when none is closer than _finalTopMargin.
     * Ties keep the first in key order, which is lexicographic.
     */
    private CustomView getNearestTextView(int topMargin, String currentDraggedViewTag) {
        // get the keyword from the tag. remove the last two  to search in the correct array
        // L_# R_#
        String searchString = currentDraggedViewTag.substring(0, currentDraggedViewTag.length() - 2);
        // Distances at or beyond the bottom limit never count as a match.
        int closestDistance = _finalTopMargin; //Big no.
        // Stays "" when nothing matched, which leads to the null result.
        String detectedView = "";
        // Linear scan over both columns; the prefix test below filters to one column.
        for (Map.Entry<String, CustomView> entry : _mtfTextViews.entrySet()) {
            String key = entry.getKey();
            // The prefix is the tag minus two characters, for example "R" for "R_3"; left keys
            // never contain "R" and right keys never contain "L".
            if (key.contains(searchString))
                if (key != currentDraggedViewTag)
                    if (Math.abs(entry.getValue().originalTopMargin - topMargin) < closestDistance) {
                        CustomView v = entry.getValue();
                        closestDistance = Math.abs(entry.getValue().originalTopMargin - topMargin);
                        detectedView = v.view.getTag().toString();
                    }
        }

        // An empty tag here means no candidate was found.
        if (detectedView != "") {
            return _mtfTextViews.get(detectedView);
        } else
            return null;
    }


    /**
     * Rebuilds all option boxes: it clears the content layout, rebuilds the scroll track, picks
     * the column widths and one common row height, then creates the left and then the right boxes
     * at computed margins and records them in _mtfTextViews.
     */
    private void renderMTFData() {
        // Removes boxes from any earlier render, so a rebuild does not stack duplicates.
        _parentLayout.removeAllViews();
        // The scroll strip is rebuilt here, before enableSmoothScroll sizes the thumb in
        // initMTFWindow.
        initSmoothScrool();
        // Longest left text, in characters.
        int lMax = getMaxLength();

        // Falls back to the outer layout minus the scroll strip when the content layout has not
        // been measured.
        if (_parentViewWidth == 0)
            _parentViewWidth = _outerlayout.getMeasuredWidth() - _mtfScrollViewWidth;

        // Longest right text, in characters.
        int rMax = getMaxLengthOfRightOptions();

        // Default: two equal halves, each less one gap.
        _leftLayoutWidth = _parentViewWidth / 2 - _mtfListVerticalMargin;
        _rightLayoutWidth = _parentViewWidth / 2 - _mtfListVerticalMargin;

        // Row height shared by both columns, so rows line up across the columns.
        int height;

        // Widths change only when at least one column fits in half the width. The longer column is
        // widened, and the shorter one gets its estimated width but never less than a quarter. For
        // example, width 1000 with gap 27 and 10 px per character, left 20 chars and right 60:
        // left = max(200, 250) = 250 and right = 750.
        if (rMax * _pixelPerCharacter <= (_parentViewWidth / 2 - _mtfListVerticalMargin) || lMax * _pixelPerCharacter <= (_parentViewWidth / 2 - _mtfListVerticalMargin)) {
            // The right texts are longer, so the right column is the one to widen.
            if (rMax > lMax) {
                // Widening happens only if the right text would not fit in half.
                if ((rMax * _pixelPerCharacter) > (_parentViewWidth / 2 - _mtfListVerticalMargin)) {
                    if ((lMax * _pixelPerCharacter) < _parentViewWidth / 4)
                        _leftLayoutWidth = _parentViewWidth / 4;
                    else
                        _leftLayoutWidth = lMax * _pixelPerCharacter;
                    _rightLayoutWidth = _parentViewWidth - _leftLayoutWidth;
                }
            } else {
                // Mirror case: the left column is widened and the right one is narrowed to its
                // estimate, at least a quarter.
                if ((lMax * _pixelPerCharacter) > (_parentViewWidth / 2 - _mtfListVerticalMargin)) {

                    if ((rMax * _pixelPerCharacter) < _parentViewWidth / 4)
                        _rightLayoutWidth = _parentViewWidth / 4;
                    else
                        _rightLayoutWidth = rMax * _pixelPerCharacter;

                    _leftLayoutWidth = _parentViewWidth - _rightLayoutWidth;

                }
            }
        }
        // The tallest text at the chosen widths, plus 10dp, becomes the row height for every box.
        height = getMTFViewHeight();

        // Any video row makes every row 80dp taller, to fit the video above its label.
        if (checkIfStringListContainsKey(options, "<VIDEO>") || checkIfStringListContainsKey(userSelection, "<VIDEO>")) {
            height = height + _90DP - _10DP;
        } else if ((checkIfStringListContainsKey(options, "testImage") || checkIfStringListContainsKey(userSelection, "testImage"))) {

            // Image rows need at least 50dp; when that minimum is applied and the right column is
            // narrower than half, both columns return to equal halves.
            if (height < (_60DP - _10DP)) {
                height = _60DP - _10DP;
                if (_rightLayoutWidth < (_parentViewWidth / 2 - _mtfListVerticalMargin)) {

                    _leftLayoutWidth = _parentViewWidth / 2 - _mtfListVerticalMargin;
                    _rightLayoutWidth = _parentViewWidth / 2 - _mtfListVerticalMargin;
                }
            }
        }

        // pos is each box's 0-based creation index, used in its tag and as originalOrder.
        int pos = 0;
        // The measuring view stays in the layout but hidden.
        _referenceView.setVisibility(View.INVISIBLE);
        // Running top margin. For example, start 27, height 100 and gap 35 give rows at 27, 162
        // and 297.
        int yPos = _initialTopMargin;


        pos = 0;
        // Left boxes: each option's text picks the factory; "<VIDEO>" selects video, "testImage"
        // selects image, and anything else gives plain text.
        for (ExcelOption option : options) {
            View v;
            // Keys follow creation order, not choiceDisplayOrder.
            String tag = LEFT_LIST_TAG + pos;
            if (option.questionChoiceText.contains("<VIDEO>"))
                v = getMTFViewWithVideo(option.questionChoiceText, tag, _leftLayoutWidth, pos, height);
            else if (!option.questionChoiceText.contains("testImage"))
                v = getMTFTextView(option.questionChoiceText, tag, _leftLayoutWidth, pos, height, option);
            else
                v = getMTFImageView(tag, option);

            // The factories all return a box with RelativeLayout params, which this cast needs.
            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            // Left boxes start one gap in from the edge.
            viewLayoutParams.setMarginStart(_mtfListVerticalMargin);
            viewLayoutParams.topMargin = (yPos);
            // A box wider than its column is capped to the column width.
            if (v.getMeasuredWidth() + _mtfListVerticalMargin > _leftLayoutWidth)
                viewLayoutParams.width = _leftLayoutWidth;
            // With height 0 each row advances by its own measured height; otherwise all rows
            // advance by the common height.
            if (height == 0)
                yPos += v.getMeasuredHeight() + _distancebWMTFTextViews;
            else
                yPos += height + _distancebWMTFTextViews;

            // Left boxes are draggable only when enableRightListDrag was called.
            if (_enableRightListMovement)
                v.setOnTouchListener(moveListener);
            // Added before its params are read back below, so the recorded margins match what was
            // applied.
            _parentLayout.addView(v);
            CustomView cv = new CustomView();
            cv.view = v;

            // The recorded margins are the rest position that drops and swaps snap back to.
            cv.originalLeftMargin = viewLayoutParams.leftMargin;
            cv.originalTopMargin = viewLayoutParams.topMargin;
            cv.text = option.questionChoiceText;
            cv.option = option;
            // The slot number comes from the option's display order, not from pos.
            cv.order = option.choiceDisplayOrder;
            // The 0-based creation index that getViewsOrder reports.
            cv.originalOrder = pos;
            cv.indexTag = tag;
            _mtfTextViews.put(tag, cv);
            pos++;
        }

        // The right column restarts at the top so its rows align with the left rows.
        pos = 0;
        yPos = _initialTopMargin;

        // Right boxes always use the text factory, whatever markers their text contains.
        for (ExcelOption option : userSelection) {
            View childTextView;
            String tag = RIGHT_LIST_TAG + pos;
            // Right boxes get the status icon because their tag carries the right prefix.
            childTextView = getMTFTextView(option.questionChoiceText, tag, _rightLayoutWidth, pos, height, option);


            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) childTextView.getLayoutParams();
            // Start of the right column: left width plus two gaps.
            viewLayoutParams.setMarginStart(_mtfListVerticalMargin * 2 + _leftLayoutWidth);
            viewLayoutParams.topMargin = (yPos);
            // The width is capped to the column, as for the left boxes.
            if (childTextView.getMeasuredWidth() + _mtfListVerticalMargin > _rightLayoutWidth)
                viewLayoutParams.width = _rightLayoutWidth;

            // _finalTopMargin is rewritten on every row; after the loop it lies one row height
            // below the advanced yPos. For example, with tops 27, 162, 297, height 100 and gap 35
            // it ends at 432 + 100 = 532.
            if (height == 0) {
                yPos += childTextView.getMeasuredHeight() + _distancebWMTFTextViews;
                // Uses the box's own measured height when there is no common row height.
                _finalTopMargin = childTextView.getMeasuredHeight() + yPos;
            } else {
                yPos += height + _distancebWMTFTextViews;
                // With a common height, the limit is the advanced yPos plus one more row.
                _finalTopMargin = yPos + height;
            }

            // In review mode right boxes get no touch listener, so the answer cannot change.
            if (!isInReviewMode)
                childTextView.setOnTouchListener(moveListener);


            // Added before the record is stored, so the stored view is already attached.
            _parentLayout.addView(childTextView);
            CustomView cv = new CustomView();
            cv.view = childTextView;
            cv.originalLeftMargin = viewLayoutParams.leftMargin;
            cv.originalTopMargin = viewLayoutParams.topMargin;
            cv.text = option.questionChoiceText;
            cv.option = option;
            cv.order = option.choiceDisplayOrder;
            cv.originalOrder = pos;
            cv.indexTag = tag;
            _mtfTextViews.put(tag, cv);
            pos++;


        }


        // An unconstrained measure lets initMTFWindow read the full content height, even when it
        // exceeds the screen.
        _parentLayout.measure(0, 0);

    }

    /**
     * True when any option's text contains the key; a null list gives false.
     */
    private boolean checkIfStringListContainsKey(List<ExcelOption> lst, String key) {
        if (lst != null)
            for (ExcelOption op : lst) {
                if (op.questionChoiceText.contains(key)) {
                    return true;
                }
            }

        return false;
    }

    /**
     * Measures every non-empty option text at its column's width and returns the tallest height
     * plus 10dp. The measuring view is styled like a box so the height matches a real box.
     */
    private int getMTFViewHeight() {
        // The left width is used first, so left texts wrap as they would in their column.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(_leftLayoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        _referenceView.setLayoutParams(ll);
        _referenceView.setMaxWidth(_leftLayoutWidth);
        int hght = 0;
        // getDimension returns pixels; dividing by density gives the value that setTextSize takes.
        _referenceView.setTextSize(context.getResources().getDimension(R.dimen.SP_13) / this.density);
        _referenceView.setTextColor(context.getResources().getColor(R.color.sub_heading_text_color));
        // Initial text is the longest string of the wider column's list; the loops below then
        // measure each option in turn.
        String refViewString = _leftLayoutWidth < _rightLayoutWidth ? getMaxLengthString(true) : getMaxLengthString(false);
        _referenceView.setText(refViewString);
        _referenceView.setTypeface(null, Typeface.BOLD);
        _referenceView.setGravity(Gravity.CENTER);
        _referenceView.setSingleLine(false);
        _referenceView.setBackgroundResource(R.drawable.mtf_textview_round_corner);
        // measure(0, 0) is unconstrained, so setMaxWidth above is what limits the width and makes
        // text wrap.
        _referenceView.measure(0, 0);
        // Left texts at the left width; empty texts are skipped, so a list of only empty texts
        // leaves the height at 0 before the padding.
        for (ExcelOption opt : options) {
            if (opt.questionChoiceText.length() > 0) {
                _referenceView.setText(opt.questionChoiceText);
                _referenceView.measure(0, 0);
                if (_referenceView.getMeasuredHeight() > hght) {
                    hght = _referenceView.getMeasuredHeight();
                }
            }
        }

        // Right texts are measured again at the right column's width.
        ll = new RelativeLayout.LayoutParams(_rightLayoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        _referenceView.setLayoutParams(ll);
        _referenceView.setMaxWidth(_rightLayoutWidth);
        // Measured after the width change so the next readings use the new limit.
        _referenceView.measure(0, 0);
        // The height only grows, so the result is the maximum over both columns.
        for (ExcelOption opt : userSelection) {
            if (opt.questionChoiceText.length() > 0) {
                _referenceView.setText(opt.questionChoiceText);
                _referenceView.measure(0, 0);
                if (_referenceView.getMeasuredHeight() > hght) {
                    hght = _referenceView.getMeasuredHeight();
                }
            }
        }


        // 10dp of headroom on top of the tallest text.
        return hght + _10DP;
    }

    /**
     * Rebuilds the row map, measures the available space, lays out rows, then sizes the content
     * layout and the scroll thumb. It must run after initializeBaseElements, because it reads the
     * reference view and the layouts that method creates.
     */
    private void initMTFWindow() {

        // A fresh map, so rows from an earlier layout do not remain.
        _mtfTextViews = new TreeMap<>();
        // The measured width of the reference view's current text becomes the per-character
        // estimate used in the width split.
        _pixelPerCharacter = _referenceView.getMeasuredWidth();
        _referenceView.setSingleLine(false);

        // Width before rendering, used by renderMTFData if it is non-zero.
        _parentViewWidth = _parentLayout.getMeasuredWidth();
        _parentViewHeight = _parentLayout.getMeasuredHeight();
        // The visible height is taken from the layout that holds the reference view, i.e. the
        // current _outerlayout.
        _displayHeight = ((RelativeLayout) _referenceView.getParent()).getMeasuredHeight();

        // Rows are created here; everything after depends on their size.
        renderMTFData();
        // Full width and wrapped height, so the content layout grows with the rows and can be
        // taller than the display.
        _contentLayoutParams = (RelativeLayout.LayoutParams) _parentLayout.getLayoutParams();
        _contentLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        _contentLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        _parentLayout.setLayoutParams(_contentLayoutParams);
        // Measured again after rendering; these values drive scrolling limits and drag clamps.
        _parentViewWidth = _parentLayout.getMeasuredWidth();
        _parentViewHeight = _parentLayout.getMeasuredHeight();
        // Content height over display height. For example, 1500 px of rows in 500 px gives 3.0, so
        // one thumb pixel equals three content pixels.
        _scrollScallingFactor = (_parentViewHeight * 1.0f / (_displayHeight * 1.0f));
        sop("_parentViewHeight : " + _parentViewHeight + " _displayHeight " + _displayHeight + "  scrollRatio" + _scrollScallingFactor);
        // Shows or hides the scroll bar depending on whether the content overflows.
        enableSmoothScroll();

    }

    /**
     * Builds a box: a RelativeLayout carrying the tag, holding a centred TextView and, for
     * right-column tags, a tick/cross icon. The pos argument is unused here.
     */
    private View getMTFTextView(String definition, String tag, int width, int pos, int ht, ExcelOption option) {

        TextView childTextView = new TextView(context);
        RelativeLayout.LayoutParams ll;
        RelativeLayout.LayoutParams lay;
        // With no common height the text stays on one line, ellipsized at the end; with a height
        // the text may wrap within it.
        if (ht == 0) {
            ll = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lay = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childTextView.setEllipsize(TextUtils.TruncateAt.END);
            childTextView.setHorizontallyScrolling(false);
            childTextView.setSingleLine();

        } else {
            // Both the box and its text get the fixed row height.
            ll = new RelativeLayout.LayoutParams(width, ht);
            lay = new RelativeLayout.LayoutParams(width, ht);
        }

        // The wrapper, not the TextView, carries the tag; listeners and map lookups rely on getTag
        // of this layout.
        RelativeLayout _relativeLayout = new RelativeLayout(context);
        _relativeLayout.setLayoutParams(lay);

        // Text size and colours are each set twice; the later call wins.
        childTextView.setLayoutParams(ll);
        childTextView.setTextSize((int) (context.getResources().getDimension(R.dimen.SP_15) / this.density));
        childTextView.setTextSize(context.getResources().getDimension(R.dimen.SP_13) / this.density);
        childTextView.setTextColor(context.getResources().getColor(R.color.sub_heading_text_color));
        childTextView.setText(definition);
        childTextView.setTextColor(_mtfViewtextColor);
        childTextView.setGravity(Gravity.CENTER);
        // Tag matches the key under which renderMTFData stores the box.
        _relativeLayout.setTag(tag);
        // Measured so the caller can compare the box width with the column width.
        childTextView.measure(0, 0);

        _relativeLayout.addView(childTextView);
        _relativeLayout.measure(0, 0);

        sop("MTF tag --  " + tag);
        // Only right boxes get the status icon.
        if (tag.contains(RIGHT_LIST_TAG)) {
            RelativeLayout.LayoutParams iconLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Pinned to the right edge and vertically centred inside the box.
            iconLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Found later by its tag through findViewWithTag in showHideSolution.
            ImageView result_icon_view_view = new ImageView(context);
            result_icon_view_view.setLayoutParams(iconLayoutParam);
            result_icon_view_view.setTag(REVIEW_STATUS_IMAGE);

            sop(option.answerOrder + "  :::: " + option.choiceDisplayOrder);
            // No icon when answerOrder is empty; a non-empty, non-numeric value throws
            // NumberFormatException here.
            if (!option.answerOrder.isEmpty()) {
                // Tick when the option sits in its correct slot, cross otherwise.
                if (Integer.valueOf(option.answerOrder) == option.choiceDisplayOrder) {
                    result_icon_view_view.setImageResource(R.drawable.ic_tp_correct);
                } else {
                    result_icon_view_view.setImageResource(R.drawable.ic_tp_wrong);
                }
            }

            result_icon_view_view.measure(0, 0);

            // Outside review mode the icon exists but stays hidden until showHideSolution shows
            // it.
            if (!isInReviewMode)
                result_icon_view_view.setVisibility(View.INVISIBLE);
            _relativeLayout.addView(result_icon_view_view);

        }

        // The background is set last, after the children are added.
        _relativeLayout.setBackgroundResource(R.drawable.mtf_textview_round_corner);

        return _relativeLayout;


    }

    /**
     * Builds a 50dp square box that shows the first media item of the option, loaded through the
     * shared Volley image loader.
     */
    private View getMTFImageView(String tag, ExcelOption option) {
        // Image boxes ignore the column width and the common row height and always use this size.
        final RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(_60DP - _10DP, _60DP - _10DP);

        RelativeLayout _relativeLayout = new RelativeLayout(context);
        _relativeLayout.setLayoutParams(lay);

        final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(_60DP - _10DP, _60DP - _10DP);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        NetworkImageView networkImageView = new NetworkImageView(context);
        networkImageView.setLayoutParams(imageLayoutParams);

        // Without media the path stays an empty string, and nothing useful is loaded.
        ExcelQuestionMedia uniqueQueMedia = null;
        if (option != null && option.optionMediaList != null && !option.optionMediaList.isEmpty())
            uniqueQueMedia = option.optionMediaList.get(0);

        // The media's source path is appended to the service's image base address.
        String finalPath = uniqueQueMedia != null ? (WebServiceURL.Companion.getSERVICE_BASE_ADDRESS_FOR_IMAGE_DOWNLOAD() + uniqueQueMedia.mediaSrc) : "";

        // One shared request queue per context supplies the loader.
        ImageLoader loader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
        // Shows the downloading drawable while loading and the error drawable on failure.
        loader.get(finalPath, ImageLoader.getImageListener(networkImageView, R.drawable.ic_image_downloading, R.drawable.ic_notification_error));
        networkImageView.setImageUrl(finalPath, CustomVolleyRequestQueue.getInstance(context).getImageLoader());
        _relativeLayout.addView(networkImageView);
        _relativeLayout.setBackgroundResource(R.drawable.mtf_textview_round_corner);
        // Tagged so the drag code and the map can find this box.
        _relativeLayout.setTag(tag);
        _relativeLayout.setGravity(Gravity.CENTER);

        return _relativeLayout;
    }

    /**
     * Builds a box with an 80dp VideoView and playback controls at the top and a bold label 40dp
     * below it that shows the text with "-" and the position appended.
     */
    private View getMTFViewWithVideo(String definition, String tag, int width, int pos, int ht) {
        RelativeLayout.LayoutParams ll;
        // With no common height the box wraps its content; otherwise it uses the row height.
        if (ht == 0)
            ll = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        else
            ll = new RelativeLayout.LayoutParams(width, ht);

        RelativeLayout _relativeLayout = new RelativeLayout(context);
        _relativeLayout.setLayoutParams(ll);

        // The video is centred horizontally at a fixed 80dp size.
        final RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(_90DP - _10DP, _90DP - _10DP);
        lay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        VideoView videoView = new VideoView(context);
        videoView.setLayoutParams(lay);
        // The MediaController gives play and seek controls for the video.
        videoView.setMediaController(new MediaController(context));

        _relativeLayout.addView(videoView);

        // The label is sized like a text box, but pushed down below the video.
        TextView childTextView = new TextView(context);
        // With no common height the label is one line, ellipsized at the end.
        if (ht == 0) {


            ll = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childTextView.setEllipsize(TextUtils.TruncateAt.END);
            childTextView.setHorizontallyScrolling(false);
            childTextView.setSingleLine();

        } else
            ll = new RelativeLayout.LayoutParams(width, ht);

        // A top margin of 40dp clears most of the 80dp video area.
        ll.topMargin = _30DP + _10DP;

        childTextView.setLayoutParams(ll);
        // The label shows the text with "-" and pos appended.
        childTextView.setText(definition + "-" + pos);
        childTextView.setTextSize((int) (context.getResources().getDimension(R.dimen.SP_15) / this.density));

        _relativeLayout.setBackgroundResource(R.drawable.mtf_textview_round_corner);
        // Tinting casts the background to GradientDrawable, so the rounded-corner drawable must be
        // a shape drawable.
        if (_mtfViewBackColor != 0)
            ((GradientDrawable) _relativeLayout.getBackground()).setColor(_mtfViewBackColor);
        childTextView.setTextColor(_mtfViewtextColor);
        childTextView.setTypeface(null, Typeface.BOLD);
        childTextView.setGravity(Gravity.CENTER);
        _relativeLayout.setTag(tag);
        childTextView.measure(0, 0);

        _relativeLayout.addView(childTextView);
        _relativeLayout.setGravity(Gravity.CENTER);

        return _relativeLayout;
    }


    /**
     * Character count of the longest left text; 0 when options is null.
     */
    private int getMaxLength() {
        int len = 0;
        if (options == null)
            return len;
        for (ExcelOption option : options)
            if (option.questionChoiceText.length() > len)
                len = option.questionChoiceText.length();

        return len;
    }

    /**
     * Character count of the longest right text; 0 when userSelection is null.
     */
    private int getMaxLengthOfRightOptions() {
        int len = 0;
        if (userSelection == null)
            return len;
        for (ExcelOption option : userSelection)
            if (option.questionChoiceText.length() > len)
                len = option.questionChoiceText.length();

        return len;
    }

    /**
     * Returns the first longest text of the chosen list, or "" when the list is empty; a null list
     * is not checked here.
     */
    private String getMaxLengthString(boolean isLeftList) {
        String res = "";
        int len = 0;
        // Strict > keeps the first of several texts of equal length.
        if (isLeftList) {
            for (ExcelOption option : options)
                if (option.questionChoiceText.length() > len) {
                    len = option.questionChoiceText.length();
                    res = option.questionChoiceText;
                }
        } else {
            for (ExcelOption option : userSelection)
                if (option.questionChoiceText.length() > len) {
                    len = option.questionChoiceText.length();
                    res = option.questionChoiceText;
                }
        }

        return res;
    }


    /**
     * Adds the question header at the top, then creates a layout below it for the options and
     * makes that layout the new _outerlayout.
     */
    private void renderQues() {
        sop("question render called");

        // Header container pinned to the top; the options layout below refers to it by id.
        RelativeLayout top_action_layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        top_action_layout.setLayoutParams(ll);

        // Fixed id 333, so the options layout can be placed BELOW it.
        top_action_layout.setId(333);

        // Removes an earlier question view if one is present, so a rebuild does not show two
        // headers.
        if (_outerlayout.findViewById(R.id.topActionView) != null)
            _outerlayout.removeView(_outerlayout.findViewById(R.id.topActionView));
        // The base class fills the header with the question text and marks.
        renderQuestionAndMarks(top_action_layout, null, null);

        _outerlayout.addView(top_action_layout);

        RelativeLayout topAction = new RelativeLayout(context);
        // Height is the outer height, less the header, less 50dp kept free at the bottom.
        RelativeLayout.LayoutParams topActionLayoutParams
                = new RelativeLayout.LayoutParams(_outerlayout.getMeasuredWidth(), (_outerlayout.getMeasuredHeight() - top_action_layout.getMeasuredHeight()) - (_60DP - _10DP));
        // Placed directly under the header.
        topActionLayoutParams.addRule(RelativeLayout.BELOW, 333);
        topAction.setLayoutParams(topActionLayoutParams);
        topAction.measure(0, 0);
        _outerlayout.addView(topAction);
        // From here on every view is added to this child, not to the original container.
        _outerlayout = topAction;

    }

    /**
     * Adds required dynamic elements for the match the following question
     */
    private void initializeBaseElements() {
        // Clears everything from a previous build before adding new views.
        _outerlayout.removeAllViews();
        // The header is added only when question text exists; otherwise the options take the full
        // container.
        if (_question != null && _question.length() > 0)
            renderQues();

        /**
         * Initialise/Add reference view
         * This is used to capture the height and width of the largest element.
         */
        _referenceView = new TextView(context);
        // Hidden measuring view: styled like a box so its measured sizes match real boxes.
        RelativeLayout.LayoutParams llHead = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A negative top margin pushes it above the visible area; renderMTFData also makes it
        // INVISIBLE.
        llHead.topMargin = -30;
        _referenceView.setLayoutParams(llHead);
        _referenceView.setTextColor(Color.WHITE);
        _referenceView.setTypeface(null, Typeface.BOLD);
        _referenceView.setMinHeight(0);
        _referenceView.setMinWidth(0);
        _referenceView.setPadding(_3DP, _3DP, _3DP, _3DP);
        _referenceView.setGravity(Gravity.CENTER);
        _referenceView.setTextSize(context.getResources().getDimension(R.dimen.SP_13) / this.density);
        _referenceView.setTextColor(context.getResources().getColor(R.color.sub_heading_text_color));

        _referenceView.setText(context.getResources().getString(R.string.l_text));
        _referenceView.setBackgroundResource(R.drawable.mtf_textview_round_corner);
        // Measured now so initMTFWindow can read its width as the per-character estimate.
        _referenceView.measure(0, 0);

        // Added to the layout so that its parent's height can serve as the display height.
        _outerlayout.addView(_referenceView);

        // Content layout holding all boxes; the scroll code moves it by changing its top margin.
        _parentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentRelLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves room at the right for the scroll strip.
        parentRelLayout.rightMargin = _mtfScrollViewWidth;
        _parentLayout.setLayoutParams(parentRelLayout);
        _parentLayout.setBackgroundColor(context.getResources().getColor(R.color.list_bg));


        _parentLayout.measure(0, 0);
        // Fixed id 444, so the solution panel can be placed BELOW it.
        _parentLayout.setId(444);

        _outerlayout.addView(_parentLayout);

        sop("Adding solution layout...");
        // Solution panel under the content, pinned to the bottom and hidden until shown.
        _solutionLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams solutionLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With both rules the panel fills the space between the content and the bottom.
        solutionLayout.addRule(RelativeLayout.BELOW, 444);
        solutionLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Margins of 10 raw pixels, not dp.
        solutionLayout.setMargins(10, 10, 10, 10);
        // Tagged with the question id so the panel can be found by tag.
        _solutionLayout.setTag(questionID + "_description");
        _solutionLayout.setLayoutParams(solutionLayout);
        renderSolutionLayout(_solutionLayout);

        _solutionLayout.measure(0, 0);
        // GONE rather than INVISIBLE, so it takes no space until shown.
        _solutionLayout.setVisibility(View.GONE);

        _outerlayout.addView(_solutionLayout);

        //Adding scroll view
        _scrollLayout = new RelativeLayout(context);
        // Full-height strip as wide as the space reserved for it.
        RelativeLayout.LayoutParams scrollLayout = new RelativeLayout.LayoutParams(_mtfScrollViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        _scrollLayout.setLayoutParams(scrollLayout);
        _scrollLayout.setBackgroundColor(_mtfScrollBarColor);
        _scrollLayout.measure(0, 0);

        _outerlayout.addView(_scrollLayout);


    }

    /**
     * Rebuilds the scroll track: a thin grey line (id 11) and a transparent touch container (id
     * 33) holding the visible thumb (id 22). enableSmoothScroll and scrollListener look up the
     * container and thumb by those ids.
     */
    private void initSmoothScrool() {
        // Clears an earlier track, so repeated layouts do not stack thumbs.
        _scrollLayout.removeAllViews();

        // Track line a third of 10dp wide, centred, inset 10dp at top and bottom.
        RelativeLayout.LayoutParams scrollLayout = new RelativeLayout.LayoutParams(_10DP / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
        View scrollBgView = new View(context);
        scrollBgView.setBackgroundColor(Color.parseColor("#b3b3b3"));
        scrollLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollLayout.setMargins(0, _10DP, 0, _10DP);
        scrollBgView.setLayoutParams(scrollLayout);
        scrollBgView.measure(0, 0);
        // Id given to the track line.
        scrollBgView.setId(11);
        _scrollLayout.addView(scrollBgView);

        // The container spans the strip's width and is 30dp tall; it is the element that actually
        // receives touches.
        scrollLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, _30DP);
        RelativeLayout scrollThumb = new RelativeLayout(context);
        scrollLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        scrollThumb.setBackgroundColor(Color.TRANSPARENT);
        scrollLayout.setMargins(0, _10DP, 0, _10DP);
        scrollThumb.setLayoutParams(scrollLayout);
        scrollThumb.measure(0, 0);

        // Touches on the container drive scrolling.
        scrollThumb.setOnTouchListener(scrollListener);
        // Looked up by enableSmoothScroll.
        scrollThumb.setId(33);

        // The visible thumb is 10dp wide and 30dp tall, centred inside the container.
        scrollLayout = new RelativeLayout.LayoutParams(_10DP, _30DP);
        View scrollThumbView = new View(context);
        scrollLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollLayout.setMargins(0, 0, 0, 0);
        scrollThumbView.setLayoutParams(scrollLayout);

        scrollThumbView.setBackgroundResource(R.drawable.scroll_bar_corner);
        // The optional tint requires the thumb drawable to be a GradientDrawable.
        if (_mtfScrollThumbColor != 0)
            ((GradientDrawable) scrollThumbView.getBackground()).setColor(_mtfScrollThumbColor);
        scrollThumbView.measure(0, 0);
        // scrollListener finds this view by id to switch its selected drawable.
        scrollThumbView.setId(22);
        scrollThumb.addView(scrollThumbView);

        _scrollLayout.addView(scrollThumb);

    }

    private void enableSmoothScroll() {
        // The touch container built by initSmoothScrool.
        final View scroller = _scrollLayout.findViewById(33);
        // Starts as the inner thumb; it is repointed to the container below when the content
        // overflows.
        _scrollThumb = _scrollLayout.findViewById(22);
        RelativeLayout.LayoutParams a;
        // The strip is as tall as the display, or as the content when the content is shorter.
        _scrollBarheight = _displayHeight;
        if (_parentViewHeight < _displayHeight)
            _scrollBarheight = _parentViewHeight;

        sop(" _displayHeight" + _displayHeight + " _parentViewHeight" + _parentViewHeight);

        // The thumb is shown only when the content is taller than the display.
        if (_parentViewHeight > _displayHeight) {

            // Intermediate size; the next assignments replace the height with the ceiling value
            // below.
            float mt = (_parentViewHeight - (_displayHeight - _20DP)) / _scrollScallingFactor;

            a = (RelativeLayout.LayoutParams) scroller.getLayoutParams();
            a.height = (int) (_displayHeight - _20DP - mt);

            // Thumb height = (display - 20dp) / scale factor, rounded up. For example, 500 px
            // display, 55 px for 20dp and factor 3 give ceil(445 / 3) = 149 px.
            double _finHeight = (_displayHeight - _20DP) * 1.0f / _scrollScallingFactor;
            // The container and the inner thumb both get this height.
            a.height = (int) Math.ceil(_finHeight);
            scroller.setLayoutParams(a);
            _scrollThumbLayoutParams = (RelativeLayout.LayoutParams) _scrollThumb.getLayoutParams();
            _scrollThumbLayoutParams.height = (int) (_displayHeight - _20DP - mt);
            _scrollThumbLayoutParams.height = (int) Math.ceil(_finHeight);
            _scrollThumbHeight = _scrollThumbLayoutParams.height;
            _scrollThumb.setLayoutParams(_scrollThumbLayoutParams);
            // Later margin updates go to the container, so the thumb and its touch area move
            // together.
            _scrollThumbLayoutParams = (RelativeLayout.LayoutParams) scroller.getLayoutParams();
            // From here on _scrollThumb is the container, not the inner view.
            _scrollThumb = scroller;
        } else {
            // Content fits, so the strip is hidden and its touch listener removed.
            _scrollLayout.setVisibility(View.INVISIBLE);

            scroller.setOnTouchListener(null);
        }
        // The strip's height is set in both cases.
        a = (RelativeLayout.LayoutParams) _scrollLayout.getLayoutParams();
        a.height = _scrollBarheight;
        _scrollLayout.setLayoutParams(a);
    }

    /**
     * Sets the content layout's top margin (negative values scroll down) and records it; a
     * negative startMargin leaves the horizontal margin unchanged.
     */
    private void setMarginOfContentLayout(int startMargin, int tp) {
        _contentLayoutParams.topMargin = tp;
        _updatedMarginOfContentlayout = tp;
        // Callers pass -1 to change only the vertical position.
        if (startMargin >= 0)
            _contentLayoutParams.setMarginStart(startMargin);
        _parentLayout.setLayoutParams(_contentLayoutParams);
    }

    /**
     * Moves the scroll container to a new top margin, ignoring values above the track's top
     * offset.
     */
    private void setMarginOfScrollThumb(int tp) {
        // The lower limit is half the difference between display and strip height; when the strip
        // is as tall as the display this is 0.
        if (tp < (_displayHeight - _scrollBarheight) / 2)
            return;
        // Before enableSmoothScroll has run for overflowing content these are unset, and nothing
        // moves.
        if (_scrollThumbLayoutParams != null && _scrollThumb != null) {
            _scrollThumbLayoutParams.topMargin = tp;
            _scrollThumb.setLayoutParams(_scrollThumbLayoutParams);
        }
    }


    /**
     * Gives a dragged box the "dragging" drawable filled with the dark primary colour and 4dp of
     * padding.
     */
    private void highLightDraggedView(View v) {
        String hex = Integer.toHexString(Constants.getThemeColor(context) & 0xffffff);
        final GradientDrawable fill = (GradientDrawable) context.getResources().getDrawable(R.drawable.textview_round_corner_dragging);
        // The fill colour comes from a resource; the theme-colour hex string above is not applied.
        fill.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        v.setBackground(fill);
        // Padding of 20dp / 5 = 4dp on every side.
        int padd = _20DP / 5;
        v.setPadding(padd, padd, padd, padd);
    }

    /**
     * Marks the box under the dragged one: a 6 px stroke in the theme colour and red text.
     */
    private void highLightOverLayedView(View v) {
        final GradientDrawable fill = (GradientDrawable) context.getResources().getDrawable(R.drawable.textview_round_corner_selected);
        // The stroke width of 6 is in raw pixels.
        fill.setStroke(6, Constants.getThemeColor(context));
        v.setBackground(fill);
        setTextColor(v, Color.RED);
    }

    /**
     * Returns a box to its idle look: default drawable, configured text colour and optional fill
     * tint.
     */
    private void resetMtfViewBackGround(View v) {
        setTextColor(v, _mtfViewtextColor);
        v.setBackgroundResource(R.drawable.mtf_textview_round_corner);
        // The tint requires the default drawable to be a GradientDrawable.
        if (_mtfViewBackColor != 0)
            ((GradientDrawable) v.getBackground()).setColor(_mtfViewBackColor);
    }


    /**
     * These animations are common for all mtf type views
     * These animations are helps in better UI experiences
     */
    private void applyGrowAnimation(View v) {
        // Scales the view to 110% around its centre in 100 ms; a view Animation changes only the
        // drawing, so the layout bounds and touch targets stay the same.
        ScaleAnimation growAnimation = new ScaleAnimation(
                1f, 1.1f, // Start and end values for the X axis scaling
                1f, 1.1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
        );

        // A short duration so the feedback appears at once on touch.
        growAnimation.setDuration(100);
        growAnimation.setFillAfter(true); // Needed to keep the result of the animation
        growAnimation.setInterpolator(new LinearInterpolator());
        v.startAnimation(growAnimation);
    }

    /**
     * Returns a grown view to 100% around its centre in 100 ms, undoing applyGrowAnimation.
     */
    private void applyShrinkAnimation(View v) {
        ScaleAnimation shrinkAnim = new ScaleAnimation(
                1.1f, 1.0f, // Start and end values for the X axis scaling
                1.1f, 1.0f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
        );
        shrinkAnim.setDuration(100);
        shrinkAnim.setInterpolator(new LinearInterpolator());
        shrinkAnim.setFillAfter(true); // Needed to keep the result of the animation
        v.startAnimation(shrinkAnim);
    }


    /**
     * Handles the touch of the scroll thumb
     */
    private View.OnTouchListener scrollListener = new View.OnTouchListener() {

        // Touch-down point in the container's own coordinates; move deltas are measured from it.
        float dx = 0;
        float dy = 0;

        // On each event: widens the strip on the first touch, moves the thumb by the finger delta
        // within the track, scrolls the content in the opposite direction scaled by the factor,
        // and restores the strip on release.
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Keeps the thumb above the track line while dragging.
            view.bringToFront();
            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) _scrollLayout.getLayoutParams();
            // On the first touch the strip is widened for feedback; _isViewshrink stops this from
            // repeating on every move.
            if (!_isViewshrink) {
                //Enlarge the view so that the user can easily view the movement of the view
                parentLayoutParams.setMarginStart(parentLayoutParams.leftMargin - _60DP);
                // Translucent dark strip while dragging.
                _scrollLayout.setBackgroundColor(Color.parseColor("#99000000"));
                _scrollLayout.setLayoutParams(parentLayoutParams);
                _scrollLayout.measure(0, 0);

                // Doubles the strip horizontally about its centre; the vertical scale stays at 1.
                ScaleAnimation growAnimation = new ScaleAnimation(
                        1.0f, 2.0f, // Start and end values for the X axis scaling
                        1.0f, 1.0f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
                );

                growAnimation.setDuration(100);
                growAnimation.setFillAfter(true); // Needed to keep the result of the animation
                _scrollLayout.startAnimation(growAnimation);

                // The ACTION_UP branch checks this flag to undo the widening once.
                _isViewshrink = true;
            }
            // Keeps the strip above the content while dragging.
            _scrollLayout.bringToFront();

            // Switches the inner thumb to its selected drawable on every event.
            view.findViewById(22).setBackgroundResource(R.drawable.scroll_bar_corner_selected);

            // Sizes of the container, used by the edge clamps.
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            int action = event.getAction();
            // Only down, move and up are handled; other actions only repeat the visual steps
            // above.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //When the user starts drag
                    dx = event.getX();
                    // Recorded per gesture, so each drag starts from where the finger landed.
                    dy = event.getY();
                    break;

                // Moves the thumb and scrolls the content in step with the finger.
                case MotionEvent.ACTION_MOVE:
                    // Set to false when the thumb hits either end, so the content is snapped there
                    // instead of scrolled by delta.
                    boolean isDragging = true;
                    float x = event.getX();
                    float y = event.getY();


                    RelativeLayout.LayoutParams refImage_layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    // New thumb top = current top + finger delta.
                    float top = refImage_layoutParams.topMargin + (y - dy);
                    // Horizontal position is clamped but never applied to the params.
                    float left = refImage_layoutParams.leftMargin + (x - dx);

                    if (left < 0)
                        left = 0;

                    // Top end: the thumb stops at 10dp and the content jumps to its very top.
                    if ((top < _10DP)) {
                        isDragging = false;
                        top = _10DP;
                        // Top margin 0 shows the first row.
                        setMarginOfContentLayout(-1, 0);

                    }
                    // Horizontal clamp on the unused left value.
                    if (left + viewWidth > _parentViewWidth) {
                        left = _parentViewWidth - 0;
                    }
                    // Bottom end: the thumb stops 10dp above the display bottom and the content
                    // jumps to its last row.
                    if ((top + viewHeight + _10DP) > _displayHeight) {
                        isDragging = false;
                        top = _displayHeight - viewHeight - _10DP;
                        // Scrolled by the full overflow, so the bottom of the content meets the
                        // bottom of the display.
                        setMarginOfContentLayout(-1, -(_parentViewHeight - _displayHeight));
                    }

                    //Updating content layout position
                    if (isDragging) {

                        // The content moves opposite to the finger, scaled by the factor. For
                        // example, with factor 3 a 10 px downward move lowers the content margin
                        // by 30.
                        float conTop = _contentLayoutParams.topMargin - _scrollScallingFactor * (y - dy);

                        // Accepted only between the fully-scrolled margin and 90 px, so the
                        // content cannot move past either limit.
                        if ((conTop > _displayHeight - _parentViewHeight) && (conTop <= 90)) {
                            setMarginOfContentLayout(-1, (int) conTop);
                        }

                    }

                    // The thumb position is applied after the content, for every move.
                    refImage_layoutParams.topMargin = (int) top;

                    view.setLayoutParams(refImage_layoutParams);
                    break;

                // On release, undoes the widening once and restores the idle thumb drawable and
                // tint.
                case MotionEvent.ACTION_UP:
                    // Only if the widening happened, so a stray release does not shift the strip.
                    if (_isViewshrink) {

                        ScaleAnimation anim = new ScaleAnimation(
                                2.f, 1.f, // Start and end values for the X axis scaling
                                1.f, 1.f, // Start and end values for the Y axis scaling
                                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
                        );
                        anim.setDuration(100);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setFillAfter(true); // Needed to keep the result of the animation
                        _scrollLayout.startAnimation(anim);

                        // Reset so the next touch widens the strip again.
                        _isViewshrink = false;
                        //Shrink  the view
                        parentLayoutParams.setMarginStart(parentLayoutParams.leftMargin + _60DP);
                        _scrollLayout.setBackgroundColor(_mtfScrollBarColor);
                        _scrollLayout.setLayoutParams(parentLayoutParams);
                    }

                    // The idle drawable comes back and the custom tint is reapplied.
                    view.findViewById(22).setBackgroundResource(R.drawable.scroll_bar_corner);
                    // Without a custom tint the drawable keeps its own colour.
                    if (_mtfScrollThumbColor != 0) {
                        final GradientDrawable fill = (GradientDrawable) view.findViewById(22).getBackground();
                        fill.setColor(_mtfScrollThumbColor);
                    }
                    break;
            }

            // Consumes every event so the gesture stays with the thumb.
            return true;
        }
    };

    /**
     * Handles the touch of the each draggable view
     */
    private View.OnTouchListener moveListener = new View.OnTouchListener() {

        // Touch-down point inside the dragged box; move deltas are measured from it.
        float dx = 0;
        float dy = 0;


        // Drags a box: tells observers to lock swiping, follows the finger, scrolls the content
        // near its edges, highlights the box that would be swapped with, and on release either
        // snaps back or commits the swaps.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The first event of a drag sends isMoving = true once; ACTION_UP sends false.
            if (!_notyfiedToLockSwipe) {
                _notyfiedToLockSwipe = true;
                // The observer gets this object as its argument, so it can tell drag notices apart
                // from the no-argument change notices.
                MovementOfScrambleView _movement = new MovementOfScrambleView();
                _movement.isMoving = true;
                setChanged();
                notifyObservers(_movement);
            }

            //Bring the draggable view to front;
            view.bringToFront();


            // Grows the box once per drag; the shrink on ACTION_UP clears the flag.
            if (!_isViewshrink) {
                //Enlarge the view so that the user can easily view the movement of the view
                applyGrowAnimation(view);
                _isViewshrink = true;
            }

            // Sizes used by the edge clamps below.
            int viewWidth = view.getMeasuredWidth();
            int viewHeight = view.getMeasuredHeight();
            // The dragging look is reapplied on every event.
            highLightDraggedView(view);
            // The box's record is found by its tag; it is null only if the tag has no entry.
            CustomView mtfCustomView = _mtfTextViews.get(view.getTag());
            int action = event.getAction();
            // Down records the start point, move follows the finger, and up commits or cancels.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //When the user starts drag
                    dx = event.getX();
                    // Recorded per gesture.
                    dy = event.getY();
                    break;

                // Moves the box with the finger and scrolls the content when the box nears an
                // edge.
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    float left, top = 0;

                    RelativeLayout.LayoutParams refImage_layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // New position = current margin + finger delta, on both axes.
                    left = refImage_layoutParams.leftMargin + (x - dx);
                    top = refImage_layoutParams.topMargin + (y - dy);

                    if (left < 0)
                        left = 0;
                    // The box cannot go above the content top; the scroll thumb is parked near its
                    // top.
                    if (top < 0) {
                        top = 0;
                        // 10dp matches the top position used for the thumb by scrollListener.
                        setMarginOfScrollThumb(_10DP);
                    }

                    //first  check if the content moved up, enable the list to move down further
                    if (_contentLayoutParams.topMargin < 0 && _contentLayoutParams.topMargin + top <= 0) {
                        //Check if this view is moving upwards
                        if ((mtfCustomView.originalTopMargin - top) > 0 || (top - Math.abs(_updatedMarginOfContentlayout)) <= 0) {
                            // Auto-scroll toward the top: the content moves opposite to the
                            // finger, but never past its fully-scrolled limit and never above
                            // margin 0.
                            float amt = _contentLayoutParams.topMargin - (y - dy);
                            // Lower limit: display height minus content height, the margin at
                            // which the last row is at the bottom.
                            if (amt < _displayHeight - _parentViewHeight)
                                amt = _displayHeight - _parentViewHeight;
                            // Only zero or negative margins are applied, so the content never
                            // shifts below its top.
                            if (amt <= 0)
                                setMarginOfContentLayout(-1, (int) amt);
                            //Update the scrollbar position
                            amt = _scrollThumbLayoutParams.topMargin + (y - dy) / _scrollScallingFactor;
                            // The thumb moves by the delta divided by the factor, but not above
                            // the track's top offset.
                            if (amt >= (_displayHeight - _scrollBarheight) / 2)
                                setMarginOfScrollThumb((int) amt);
                        }
                    }
                    // Auto-scroll toward the bottom starts when the box's bottom reaches the
                    // display bottom, with the current scroll taken into account.
                    if ((top + viewHeight >= _displayHeight && (top + viewHeight) < _parentViewHeight) ||
                            (top + viewHeight) - (Math.abs(_updatedMarginOfContentlayout)) >= _displayHeight) {

                        // Only when the box is not moving upward in this event.
                        if (!(refImage_layoutParams.topMargin > top)) {
                            // The absolute scroll offset converts the box's margin to its
                            // on-screen position.
                            if ((top + viewHeight) - Math.abs(_updatedMarginOfContentlayout) > _displayHeight) {
                                // Same clamp as the upward case: between the fully-scrolled margin
                                // and 0.
                                float amt = _contentLayoutParams.topMargin - (y - dy);
                                if (amt < _displayHeight - _parentViewHeight)
                                    amt = _displayHeight - _parentViewHeight;
                                if (amt <= 0)
                                    setMarginOfContentLayout(-1, (int) amt);
                                //Update the scrollbar position
                                if (_scrollThumbLayoutParams != null) {
                                    // Thumb follows the delta divided by the factor, but not past
                                    // the bottom of the track.
                                    amt = _scrollThumbLayoutParams.topMargin + (y - dy) / _scrollScallingFactor;
                                    // Bottom of the track: strip height minus thumb height plus
                                    // the top offset.
                                    if (amt <= (_scrollBarheight - _scrollThumbHeight + (_displayHeight - _scrollBarheight) / 2))
                                        setMarginOfScrollThumb((int) amt);
                                }

                            }

                        }
                    }

                    // The box stays inside the content width.
                    if (left + viewWidth > _parentViewWidth) {
                        left = _parentViewWidth - viewWidth;
                    }
                    // The box stays inside the content height, and the thumb is pinned to the
                    // bottom of the track.
                    if (top + viewHeight > _parentViewHeight) {
                        top = _parentViewHeight - viewHeight;
                        // Same bottom value as the limit used just above.
                        setMarginOfScrollThumb(_scrollBarheight - _scrollThumbHeight + (_displayHeight - _scrollBarheight) / 2);

                    }
                    // The position is applied before looking for the overlapped box.
                    refImage_layoutParams.setMarginStart((int) left);
                    refImage_layoutParams.topMargin = (int) top;


                    // The overlap search below uses this new top margin.
                    view.setLayoutParams(refImage_layoutParams);
                    //Check if this view should be intimated on the top of some other view
                    CustomView overLayed = getNearestTextView(refImage_layoutParams.topMargin, view.getTag().toString());


                    // Highlights a target only while the box is inside the column limits.
                    if (!isThisViewOutOfBoundary(view)) {

                        // Past half a box plus one gap from its rest slot, the closest other box
                        // in the column is highlighted as the swap target.
                        if (Math.abs(mtfCustomView.originalTopMargin - top) > (_distancebWMTFTextViews + view.getHeight() / 2)) {
                            // The highlighted box is found by its rest slot, not by its current
                            // position.
                            highLightOverLayedView(overLayed.view);
                            // The first highlight only records the tag.
                            if (_lasthOverTextTag.equals(""))
                                _lasthOverTextTag = overLayed.indexTag;
                            else if (_lasthOverTextTag != overLayed.indexTag) {
                                // Moving over a different box resets the previous one before
                                // recording the new tag.
                                resetMtfViewBackGround(_mtfTextViews.get(_lasthOverTextTag).view);
                                _lasthOverTextTag = overLayed.indexTag;
                            }
                        } else {
                            // Back near its own slot: the last highlighted box returns to its idle
                            // look.
                            if (!_lasthOverTextTag.equals("")) {
                                resetMtfViewBackGround(_mtfTextViews.get(_lasthOverTextTag).view);
                            }
                        }
                    } else if (!_lasthOverTextTag.equals(""))
                        resetMtfViewBackGround(_mtfTextViews.get(_lasthOverTextTag).view);
                    // Outside the limits, any highlight is cleared.
                    break;

                // On release: unlocks swiping, shrinks the box, clears the highlight, and then
                // either snaps the box back or commits the swaps.
                case MotionEvent.ACTION_UP:
                    // Sends the matching isMoving = false for the notice sent at the start.
                    if (_notyfiedToLockSwipe) {
                        _notyfiedToLockSwipe = false;
                        MovementOfScrambleView _movement = new MovementOfScrambleView();
                        _movement.isMoving = false;
                        setChanged();
                        notifyObservers(_movement);
                    }

                    // Undoes the grow started on the first move.
                    if (_isViewshrink) {
                        applyShrinkAnimation(view);
                        _isViewshrink = false;
                    }

                    // The box's current params, reused to snap it back if needed.
                    RelativeLayout.LayoutParams refImage_layoutParams2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    //When the user stops the drag

                    if (!_lasthOverTextTag.equals("")) {
                        // Clears the last drop-target highlight.
                        resetMtfViewBackGround(_mtfTextViews.get(_lasthOverTextTag).view);
                    }

                    // Without a record the drop is ignored, apart from resetting the box's look
                    // below.
                    if (mtfCustomView != null) {
                        // A drop outside the column limits returns the box to its rest position,
                        // with no swap.
                        if (isThisViewOutOfBoundary(view)) {
                            refImage_layoutParams2.setMarginStart(mtfCustomView.originalLeftMargin);
                            refImage_layoutParams2.topMargin = mtfCustomView.originalTopMargin;

                            view.setLayoutParams(refImage_layoutParams2);
                        } else {
                            // Performs the swaps and animations when the drop is far enough from
                            // the rest slot.
                            int order = getOrderOfDraggedPosition(view);
                            //Not moved far enough: put the view back to its position
                            if (order == -1) {
                                // Too close to its own slot: the box goes back and the order is
                                // unchanged.
                                refImage_layoutParams2.setMarginStart(mtfCustomView.originalLeftMargin);
                                refImage_layoutParams2.topMargin = mtfCustomView.originalTopMargin;

                                view.setLayoutParams(refImage_layoutParams2);
                            } else {
                                // Writes the new screen order into userSelection and marks the
                                // question attempted.
                                refreshNUpdateUserSelection();
                                setChanged();
                                notifyObservers();
                            }
                        }
                    } else
                        sop("view is null");

                    // The dragged box returns to its idle look in every case.
                    resetMtfViewBackGround(view);
                    break;
            }

            return true;
        }
    };


    /**
     * Builds the answer payload for this question, or returns null when the given remaining time
     * equals the stored one, i.e. when no time was spent.
     */
    @Override
    public JSONObject getSubmittableObject(long secondsRemaining) {

        // Equal values would give a timeSpent of 0.
        if (remainingQuestionTimerInSeconds == secondsRemaining)
            return null;
        // Any exception while filling is logged and the partly filled object is still returned.
        JSONObject questionResponseObject = new JSONObject();

        try {
            // Identifiers that tie the response to its question and section.
            questionResponseObject.put("questionGUID", questionGUID);
            questionResponseObject.put("SectionCode", sectionID);
            // Flags go out as "1" or "0" strings; validated is sent as is.
            questionResponseObject.put("attempted", attempted ? "1" : "0");
            questionResponseObject.put("validated", validated);
            questionResponseObject.put("bookmarked", !bookmarked ? "0" : "1");
            // Time spent = given remaining seconds minus the stored remaining seconds.
            questionResponseObject.put("timeSpent", (secondsRemaining - remainingQuestionTimerInSeconds));
            questionResponseObject.put("questionType", questionType.getDBVal());


            // each left option's choiceID is paired with the right option placed at the same display order
            JSONObject jsonObject;

            // One entry per left option, in left-list order.
            JSONArray arr = new JSONArray();

            // For example, left A at order 1 with right X at order 2 and Y at order 1 gives {key:
            // A.choiceID, value: Y.choice}.
            for (ExcelOption eob : options) {
                jsonObject = new JSONObject();

                // The key is the left option's choiceID; the value is the right option's choice
                // field.
                jsonObject.put("key", eob.choiceID);
                // The first right option with the same display order wins; if none matches, the
                // entry has no "value" field.
                for (ExcelOption op : userSelection) {
                    if (eob.choiceDisplayOrder == op.choiceDisplayOrder) {
                        jsonObject.put("value", op.choice);
                        break;
                    }
                }

                // Added whether or not a value was found.
                arr.put(jsonObject);
            }
            // The array is stored under "userResponse".
            questionResponseObject.put("userResponse", arr);


        } catch (Exception e) {
            e.printStackTrace();

        }
        // Null is returned only by the early time check; otherwise an object is always returned.
        return questionResponseObject;
    }


    /**
     * Plays a drag demo on a right box, or removes the overlay when the demo is off. It needs
     * _helpTransparentLayout, _helpThumbImage and the rendered right boxes.
     */
    private void makeDemo() {

        // Runs only when the overlay exists and the demo is enabled.
        if (_helpTransparentLayout != null && _showDemo) {

            // The overlay and its hand image are drawn above the boxes.
            _helpTransparentLayout.bringToFront();

            /**
             * Demo
             * Drag a right list view upwards and back down again
             * and animate
             */
            if (userSelection.size() >= 2) {
                // The box moves up two rows when there are more than two, otherwise one. For
                // example, five rows animate "R_2" up two heights, and two rows animate "R_1" up
                // one.
                final int anim_dist = userSelection.size() > 2 ? 2 : 1;
                // The same number picks both the box and how many rows it travels.
                final View mtfViewToAnimate = _mtfTextViews.get("R_" + anim_dist).view;
                RelativeLayout.LayoutParams firstViewParam = (RelativeLayout.LayoutParams) mtfViewToAnimate.getLayoutParams();


                // The hand starts 130 px above the box, horizontally in the middle of the right
                // column.
                RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) _helpThumbImage.getLayoutParams();
                thumbParams.topMargin = firstViewParam.topMargin - 130;
                thumbParams.setMarginStart(firstViewParam.leftMargin + _rightLayoutWidth / 2);
                _helpThumbImage.setLayoutParams(thumbParams);
                // The box gets the same grow and highlight as a real drag.
                applyGrowAnimation(mtfViewToAnimate);
                highLightDraggedView(mtfViewToAnimate);

                // Travel distance = number of rows × box height, without the gap.
                final int presentValue = anim_dist * mtfViewToAnimate.getMeasuredHeight();
                // Start margin, captured once so each frame is relative to it.
                final int presentMargin = firstViewParam.topMargin;
                // Upward leg: the animated value is subtracted from the start margin.
                final ValueAnimator anmtr = ValueAnimator.ofInt(presentValue);
                // Each leg lasts 2 seconds.
                anmtr.setDuration(2000);
                anmtr.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtfViewToAnimate.getLayoutParams();
                        // The box and the hand move together on each frame.
                        params.topMargin = presentMargin - (Integer) animation.getAnimatedValue();
                        mtfViewToAnimate.setLayoutParams(params);
                        //Update the thumb layout params

                        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) _helpThumbImage.getLayoutParams();
                        thumbParams.topMargin = params.topMargin - 130;
                        _helpThumbImage.setLayoutParams(thumbParams);

                        // The listener detaches when the full distance is reached.
                        if ((Integer) animation.getAnimatedValue() >= presentValue) {
                            anmtr.removeAllListeners();
                        }
                    }
                });
                anmtr.start();
                // Return leg, played back after the upward leg.
                final ValueAnimator anmtr1 = ValueAnimator.ofInt(presentValue);
                // The start delay equals the first leg's duration, so the two legs run back to
                // back.
                anmtr1.setStartDelay(2000);
                anmtr1.setDuration(2000);
                // The return leg starts where the upward leg ends.
                final int finalMargin = presentMargin - presentValue;
                anmtr1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtfViewToAnimate.getLayoutParams();
                        // Adds the animated value back, ending at the original margin.
                        params.topMargin = finalMargin + (Integer) animation.getAnimatedValue();
                        mtfViewToAnimate.setLayoutParams(params);
                        //Update the thumb layout params

                        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) _helpThumbImage.getLayoutParams();
                        thumbParams.topMargin = params.topMargin - 130;
                        _helpThumbImage.setLayoutParams(thumbParams);

                        // At the end the box shrinks and returns to its idle look, and the overlay
                        // is hidden and removed.
                        if ((Integer) animation.getAnimatedValue() >= presentValue) {
                            applyShrinkAnimation(mtfViewToAnimate);
                            resetMtfViewBackGround(mtfViewToAnimate);
                            // The overlay is removed from the layout, so makeDemo only animates
                            // again once a new overlay is assigned.
                            _helpTransparentLayout.setVisibility(View.INVISIBLE);
                            _outerlayout.removeView(_helpTransparentLayout);
                            anmtr1.removeAllListeners();
                        }
                    }
                });
                // Both animators are started together; the delay keeps them in sequence.
                anmtr1.start();

            }
        } else if (_helpTransparentLayout != null) {
            // With the demo disabled the overlay is hidden and removed, with no animation.
            _helpTransparentLayout.setVisibility(View.INVISIBLE);
            _outerlayout.removeView(_helpTransparentLayout);

        }

    }

    private void sop(String value) {
    }
}
