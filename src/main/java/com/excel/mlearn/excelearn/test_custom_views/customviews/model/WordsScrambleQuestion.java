/*
 * Renders a words-scramble question as word tiles that flow left to right in rows, lets the user
 * drag one tile at a time to reorder them, and writes the resulting order back into the options.
 * renderView builds the container, then renderData lays out one tile per option, records each in
 * _textViews keyed "_" plus its index, and adds a solution panel below. During a drag,
 * moveListener finds a nearby home slot and calls moveViews or reArrangeAllViews to shift and
 * renumber the other tiles. On release, correctSpaces reflows every tile, updates each option's
 * choiceDisplayOrder and notifies observers. The layout cursor fields are scratch state shared by
 * these methods, and _outerlayout changes meaning after each render, so each re-render first
 * resets it to its parent; in review mode tiles cannot be dragged and carry a correct or wrong
 * icon.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.InvalidArgumentSizeException;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONObject;

public class WordsScrambleQuestion extends ExcelTestQuestion {

    /**
     * Row container holding the tiles; its id is the anchor for the solution panel's BELOW rule.
     */
    private RelativeLayout _parentLayout;
    /**
     * Gap before each tile and between rows; both become 5dp in pixels once density is known, e.g.
     * 10 px at density 2.0.
     */
    private int _leftMarginInDp = 10, _topMarginInDp = 10;
    /**
     * Flow-layout cursor shared by renderData, reArrangeAllViews, moveViews and correctSpaces,
     * each of which sets it before laying tiles out; moveView reads and advances it on behalf of
     * its caller.
     */
    private int _occupiedWidth = 0, _occupiedHeight = 0;
    /**
     * Lowest edge a dragged tile may reach: the first tile's bottom, moved to the newest row's
     * bottom whenever renderData wraps.
     */
    private int _bottomPoint;
    private int _parentViewWidth;
    private int _parentViewHeight;
    /**
     * Top margin of the last row built by renderData; it stays equal to _topMarginInDp when all
     * tiles fit on one row, which getNearestNonNullTextView checks for.
     */
    private int _lastRowTopPoint;
    /**
     * Narrowest tile width; half of it is the distance within which getNearestTextView accepts a
     * neighbour.
     */
    private int _minWidthOfView = 0;
    private int _5DP;
    private int _10DP;
    /**
     * True from the first touch event of a drag until ACTION_UP, so the movement-started and
     * movement-ended notices are each sent once per drag.
     */
    private boolean _notyfiedToLockSwipe = false;
    /**
     * originalOrder of the tile currently allowed to move, or -1 when none; touches on every other
     * tile are refused until correctSpaces clears it.
     */
    private int lastDraggedViewId = -1;
    /**
     * Guards the grow animation so it runs on the first touch event of a drag and not on every
     * move; set back on release.
     */
    private Boolean _isViewshrink = true;
    /**
     * Starts as the question's container, then points at the tile area after
     * initializeBaseViewsAndValues and at _parentLayout after renderData, so methods that
     * re-render first step back to its parent.
     */
    private RelativeLayout _outerlayout;
    /**
     * Tiles keyed by indexTag ("_0", "_1", ...). TreeMap sorts these keys as strings, so "_10"
     * comes before "_2"; loops that need index order build the key from the index instead.
     */
    private TreeMap<String, CustomView> _textViews;
    private RelativeLayout _solutionLayout;
    /**
     * Tag set on the review status icon added inside a tile.
     */
    private final String REVIEW_STATUS_IMAGE= "statusImage";


    public WordsScrambleQuestion(Context context) {
        super();
        this.context = context;
        this.questionType = ExcelTPConstant.QUESTION_TYPE.SCRAMBLED_WORDS;
    }

    /**
     * Releases the three layouts built here before calling the superclass.
     */
    @Override
    public void clearMemory() {
        setNullToView(_parentLayout);
        setNullToView(_solutionLayout);
        setNullToView(_outerlayout);
        super.clearMemory();
    }

    @Override
    public void renderView(final ViewGroup questionOptionView) {
        // Posted rather than run at once because renderData reads the container's measured width
        // to decide where rows wrap.
        questionOptionView.post(new Runnable() {
            @Override
            public void run() {
                _outerlayout = (RelativeLayout) questionOptionView;
                // A fresh map per render; renderData fills it with one entry per option.
                _textViews = new TreeMap<>();
                initializeBaseViewsAndValues();
                // First render shows the tiles in their stored order with the solution panel
                // hidden.
                renderData(optionsCopy,View.GONE);
            }
        });
    }

    /**
     * Rebuilds the tiles for a new configuration while keeping the solution panel's current
     * visibility.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After a render _outerlayout is _parentLayout, so stepping to its parent gets back the
        // container the solution panel belongs in.
        _outerlayout = (RelativeLayout) _outerlayout.getParent();
        _outerlayout.post(new Runnable() {
            @Override
            public void run() {
                // Visibility is read before the panel is removed so the re-render can restore it.
                int _mainLayoutVisibility=_solutionLayout.getVisibility();
                if (_solutionLayout != null && (ViewGroup) _solutionLayout.getParent() != null) {
                    ((ViewGroup) _solutionLayout.getParent()).removeView(_solutionLayout);
                }
                if (isInReviewMode) {
                   if(_mainLayoutVisibility==View.VISIBLE){
                       // Placeholders sized to the option count so set() can place each clone at
                       // index answerOrder - 1; each answerOrder must parse to a number from 1 to
                       // that count, or the parse or the set throws.
                       List<ExcelOption> renderOpt = new ArrayList<>();
                       for (int i = 0; i < optionsCopy.size(); i++) {
                           ExcelOption opt = new ExcelOption();
                           renderOpt.add(opt);
                       }
                       for (ExcelOption entry : optionsCopy) {
                           ExcelOption entryClone = new ExcelOption(entry);
                           // Display order is made equal to answerOrder, so the review icons
                           // chosen in renderData all come out as correct.
                           entryClone.choiceDisplayOrder = Integer.valueOf(entryClone.answerOrder);
                           renderOpt.set(Integer.valueOf(entryClone.answerOrder) - 1, entryClone);
                       }
                       // Review with the solution shown lays tiles out in the answer order;
                       // otherwise the user's order in optionsCopy is kept.
                       renderData(renderOpt,_mainLayoutVisibility);
                   }else{
                       renderData(optionsCopy,_mainLayoutVisibility);
                   }
                } else {
                    renderData(optionsCopy,_mainLayoutVisibility);
                }
            }
        });

    }

    @Override
    public void setOptions(List<ExcelOption>... _options) {
        // Expects exactly one option list; with any other count the InvalidArgumentSizeException
        // is caught here and options keeps its earlier value.
        try {
            super.setOptions(_options);

            if (_options.length == 1) {
                options = _options[0];
            } else {
                throw new InvalidArgumentSizeException("Invalid input");
            }
        } catch (InvalidArgumentSizeException _exception) {

        }
        // Must run after options is assigned, because it matches correctSelection against options.
        setCorrectOptions();
        // Copies of each option, so dragging changes only optionsCopy and refreshView can rebuild
        // the starting order from options.
        optionsCopy = new ArrayList<>();
        for (ExcelOption _option : options) {
            optionsCopy.add(new ExcelOption(_option));
        }


    }

    @Override
    public List<ExcelOption> getUserSelection() {
        // A new list holding the same option objects as optionsCopy, in its order, so later
        // changes to those objects show through.
        userSelection = new ArrayList<>();
        for (ExcelOption _option : optionsCopy) {
            userSelection.add(_option);
        }
        return userSelection;
    }

    @Override
    public void updateUserSelection(List<ExcelOption> currentSelection) {
        // Called by correctSpaces after each drop with the options ordered by their new
        // choiceDisplayOrder; also marks the question attempted.
        this.optionsCopy = currentSelection;
        attempted = true;
        renderRefreshButton();
    }


    @Override
    public void refreshView() {
        // Same parent step as in onConfigurationChanged; the panel is removed because renderData
        // adds a new one.
        _outerlayout = (RelativeLayout) _outerlayout.getParent();
        if (_solutionLayout != null && (ViewGroup) _solutionLayout.getParent() != null) {
            ((ViewGroup) _solutionLayout.getParent()).removeView(_solutionLayout);
        }
        // Restores the starting order from fresh copies of options and clears the attempted flag.
        optionsCopy = new ArrayList<>();
        for (ExcelOption _option : options) {
            optionsCopy.add(new ExcelOption(_option));
        }
        attempted = false;
        renderData(optionsCopy,View.GONE);


    }

    /**
     * Rebuilds correctSelection as copies of the options whose choiceDisplayOrder matches each
     * correct entry, in correctSelection's order. A null correctSelection yields an empty list, an
     * entry matching no option is dropped, and an entry matching several options adds each of
     * them.
     */
    public void setCorrectOptions(){
        List<ExcelOption> tmpOptList = new ArrayList<>();
        if (correctSelection != null) {
            for (int index = 0; index < correctSelection.size(); index++) {
                for (int optIndex = 0; optIndex < options.size(); optIndex++) {
                    if(options.get(optIndex).choiceDisplayOrder==correctSelection.get(index).choiceDisplayOrder){
                        tmpOptList.add(options.get(optIndex));
                    }
                }
            }
        }
        correctSelection = new ArrayList<>();
        for (ExcelOption option : tmpOptList) {
            correctSelection.add(new ExcelOption(option));
        }
    }

    @Override
    public void showHideSolution(ViewGroup mainLayout,int visibility){

        // The old panel comes off first since renderData creates and adds a new one.
        if (_solutionLayout != null && (ViewGroup) _solutionLayout.getParent() != null) {
            ((ViewGroup) _solutionLayout.getParent()).removeView(_solutionLayout);
        }
        setActionLayout();
        // Only review mode re-renders here; outside it the method just removes the panel and calls
        // setActionLayout.
        if (isInReviewMode) {
            _outerlayout = (RelativeLayout) _outerlayout.getParent();
            // Showing the solution lays tiles out in answer order, as in onConfigurationChanged;
            // hiding it goes back to the user's order.
            if(visibility == View.VISIBLE) {
                List<ExcelOption> renderOpt = new ArrayList<>();
                for (int i = 0; i < optionsCopy.size(); i++) {
                    ExcelOption opt = new ExcelOption();
                    renderOpt.add(opt);
                }
                for (ExcelOption entry : optionsCopy) {
                    ExcelOption entryClone = new ExcelOption(entry);
                    entryClone.choiceDisplayOrder = Integer.valueOf(entryClone.answerOrder);
                    renderOpt.set(Integer.valueOf(entryClone.answerOrder) - 1, entryClone);
                }
                renderData(renderOpt,visibility);
            }else {
                renderData(optionsCopy,visibility);
            }
        }
    }

    private void sop(String msg){
    }

    /**
     * Adds the question header at the top with a fixed id, then an empty layout anchored below it,
     * sized to the container's measured width and its measured height less the header's. That
     * layout replaces _outerlayout, so the tile area and solution panel go under the header.
     */
    private void renderQues() {

        sop("question render called");
        RelativeLayout questionparentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams questionparentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        questionparentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        questionparentLayout.setLayoutParams(questionparentLayoutParams);
        questionparentLayout.setId(R.id.word_scramble_question_parent_layout_id);
        renderQuestionAndMarks(questionparentLayout,null,null);
        _outerlayout.addView(questionparentLayout);

        RelativeLayout nouterlayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams nouterlayoutParams = new RelativeLayout.LayoutParams
                (_outerlayout.getMeasuredWidth(), _outerlayout.getMeasuredHeight()- questionparentLayout.getMeasuredHeight());
        nouterlayoutParams.addRule(RelativeLayout.BELOW, R.id.word_scramble_question_parent_layout_id);
        nouterlayout.setLayoutParams(nouterlayoutParams);
        nouterlayout.measure(0, 0);

        _outerlayout.addView(nouterlayout);
        sop("question rendered _outerlayout width and height" +_outerlayout.getMeasuredWidth()+" "+
                _outerlayout.getMeasuredHeight());

        _outerlayout = nouterlayout;
        sop("changer reference _outerlayout width and height" +_outerlayout.getMeasuredWidth()+" "+
                _outerlayout.getMeasuredHeight());

    }

    /**
     * Clears the container and sets up the tile area. 5dp and 10dp become pixels via the display
     * density, e.g. density 1.5 gives 7 and 15 after truncation. The header is built only when
     * questionText is non-empty; either way a white _parentLayout is added to _outerlayout.
     */
    private void initializeBaseViewsAndValues() {
        _outerlayout.removeAllViews();
        density = context.getResources().getDisplayMetrics().density;
        _5DP = (int) (5.0f * density);
        _10DP = (int) (10.0f * density);
        _leftMarginInDp = _5DP;
        _topMarginInDp = _5DP;
        if (questionText != null && questionText.length() > 0) {
            renderQues();
        }
        _parentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _parentLayout.setLayoutParams(parentLayoutParams);
        _parentLayout.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
        _parentLayout.measure(0, 0);
        _parentLayout.setId(R.id.word_scramble_parent_layout_id);
        _outerlayout.addView(_parentLayout);
    }

    /**
     * Lays the given options out as tiles and rebuilds the solution panel. Each tile gets
     * _leftMarginInDp before it, and a tile that would cross _parentViewWidth starts a new row one
     * tile height plus a margin lower. E.g. with width 300, margin 5 and tiles 100, 120 and 90
     * wide, the lefts are 5 and 110, and the third (235 + 90 > 300) wraps to left 5 on row two.
     */
    private void renderData(List<ExcelOption> _options,int visibility) {

        _5DP = (int) (5.0f * density);
        _10DP = (int) (10.0f * density);
        _leftMarginInDp = _5DP;
        _topMarginInDp = _5DP;
        _parentLayout.removeAllViews();// refresh only before adding new items
        // Width is read from the container before _outerlayout is switched to _parentLayout at the
        // end; it also seeds the search for the narrowest tile.
        _minWidthOfView = _parentViewWidth = _outerlayout.getMeasuredWidth();
        _bottomPoint = 0;
        _occupiedHeight = _topMarginInDp;
        _occupiedWidth = 0;
        _lastRowTopPoint = _topMarginInDp;
        int orderNo = 0;

        for (ExcelOption option : _options) {
            CustomView customView = new CustomView();
            View dynamicTextView = this.getDynamicTextView(option.questionChoiceText, "", orderNo, option);

            _occupiedWidth += _leftMarginInDp;
            sop("SCRAMBLE width before --  "+dynamicTextView.getMeasuredWidth());
            // In review mode a status icon is pinned to the tile's top right; the tile is widened
            // by a third of the icon's width and measured again so later width checks include it.
            if(isInReviewMode){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                ImageView ivStatus = new ImageView(context);
                ivStatus.setLayoutParams(params);
                ivStatus.setPadding(0, 0, 0, 0);
                ivStatus.setTag(REVIEW_STATUS_IMAGE);
                // No icon image is set when answerOrder is empty; otherwise the icon is correct
                // only when answerOrder equals the tile's display order.
                if (!option.answerOrder.isEmpty()) {
                    if (Integer.valueOf(option.answerOrder) == option.choiceDisplayOrder) {
                        ivStatus.setImageResource(R.drawable.ic_tp_correct);
                    } else
                        ivStatus.setImageResource(R.drawable.ic_tp_wrong);
                }
                ivStatus.measure(0, 0);
                sop("image -- "+ivStatus.getMeasuredWidth());
                dynamicTextView.setLayoutParams(new RelativeLayout.LayoutParams(dynamicTextView.getMeasuredWidth() + ivStatus.getMeasuredWidth()/3,
                        dynamicTextView.getMeasuredHeight()));
                ((RelativeLayout)dynamicTextView).addView(ivStatus);
                dynamicTextView.measure(0,0);
            }

            sop("SCRAMBLE width After --  "+dynamicTextView.getMeasuredWidth());
            //bottompoint is taken from the first textView here;
            //later it is only updated when a view wraps to a new row
            if (_bottomPoint == 0) {
                _bottomPoint = _topMarginInDp + dynamicTextView.getMeasuredHeight();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dynamicTextView.getLayoutParams();

            // _occupiedWidth already includes the gap before this tile when the wrap is checked.
            if (_occupiedWidth + dynamicTextView.getMeasuredWidth() > _parentViewWidth) {
                _occupiedWidth = _leftMarginInDp;
                _occupiedHeight += dynamicTextView.getMeasuredHeight() + _topMarginInDp;
                // _bottomPoint and _lastRowTopPoint follow the newest row, so after the loop they
                // describe the last row.
                _bottomPoint = _occupiedHeight + dynamicTextView.getMeasuredHeight();
                _lastRowTopPoint = _occupiedHeight;
            }
            params.leftMargin = _occupiedWidth;
            params.topMargin = _occupiedHeight;
            if(_minWidthOfView > dynamicTextView.getMeasuredWidth()){
                _minWidthOfView = dynamicTextView.getMeasuredWidth();
            }
            dynamicTextView.setLayoutParams(params);

            // originalLeftMargin and originalTopMargin hold the tile's home slot. order and
            // indexTag start as the list position and change with later moves, while originalOrder
            // keeps the starting index for the one-drag-at-a-time lock.
            customView.view = dynamicTextView;
            customView.originalLeftMargin = _occupiedWidth;
            customView.originalTopMargin = _occupiedHeight;
            customView.text = option.questionChoiceText;
            customView.order = orderNo;
            customView.option = option;
            customView.originalOrder = orderNo;
            customView.indexTag = "_" + orderNo;
            customView.measuredWidth = dynamicTextView.getMeasuredWidth();
            customView.measuredHeight = dynamicTextView.getMeasuredHeight();

            _occupiedWidth += (dynamicTextView.getMeasuredWidth());
            // Review tiles get no touch listener, so they cannot be dragged.
            if (!isInReviewMode)
                dynamicTextView.setOnTouchListener(moveListener);
            // View tag equals the map key; the touch listener looks tiles up by it, and resetTags
            // keeps the two in step.
            dynamicTextView.setTag(customView.indexTag);
            _parentLayout.addView(dynamicTextView);
            _textViews.put(customView.indexTag, customView);
            orderNo++;
        }

        _parentLayout.measure(0, 0);

        sop("Adding solution layout...");
        _solutionLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams solutionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Panel sits below _parentLayout, found by its id, and against the bottom of the
        // container.
        solutionLayoutParams.addRule(RelativeLayout.BELOW, _parentLayout.getId());
        solutionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        solutionLayoutParams.topMargin = _10DP;
        solutionLayoutParams.setMargins(10, 10, 10, 10);
        _solutionLayout.setLayoutParams(solutionLayoutParams);
        _solutionLayout.setPadding(5, 5, 5, 5);

        renderSolutionLayout(_solutionLayout);
        _solutionLayout.measure(0, 0);
        // Without a descriptive solution the panel stays INVISIBLE whatever visibility was asked
        // for.
        if(descriptiveSolution!=null && !descriptiveSolution.isEmpty()){
            _solutionLayout.setVisibility(visibility);
        }else{
            _solutionLayout.setVisibility(View.INVISIBLE);
        }
        _outerlayout.addView(_solutionLayout);

        // From here _outerlayout is the tile area, which is why later re-renders step back to its
        // parent first.
        _outerlayout = _parentLayout;
        _outerlayout.measure(0, 0);
        // Tile-area height, used by getNearestTextView as a starting distance larger than any real
        // one.
        _parentViewHeight = _outerlayout.getMeasuredHeight();

    }


    /**
     * Finds the tile whose home slot is on the row nearest the dragged tile's top, via
     * findTargetRow, and closest to the point (top, left), skipping the dragged tile. Returns null
     * unless that distance is under half the narrowest tile width, so tiles only shift when the
     * drag comes close to another home slot.
     */
    private CustomView getNearestTextView(int top, int left, CustomView currentTextViewModel) {
        String currentTextViewKey = currentTextViewModel.indexTag;
        String nearestTextViewKey = "";

        float prevDistance = _parentViewHeight * 100;

        int targetRow = findTargetRow(currentTextViewModel, top);

        for (Map.Entry<String, CustomView> entry : _textViews.entrySet()) {
            String nearTextViewKey = entry.getKey();

            if (nearTextViewKey != currentTextViewKey) {
                CustomView textViewModel = entry.getValue();

                if (textViewModel.originalTopMargin == targetRow) {
                    float distance = getDistanceValue(top, left, textViewModel.originalTopMargin, textViewModel.originalLeftMargin);
                    if (distance < prevDistance) {
                        nearestTextViewKey = textViewModel.view.getTag().toString();
                        prevDistance = distance;
                    }
                }
            }
        }
        CustomView nearestTextView = null;

        if (nearestTextViewKey != "" && prevDistance < (_minWidthOfView/2))
            nearestTextView = _textViews.get(nearestTextViewKey);

        return nearestTextView;
    }


    /**
     * Used on release: when the tile is dropped on the last row of a multi-row layout, returns the
     * rightmost other tile on that row so the dragged tile can take its place. Returns null when
     * the target row is not the last row, when there is only one row, or when the row holds no
     * other tile.
     */
    private CustomView getNearestNonNullTextView(int top, int left, CustomView currentTextViewModel) {
        String currentTextViewKey = currentTextViewModel.indexTag;
        String nearestTextViewKey = "";

        int targetRow = findTargetRow(currentTextViewModel, top);

        // Starts at the smallest left margin a tile can have, since both margins are 5dp, so the
        // first tile on a row still qualifies.
        int nearestLeftMargin = _topMarginInDp;
        if (_lastRowTopPoint != targetRow || _lastRowTopPoint == _topMarginInDp)
            return null;

        for (Map.Entry<String, CustomView> entry : _textViews.entrySet()) {
            String nearTextViewKey = entry.getKey();

            if (nearTextViewKey != currentTextViewKey) {
                CustomView textViewModel = entry.getValue();
                if (textViewModel.originalTopMargin == targetRow && textViewModel.originalLeftMargin >= nearestLeftMargin) {
                    nearestTextViewKey = textViewModel.view.getTag().toString();
                    nearestLeftMargin = textViewModel.originalLeftMargin;
                }
            }
        }

        CustomView nearestTextView = null;

        if (nearestTextViewKey != "")
            nearestTextView = _textViews.get(nearestTextViewKey);

        return nearestTextView;
    }

    /**
     * Snaps a top margin to the row it overlaps most, rows being one tile height plus a margin
     * apart. E.g. tile height 40 and margin 5 give row height 45; top 60 becomes 55, 55 / 45 =
     * 1.22, fraction below 0.6, so row 1 at 50; top 80 gives 75 / 45 = 1.67, so row 2 at 95. These
     * match the row tops renderData produces: 5, 50, 95.
     */
    private int findTargetRow(CustomView currentTextViewModel, int top) {
        int _rowCount = 1;
        int _rowHeight = currentTextViewModel.measuredHeight + _topMarginInDp;
        top = top - _topMarginInDp;
        // Anything within 60% of a tile height below the first row's top counts as the first row.
        if (top < (_rowHeight - _topMarginInDp) * 0.6)
            return _topMarginInDp;

        float _rowPosition = top * 1.0f / _rowHeight;

        float target = (float) (_rowPosition - Math.floor(_rowPosition));
        if (target < 0.6)
            _rowCount = (int) Math.floor(_rowPosition);
        else
            _rowCount = (int) Math.floor(_rowPosition) + 1;

        return _rowCount * _rowHeight + _topMarginInDp;
    }

    /**
     * Euclidean distance between (x1, y1) and (x2, y2); callers pass top then left for each point.
     */
    private float getDistanceValue(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Builds one tile: a single-line centred TextView inside a RelativeLayout with the
     * word-arrangement background. Both are measured unconstrained, so the measured width is the
     * word's natural width plus padding, which renderData uses for wrapping. Text sizes divide a
     * pixel dimension by density, turning it back into sp, e.g. 30 px at density 2 gives 15.
     */
    private View getDynamicTextView(String value, String tag, int index, ExcelOption option) {

        RelativeLayout outerLayout = new RelativeLayout(context);
        outerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        outerLayout.setPadding(0,0,0,0);
        outerLayout.setMinimumWidth(0);


        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        // 3.5dp of padding on each side, truncated to whole pixels.
        int padding = (int) (density * 3.5);
        textView.setPadding(padding, padding, padding, padding);

        textView.setSingleLine();
        textView.setText(value);
        textView.setMinimumWidth(0);
        textView.setTextSize(context.getResources().getDimension(R.dimen.SP_13)/density);
        textView.setTextColor(context.getResources().getColor(R.color.sub_heading_text_color));
        textView.setText(value);
        textView.setTextSize((int) (context.getResources().getDimension(R.dimen.SP_15) /density));
        textView.setTextColor(Color.parseColor("#5D5D5D"));
        textView.setGravity(Gravity.CENTER);


        textView.measure(0,0);
        outerLayout.addView(textView);
        outerLayout.setBackgroundResource(R.drawable.textview_word_arrangement);
        outerLayout.measure(0,0);

        return outerLayout;
    }

    /**
     * Drag handler for tiles. Only the tile recorded in lastDraggedViewId reacts until
     * correctSpaces clears it. The first event of a drag tells observers movement started, grows
     * the tile and highlights it; moves follow the finger and may reorder the others; release
     * snaps the tile home, shrinks it and reflows all tiles.
     */
    private View.OnTouchListener moveListener = new View.OnTouchListener() {
        // Touch point inside the tile at ACTION_DOWN; each move offsets the margins by how far the
        // finger has drifted from it.
        private float dx = 0;
        private float dy = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Tag is the indexTag key that resetTags keeps current.
            CustomView customView = _textViews.get(view.getTag());
            if(lastDraggedViewId == -1){
                lastDraggedViewId = customView.originalOrder;
            }
            // Returning false leaves another tile's events unhandled while a drag or its settling
            // is in progress.
            if (lastDraggedViewId != customView.originalOrder) {
                return false;
            }
            if (!_notyfiedToLockSwipe) {
                _notyfiedToLockSwipe = true;
                MovementOfScrambleView moverMent = new MovementOfScrambleView();
                moverMent.isMoving = true;
                setChanged();
                notifyObservers(moverMent);
            }
            view.bringToFront();
            if(_isViewshrink) {
                _isViewshrink = false;
                applyGrowAnimation(view);
            }
            highLightDraggedView(view);

            int _mtfViewWidth = customView.measuredWidth;
            int _mtfViewHeight = customView.measuredHeight;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dx = event.getX();
                    dy = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    // getX and getY are relative to the tile, so x - dx is how far the finger has
                    // drifted from the grab point since the tile last moved.
                    float leftMargin = layoutParams.leftMargin + (x - dx);
                    float topMargin = layoutParams.topMargin + (y - dy);

                    // Keeps the tile inside the tile area: not left of 0 or above 5dp, not past
                    // the right edge and not below _bottomPoint.
                    if (leftMargin < 0) leftMargin = 0;
                    if (topMargin < _5DP) topMargin = _5DP;

                    if ((leftMargin + _mtfViewWidth) > _parentViewWidth)
                        leftMargin = _parentViewWidth - _mtfViewWidth;

                    if ((topMargin + _mtfViewHeight) > _bottomPoint)
                        topMargin = _bottomPoint - _mtfViewHeight;

                    layoutParams.leftMargin = (int) leftMargin;
                    layoutParams.topMargin = (int) topMargin;

                    view.setLayoutParams(layoutParams);

                    // Looks for a new slot only once the tile is more than half its height or 20dp
                    // from its home slot. A tile later in order than its neighbour moves back with
                    // moveViews, an earlier one moves forward with reArrangeAllViews, and equal
                    // order does nothing.
                    if (Math.abs(customView.originalTopMargin - topMargin) > _mtfViewHeight / 2
                            || Math.abs(customView.originalLeftMargin - leftMargin) > _10DP*2) {
                        CustomView nearestTextViewModel = getNearestTextView((int) topMargin, (int) leftMargin, customView);
                        if (nearestTextViewModel != null) {
                            if (customView.order > nearestTextViewModel.order) {
                                moveViews(customView, nearestTextViewModel, 1);
                            } else if (customView.order < nearestTextViewModel.order)
                                reArrangeAllViews(customView, nearestTextViewModel);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Ends the swipe lock sent on the first event of the drag.
                    if (_notyfiedToLockSwipe) {
                        _notyfiedToLockSwipe = false;
                        MovementOfScrambleView moverMent = new MovementOfScrambleView();
                        moverMent.isMoving = false;
                        setChanged();
                        notifyObservers(moverMent);
                    }
                    // Uses the laid-out position; a drop far enough from home onto the last row of
                    // a multi-row layout sends the tile to that row's rightmost slot.
                    if (Math.abs(customView.originalTopMargin - view.getTop()) > _mtfViewHeight / 2
                            || Math.abs(customView.originalLeftMargin - view.getLeft()) > _10DP*2) {
                        CustomView nearestTextViewModel = getNearestNonNullTextView(view.getTop(), view.getLeft(), customView);
                        if (nearestTextViewModel != null) {
                            reArrangeAllViews(customView, nearestTextViewModel);

                        }
                    }
                    applyShrinkAnimation(view);
                    _isViewshrink = true;
                    resetViewBackGround(view);
                    // Snaps the dragged tile to its possibly new home slot without animation, then
                    // correctSpaces reflows every tile.
                    refreshTextView(customView, false);
                    correctSpaces();

                    break;
                default:
                    break;
            }

            return true;
        }
    };

    private void highLightDraggedView(View view){
        // Dragging colour is the theme colour's RGB with alpha 0x88, e.g. theme 0xFF3366CC gives
        // "#883366cc".
        String scrambleDragViewBackgroundColor = "#88"+ String.format("%06x", Constants.getThemeColor(context) & 0x00ffffff);
        GradientDrawable textViewRoundCornerDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.textview_round_corner_dragging);
        textViewRoundCornerDrawable.setColor(Color.parseColor(scrambleDragViewBackgroundColor));
        view.setBackground(textViewRoundCornerDrawable);
    }

    private void resetViewBackGround(View view){
        view.setBackgroundResource(R.drawable.textview_word_arrangement);
    }


    /**
     * Moves the dragged tile forward to nearestMtfViewModel's index. Starting from the dragged
     * tile's home slot, each later tile up to that index moves back one index into the next free
     * slot, the dragged tile's slot is reserved when the loop reaches that index, and later tiles
     * keep their index but are laid out again. E.g. tiles 0 to 4, drag 1 onto 3: 2 becomes 1, 3
     * becomes 2, the dragged tile becomes 3, giving 0 2 3 1 4.
     */
    private void reArrangeAllViews(CustomView currentTextViewModel, CustomView nearestMtfViewModel) {
        String currentTextViewxKey = currentTextViewModel.indexTag;

        int currentViewIndex = Integer.valueOf(currentTextViewxKey.substring(1));
        // The last tile has nothing after it to move past, so nothing changes.
        if (currentViewIndex >= _textViews.size() - 1)
            return;

        int nearestOrder = nearestMtfViewModel.order;
        String nearestTagName = nearestMtfViewModel.indexTag;

        String mtfViewTagName = "";

        int mtfViewCount = _textViews.size();

        _occupiedWidth = currentTextViewModel.originalLeftMargin;
        _occupiedHeight = currentTextViewModel.originalTopMargin;

        int modelLeftMargin = 0;
        int modelTopMargin = 0;

        for (int mtfViewIndex = currentViewIndex; mtfViewIndex <mtfViewCount; mtfViewIndex++) {
            mtfViewTagName = "_" + mtfViewIndex;
            // Lookups use the old keys, which stay valid until resetTags runs at the end.
            CustomView textViewModel = _textViews.get(mtfViewTagName);

            if (textViewModel != null && textViewModel.order != currentTextViewModel.order) {
                int newIndex = 0;
                if (textViewModel.order > nearestOrder)
                    newIndex=0;
                else
                    newIndex = -1;
                moveView(textViewModel, mtfViewIndex + newIndex, 0);
                _occupiedWidth += textViewModel.measuredWidth+_leftMarginInDp;
            }

            // The slot is reserved after the nearest tile has been placed one index back, so the
            // dragged tile lands right after it, wrapping if it does not fit.
            if (nearestOrder == mtfViewIndex) {
                if (_occupiedWidth + currentTextViewModel.measuredWidth > _parentViewWidth) {
                    _occupiedWidth = _leftMarginInDp;
                    _occupiedHeight += _topMarginInDp+currentTextViewModel.measuredHeight;
                }
                modelLeftMargin =  _occupiedWidth;
                modelTopMargin = _occupiedHeight;

                _occupiedWidth = modelLeftMargin + currentTextViewModel.measuredWidth+_leftMarginInDp;
            }

        }
        // Dragged tile takes over the nearest tile's old key and order; resetTags then rebuilds
        // the map from all the new keys.
        currentTextViewModel.indexTag = nearestTagName;
        currentTextViewModel.order = nearestOrder;
        currentTextViewModel.originalLeftMargin = modelLeftMargin;
        currentTextViewModel.originalTopMargin = modelTopMargin;

        resetTags();
    }

    /**
     * Reflows every tile in index order from (5dp, 5dp) with the same wrapping as renderData and
     * animates each tile whose margins differ from its new slot. The drag lock is released at once
     * when nothing moved, else 400 ms later, after the 350 ms slide animations. Then each option's
     * choiceDisplayOrder becomes its tile order plus one, the options are listed in that order for
     * updateUserSelection, and observers are notified.
     */
    private void correctSpaces() {
        _occupiedWidth = _leftMarginInDp;
        _occupiedHeight = _topMarginInDp;
        boolean isMoved = false;
        for (int i = 0; i < _textViews.size(); i++) {
            CustomView mtfViewModel = _textViews.get("_" + i);
            if (mtfViewModel == null)
                continue;

            if (_occupiedWidth + mtfViewModel.measuredWidth > _parentViewWidth) {
                _occupiedWidth = _leftMarginInDp;
                _occupiedHeight += mtfViewModel.measuredHeight + _topMarginInDp;
            }

            mtfViewModel.originalLeftMargin = _occupiedWidth;
            mtfViewModel.originalTopMargin = _occupiedHeight;
            _occupiedWidth += mtfViewModel.measuredWidth + _leftMarginInDp;

            RelativeLayout.LayoutParams mtfViewLayoutParams = (RelativeLayout.LayoutParams) mtfViewModel.view.getLayoutParams();
            if (mtfViewLayoutParams.leftMargin != mtfViewModel.originalLeftMargin || mtfViewLayoutParams.topMargin != mtfViewModel.originalTopMargin) {
                refreshTextView(mtfViewModel);
                isMoved = true;
            }
        }
        if(!isMoved){
            lastDraggedViewId = -1;
        }else {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lastDraggedViewId = -1;
                        }
                    });
                }
            },400);
        }
        // Placeholders sized to the option count so each option can be set at choiceDisplayOrder -
        // 1.
        List <ExcelOption> renderOpt = new ArrayList<>();
        for(int i=0; i<optionsCopy.size(); i++){
            ExcelOption opt = new ExcelOption();
            renderOpt.add(opt);
        }
        for (Map.Entry<String, CustomView> entry : _textViews.entrySet()) {
            String key = entry.getKey();
            CustomView mtfViewModel = _textViews.get(key);
            ExcelOption opt = mtfViewModel.option;
            // Changes the option object itself, the one from the list passed to renderData.
            opt.choiceDisplayOrder = mtfViewModel.order+1;
            renderOpt.set((opt.choiceDisplayOrder -1),opt);
        }
        updateUserSelection(renderOpt);
        setChanged();
        notifyObservers();
    }

    /**
     * Moves the dragged tile back to nearestTextViewModel's index. The dragged tile takes the
     * nearest tile's current margins and the cursor starts just past its width; each tile from
     * that index on, skipping the dragged one, is laid out next, with those before the dragged
     * tile's old index moving up one. E.g. tiles 0 to 4, drag 3 onto 1: 1 becomes 2, 2 becomes 3,
     * 4 stays, and the dragged tile becomes 1, giving 0 3 1 2 4.
     */
    private void moveViews(CustomView currentTextViewModel, CustomView nearestTextViewModel, int direction) {
        String nearestTextViewTagName = nearestTextViewModel.indexTag;
        int nearestTextViewIndex = Integer.valueOf(nearestTextViewTagName.substring(1));

        String nearestTagName = nearestTextViewModel.indexTag;

        RelativeLayout.LayoutParams currentTextViewLayoutParams = (RelativeLayout.LayoutParams) nearestTextViewModel.view.getLayoutParams();
        int modelLeftMargin = currentTextViewLayoutParams.leftMargin;
        int modelTopMargin = currentTextViewLayoutParams.topMargin;

        _occupiedWidth = currentTextViewLayoutParams.leftMargin + currentTextViewModel.measuredWidth +_leftMarginInDp;
        _occupiedHeight = nearestTextViewModel.originalTopMargin;

        String mtfViewTagName = "";

        int mtfViewCount = _textViews.size();

        for (int mtfViewIndex = nearestTextViewIndex; mtfViewIndex < mtfViewCount; mtfViewIndex++) {
            mtfViewTagName = "_" + mtfViewIndex;
            CustomView mtfViewModel = _textViews.get(mtfViewTagName);

            if (currentTextViewModel.order == mtfViewIndex) {
                continue;
            } else if (mtfViewModel == null)
                continue;
            int newIndex =0;
            if(currentTextViewModel.order < mtfViewIndex){  // Moving left view to right view(current view moving on right side)
                newIndex = 0;
            } else {   //Moving right view to left side
                newIndex = 1;
            }
            moveView(mtfViewModel, mtfViewIndex + newIndex, direction);
            _occupiedWidth += mtfViewModel.measuredWidth+_leftMarginInDp;

        }
        currentTextViewModel.indexTag = nearestTagName;
        currentTextViewModel.order = nearestTextViewIndex;
        currentTextViewModel.originalLeftMargin = modelLeftMargin;
        currentTextViewModel.originalTopMargin = modelTopMargin;

        resetTags();

    }

    /**
     * Rebuilds _textViews keyed by each tile's current indexTag and sets the same tag on its view,
     * so keys, view tags and indexTag agree again after a move. Two tiles sharing an indexTag
     * would leave only one of them in the map.
     */
    private void resetTags() {

        TreeMap<String, CustomView> mtfTempViews = new TreeMap<>();
        for (Map.Entry<String, CustomView> entry : _textViews.entrySet()) {
            CustomView mtfViewModel = entry.getValue();
            mtfTempViews.put(mtfViewModel.indexTag, mtfViewModel);
            mtfViewModel.view.setTag(mtfViewModel.indexTag);

        }

        _textViews = mtfTempViews;

    }

    /**
     * Places a tile at the cursor, wrapping to a new row if it would cross the width, gives it the
     * new index and animates it there; the caller advances _occupiedWidth afterwards.
     */
    private void moveView(CustomView mtfViewModel, int index, final int direction) {
        if (_occupiedWidth + mtfViewModel.measuredWidth > _parentViewWidth) {
            _occupiedWidth = _leftMarginInDp;
            _occupiedHeight += _topMarginInDp+mtfViewModel.measuredHeight;
        }

        mtfViewModel.originalTopMargin = _occupiedHeight;
        mtfViewModel.originalLeftMargin = _occupiedWidth;

        mtfViewModel.indexTag = "_" + index;
        mtfViewModel.order = index;

        refreshTextView(mtfViewModel);

    }

    private void refreshTextView(CustomView mtfViewModel) {
        refreshTextView(mtfViewModel, true);
    }

    /**
     * Moves a tile's view to its home slot. Without animation the margins are set at once. With
     * animation a ValueAnimator runs from 0 to the larger of the two distances over 350 ms, each
     * frame moves both margins that many pixels toward the target without passing it, and the last
     * frame sets them exactly. E.g. left 200 to 50 with top unchanged: value 150, at i = 60 the
     * left margin is 140, at i = 150 it is 50.
     */
    private void refreshTextView(final CustomView mtfViewModel, boolean shouldAnimate) {
        final RelativeLayout.LayoutParams currentTextViewLayoutParams = (RelativeLayout.LayoutParams) mtfViewModel.view.getLayoutParams();
        int distanceFromTop = Math.abs(mtfViewModel.originalTopMargin - currentTextViewLayoutParams.topMargin);
        int distanceFromLeft = Math.abs(mtfViewModel.originalLeftMargin - currentTextViewLayoutParams.leftMargin);

        final int topDirection, leftDirection;

        if (mtfViewModel.originalTopMargin < currentTextViewLayoutParams.topMargin)
            topDirection = -1;
        else
            topDirection = 1;

        if (mtfViewModel.originalLeftMargin < currentTextViewLayoutParams.leftMargin)
            leftDirection = -1;
        else
            leftDirection = 1;

        //Animate towards the original margins, otherwise jump there directly
        if (shouldAnimate) {
            int value = distanceFromLeft >= distanceFromTop ? distanceFromLeft : distanceFromTop;
            final int valueForAnimation = value;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(value);
            valueAnimator.setDuration(350);
            final View mtfViewToAnimate = mtfViewModel.view;
            final int presentLeftMargin = currentTextViewLayoutParams.leftMargin;
            final int presentTopMargin = currentTextViewLayoutParams.topMargin;

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mtfViewToAnimate.getLayoutParams();
                    int i = (Integer) animation.getAnimatedValue();

                    //Animate Left
                    if (leftDirection < 0 && (presentLeftMargin - i) > mtfViewModel.originalLeftMargin)
                        layoutParams.leftMargin = presentLeftMargin - i;
                    else if (leftDirection > 0 && (presentLeftMargin + i) < mtfViewModel.originalLeftMargin)
                        layoutParams.leftMargin = presentLeftMargin + i;
                    // Top defaults to the target on each frame and is overridden below while it is
                    // still moving toward it.
                    layoutParams.topMargin = mtfViewModel.originalTopMargin;

                    //Animate Top
                    if (topDirection < 0 && (presentTopMargin - i) > mtfViewModel.originalTopMargin)
                        layoutParams.topMargin = presentTopMargin - i;
                    else if (topDirection > 0 && (presentTopMargin + i) < mtfViewModel.originalTopMargin)
                        layoutParams.topMargin = presentTopMargin + i;

                    if (i == valueForAnimation) {
                        layoutParams.leftMargin = mtfViewModel.originalLeftMargin;
                        layoutParams.topMargin = mtfViewModel.originalTopMargin;

                    }
                    mtfViewToAnimate.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        } else {
            currentTextViewLayoutParams.leftMargin = mtfViewModel.originalLeftMargin;
            currentTextViewLayoutParams.topMargin = mtfViewModel.originalTopMargin;
            mtfViewModel.view.setLayoutParams(currentTextViewLayoutParams);
        }
    }


    /**
     * Scales the tile to 120% around its centre in 100 ms and holds it there until
     * applyShrinkAnimation runs.
     */
    private void applyGrowAnimation(View view) {
        ScaleAnimation s = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        s.setDuration(100);
        s.setFillAfter(true);
        s.setInterpolator(new LinearInterpolator());
        view.startAnimation(s);
    }

    /**
     * Reverses the grow animation back to normal size and holds that.
     */
    private void applyShrinkAnimation(View view) {
        ScaleAnimation s = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        s.setDuration(100);
        s.setInterpolator(new LinearInterpolator());
        s.setFillAfter(true);
        view.startAnimation(s);
    }


    @Override
    public JSONObject getSubmittableObject(long timeTaken){
        return null;
    }

    @Override
    public QuestionEvaluation getTotalMarks() {
        return null;
    }
}
