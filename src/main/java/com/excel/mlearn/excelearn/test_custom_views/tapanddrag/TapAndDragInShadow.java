package com.excel.mlearn.excelearn.test_custom_views.tapanddrag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;

/**
 * Links text views in chooseRelativeLayout to edit texts in questionRelativeLayout by tap or drag.
 * At most one text view (oldTextView) and one edit text (oldEditText) are held as selected. When
 * both sides of a pair are chosen, the text is copied into the edit text and the selection is
 * cleared.
 */
public class TapAndDragInShadow {

    /**
     * The same factor sizes the shadow in MyDragShadowBuilder and the dropped rectangle in
     * dropTextInsideProspectView. Both must change together, or the hit test measures a different
     * size than the user sees. For example, a 90x30 view gives a 120x40 shadow.
     */
    private static final float SCALE_FACTOR = 1.3333334f;
    /**
     * The view hidden when its drag started. It is shown again on ACTION_DROP and on
     * ACTION_DRAG_ENDED.
     */
    View holdView;
    private ViewGroup questionRelativeLayout;
    private ViewGroup chooseRelativeLayout;
    private Context conxt;
    private ClipboardManager myClipboard;
    private ClipData clipData;
    private QustionTypes qusType;


    /**
     * A second tap on the held text view deselects it. If an edit text is waiting, the text is
     * copied into it and all edit texts are reset. Otherwise all choices are reset and this one is
     * highlighted.
     */
    private View.OnClickListener textViewOnClickListener = new View.OnClickListener() {
        public void onClick(View textView) {

            // click on the text view a second time
            if (oldTextView == textView) {
                textView.setBackgroundResource(R.drawable.edittext_style_narmal);
                oldTextView = null;
            }
            // click on the text view the first time
            else {
                // if edit text is present, move data from textview to edittext and clear the styles from both text and edittext
                if (oldEditText != null) {
                    TextView tv = (TextView) textView;

                    ((EditText) oldEditText).setText(tv.getText().toString());
                    ((EditText) oldEditText).setBackgroundResource(R.drawable.edittext_style_narmal);
                    QuestionViewHolder holder = new QuestionViewHolder();
                    holder.type = TypeOfMove.RESET_EDIT_TEXT;
                    holder.styleResourceID = R.drawable.edittext_style_narmal;
                    holder.qustionType = qusType;
                    // Resetting every edit text also clears the highlight of oldEditText before
                    // the reference is dropped.
                    findAndApplyStyleOrData(questionRelativeLayout, holder);
                    oldEditText = null;
                }
                // if no edit text is selected, reset the text views and mark this one as selected
                else {
                    QuestionViewHolder holder = new QuestionViewHolder();
                    holder.type = TypeOfMove.RESET_TEXT;
                    holder.styleResourceID = R.drawable.edittext_style_narmal;
                    holder.qustionType = qusType;
                    // Reset all choices before highlighting, so only this text view stays
                    // highlighted.
                    findAndApplyStyleOrData(chooseRelativeLayout, holder);

                    oldTextView = textView;
                    textView.setBackgroundResource(R.drawable.edittext_color_change_style);

                }
            }
        }
    };
    /**
     * Mirror of the text view listener, with the roles of the two lists swapped.
     */
    private View.OnClickListener editTextOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {


            // click on the edit text a second time
            if (oldEditText == v) {
                v.setBackgroundResource(R.drawable.edittext_style_narmal);
                oldEditText = null;
            }
            // click on the edit text the first time
            else {

// if there is any textview present, simply copy text from there and change style
                if (oldTextView != null) {
                    EditText et = (EditText) v;
                    et.setText(((TextView) oldTextView).getText().toString());
                    ((TextView) oldTextView).setBackgroundResource(R.drawable.edittext_style_narmal);
                    QuestionViewHolder holder = new QuestionViewHolder();
                    holder.type = TypeOfMove.RESET_TEXT;
                    holder.styleResourceID = R.drawable.edittext_style_narmal;
                    holder.qustionType = qusType;
                    findAndApplyStyleOrData(chooseRelativeLayout, holder);
                    oldTextView = null;
                }
                //if there is no existing text view selected, simply mark the edittext by changing style

                else {
                    QuestionViewHolder holder = new QuestionViewHolder();
                    holder.type = TypeOfMove.RESET_EDIT_TEXT;
                    holder.styleResourceID = R.drawable.edittext_style_narmal;
                    holder.qustionType = qusType;
                    findAndApplyStyleOrData(questionRelativeLayout, holder);
                    v.setBackgroundResource(R.drawable.edittext_color_change_style);
                    oldEditText = v;
                }
            }
        }
    };
    /**
     * listener  for the textviews
     * <p>
     * initially when pressed, store the local touch location and use it as reference
     * <p>
     * when dragging, the view is invisible and its scaled copy is moving as the drag shadow.
     * <p>
     * and finally during drop, the rectangles of the dragged view and the edit texts are checked for intersection.
     */
    private View.OnTouchListener onTouchLisTextviews = new View.OnTouchListener() {
        private float dx = 0;
        private float dy = 0;

        // While an edit text is selected, every touch copies the text and is consumed, so neither
        // a drag nor a click starts.
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Action is to move the text View
            if (oldEditText == null) {
                //  store the offsets for the first close location for the view being touched
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    // Touch-down position inside the view. Later moves are compared against it.
                    dx = motionEvent.getX();
                    dy = motionEvent.getY();

                }
                if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    // ignore moves of less than 1 in both x and y, i.e. no real movement done.
                    // applied as the drop was sometimes happening even without moving the finger
                    if (Math.abs(x - dx) < 1 && Math.abs(y - dy) < 1) {
                        // Returning false leaves the event to the view's own handling, so a tap
                        // still reaches the click listener.
                        return false;
                    }
                    QuestionViewHolder holder = new QuestionViewHolder();
                    holder.type = TypeOfMove.RESET_TEXT;
                    holder.styleResourceID = R.drawable.edittext_style_narmal;
                    holder.qustionType = qusType;
                    findAndApplyStyleOrData(chooseRelativeLayout, holder);

                    //COPY TEXT TO ANDROID MEMORY
                    clipData = ClipData.newPlainText("", view.getTag(R.id.viewTag).toString());
                    // The same clip also goes to the system clipboard. The drop handler reads the
                    // text from the drag's own clip data.
                    myClipboard.setPrimaryClip(clipData);

                    //dragShadowBuilder is used to release a scaled copy of the view touched by the user.
                    View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(view);
                    MyDragShadowBuilder shadowBuilder = new MyDragShadowBuilder(view);
                    // Stores the move position, not the down position. dropTextInsideProspectView
                    // needs the offsetX tag to be present.
                    view.setTag(R.id.offsetX, x);
                    view.setTag(R.id.offsetY, y);
                    // The touched view is the local state. The drag listener reads and writes its
                    // lastLocation tags through getLocalState.
                    view.startDrag(clipData, shadowBuilder, view, 0);
                    holdView = view;


                    // Hidden so only the shadow seems to move.
                    view.setVisibility(View.INVISIBLE);

                } else {
                    // Any action other than a real move (down, up, cancel) makes the view visible
                    // again.
                    view.setVisibility(View.VISIBLE);
                }
                // In DRAG_AND_DROP the touch is consumed, so the click listener never fires. Other
                // types fall through to false and keep tap selection.
                if (qusType == QustionTypes.DRAG_AND_DROP) {
                    return true;
                }
            }
            // if edit text is present, move data from textview to edittext and clear the styles from both text and edittext
            else {
                EditText et = (EditText) oldEditText;
                et.setText(((TextView) view).getText().toString());
                et.setBackgroundResource(R.drawable.edittext_style_narmal);

                QuestionViewHolder holder = new QuestionViewHolder();
                holder.type = TypeOfMove.RESET_EDIT_TEXT;
                holder.styleResourceID = R.drawable.edittext_style_narmal;
                holder.qustionType = qusType;
                findAndApplyStyleOrData(questionRelativeLayout, holder);
                oldEditText = null;
                return true;
            }
            return false;
        }
    };
    /**
     * edit text  contains view , so the drag event starts from the child , which when dropped in the edit text
     * <p>
     * the edit text receives an on drop event.
     */
    private View.OnDragListener dragAndDropForLayout = new View.OnDragListener() {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {

            // Handles each of the expected events
            switch (dragEvent.getAction()) {

                // The listener sits on questionRelativeLayout and on every edit text, so each of
                // them receives this event. The tags start as Integer 0. They are later parsed
                // through toString, so both Integer and Float values work.
                case DragEvent.ACTION_DRAG_STARTED:
                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationX, 0);
                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationY, 0);
                    Constants.printLine(" ACTION_DRAG_STARTED   ", "Drag ");
                    return (true);

                case DragEvent.ACTION_DRAG_ENTERED:
                    Constants.printLine("ACTION_DRAG_ENTERED   ", "Drag");


                    return true;

                case DragEvent.ACTION_DRAG_ENDED:
                    // ACTION_DRAG_ENDED reaches every listener that accepted DRAG_STARTED. The hit
                    // test therefore runs once per listening view, each time over that view's own
                    // subtree.
                    holdView.setVisibility(View.VISIBLE);
                    Constants.printLine("ACTION_DRAG_ENDED   ", "Drag");

                    if (((View) dragEvent.getLocalState()) instanceof TextView) {
                        TextView tv = (TextView) ((View) dragEvent.getLocalState());

                        QuestionViewHolder holder = new QuestionViewHolder();
                        holder.type = TypeOfMove.ACTION_TEXT_DROPPED;
                        holder.viewBeingDragged = tv;
                        findAndApplyStyleOrData(view, holder);

                    }
                    return true;
                case DragEvent.ACTION_DRAG_EXITED:
                    Constants.printLine("ACTION_DRAG_EXITED   ", "Drag ");
                    return (true);

                case DragEvent.ACTION_DRAG_LOCATION:

                    // Coordinates are converted to screen coordinates. They are kept on
                    // the dragged view for the hit test at drag end.
                    float x = dragEvent.getX() + getScreenLocation(view)[0];
                    float y = dragEvent.getY() + getScreenLocation(view)[1];

                    Constants.printLine("Drag   ", "ACTION_DRAG_LOCATION");
                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationX, x);
                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationY, y);

                    return true;
                case DragEvent.ACTION_DROP:
                    Constants.printLine("ACTION_DROP   ", "");

                    float x1 = dragEvent.getX() + getScreenLocation(view)[0];
                    float y1 = dragEvent.getY() + getScreenLocation(view)[1];

                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationX, x1);
                    ((View) dragEvent.getLocalState()).setTag(R.id.lastLocationY, y1);




                    holdView.setVisibility(View.VISIBLE);
                    // Only the first clip item is read. It holds the plain text set when the drag
                    // started.
                    ClipData.Item item = dragEvent.getClipData().getItemAt(0);
                    CharSequence dragData = item.getText();

                    if (view instanceof EditText) {
                        EditText et = (EditText) view;
                        et.setText("");

                        et.setText(dragData.toString());
                        et.setBackgroundResource(R.drawable.edittext_style_narmal);

                    }
                    return true;
            }

            return false;
        }
    };
    private View oldTextView;
    private View oldEditText;

    /**
     * conxt must be an Activity, because renderView casts it to one.
     */
    public TapAndDragInShadow(ViewGroup questionRelativeLayout, ViewGroup chooseRelativeLayout, Context conxt, QustionTypes qusType)

    {
        this.questionRelativeLayout = questionRelativeLayout;
        this.chooseRelativeLayout = chooseRelativeLayout;
        this.conxt = conxt;
        this.qusType = qusType;
        myClipboard = (ClipboardManager) conxt.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Call once, after both layouts are populated. Listeners reach only the children present at
     * that moment.
     */
    public void renderView() {

        if (qusType != QustionTypes.TAP_AND_TAP) {
            questionRelativeLayout.setOnDragListener(dragAndDropForLayout);
        }
        QuestionViewHolder holder = new QuestionViewHolder();
        holder.type = TypeOfMove.INIT_EDIT_TEXT;
        holder.clickListener = editTextOnClickListener;
        holder.qustionType = qusType;
        findAndApplyStyleOrData(questionRelativeLayout, holder);

        QuestionViewHolder holder1 = new QuestionViewHolder();
        holder1.type = TypeOfMove.ADD_LISTENER;
        holder1.clickListener = textViewOnClickListener;
        holder1.touchListener = onTouchLisTextviews;
        holder1.qustionType = qusType;
        findAndApplyStyleOrData(chooseRelativeLayout, holder1);

        ((Activity) conxt).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Depth-first walk that applies holder's action to leaf views only. EditText extends TextView,
     * so RESET_TEXT and ADD_LISTENER also touch any edit text inside the walked tree.
     */
    private void findAndApplyStyleOrData(View view, QuestionViewHolder holder) {

        // The catch is per call. An exception in one child's call is swallowed there, and the
        // parent's loop goes on with the next child.
        try {

            if (view instanceof ViewGroup) {
                ViewGroup viewgroup = (ViewGroup) view;

                for (int i = 0; i < viewgroup.getChildCount(); i++) {
                    View child = viewgroup.getChildAt(i);
                    findAndApplyStyleOrData(child, holder);
                }

            } else if (view instanceof View) {

                switch (holder.type) {
                    case RESET_TEXT:
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            tv.setBackgroundResource(holder.styleResourceID);
                        }
                        break;
                    case RESET_EDIT_TEXT:
                        if (view instanceof EditText) {
                            EditText tv = (EditText) view;
                            tv.setBackgroundResource(holder.styleResourceID);
                        }
                        break;
                    case ADD_LISTENER:
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            // Captures the text as it is now. The drag clip uses this tag, so
                            // later text changes do not reach it.
                            tv.setTag(R.id.viewTag, tv.getText().toString());
                            if (qusType != QustionTypes.TAP_AND_TAP) {
                                tv.setOnTouchListener(holder.touchListener);
                                tv.setOnClickListener(holder.clickListener);
                            } else {
                                tv.setOnClickListener(holder.clickListener);
                            }
                        }
                        break;
                    case INIT_EDIT_TEXT:

                        if (view instanceof EditText) {
                            EditText et = (EditText) view;
                            // Not focusable, so a tap selects the field rather than starting text
                            // input.
                            et.setFocusable(false);

                            et.setLines(1);
                            et.setSingleLine(true);
                            et.setTextSize(14f);
                            et.setEms(6);
                            // In DRAG_AND_DROP, edit texts are filled only by drop.
                            if (qusType != QustionTypes.DRAG_AND_DROP) {
                                et.setOnClickListener(holder.clickListener);
                            }
                            // Every edit text gets the drag listener, including in TAP_AND_TAP,
                            // where no drag ever starts.
                            et.setOnDragListener(dragAndDropForLayout);
                        }
                        break;
                    case ACTION_TEX_ON_MOVE:


                        dropTextInsideProspectView(view, holder);


                        break;
                    case ACTION_TEXT_DROPPED:
                        dropTextInsideProspectView(view, holder);
                        break;

                  

                }

            }
        } catch (Exception e) {
        }


        return;

    }

    /**
     * this function checks if views intersect or not, it is used in both in move and drag events when the view is rendered to check
     * the color should be set or reset.
     *
     * @param view
     * @param holder
     */
    private void dropTextInsideProspectView(View view, QuestionViewHolder holder) {

        // view must be an EditText, and the dragged view must carry lastLocation tags. Otherwise
        // an exception ends the call and the caller's catch absorbs it.
        TextView draggedView = holder.viewBeingDragged;
        EditText prospectView = (EditText) view;


        /* find the target top left x and y on screen */
        float lastDestX = 0;
        float lastDestY = 0;
        int[] finalPosArray = new int[2];
        // Top-left corner of the edit text in screen coordinates.
        finalPosArray = getScreenLocation(prospectView);
        float offsetX = 0;
        float destViewCentreX = finalPosArray[0] ;
        float destViewCentreY = finalPosArray[1] ;
        lastDestX = Float.parseFloat(draggedView.getTag(R.id.lastLocationX).toString());
        lastDestY = Float.parseFloat(draggedView.getTag(R.id.lastLocationY).toString());

        try {
            // A view that never started a drag has no offsetX tag, so the method stops here
            // without changing any style.
            offsetX = Float.parseFloat(draggedView.getTag(R.id.offsetX).toString());
        } catch (Exception exceptions) {
            exceptions.printStackTrace();
            return;
        }


        Log.e("222*************** ", "prospectView Left/Top X===> " + prospectView.getLeft() + " Y===> " + prospectView.getTop());
        Log.e("333*************** ", "Prospect View LOS X===> " + destViewCentreX + " Y===> " + destViewCentreY);
        Log.e("444########################### Prospect View w/h", prospectView.getWidth() + "====" + prospectView.getHeight());
        Log.e("555########################### Prospect View Right/Bottom", prospectView.getRight() + "====" + prospectView.getBottom());

        CustomPoint topLeftPointOriginalRect = new CustomPoint(destViewCentreX, destViewCentreY);

        CustomRectangle prospectRectangle = new CustomRectangle(topLeftPointOriginalRect, prospectView.getWidth(), prospectView.getHeight());

        // The shadow is centred under the finger, so its top-left is half the scaled size
        // before the drop point.
        CustomPoint topLeftPointOfDroppedRect = new CustomPoint(lastDestX - draggedView.getWidth() * SCALE_FACTOR / 2, lastDestY - draggedView.getHeight() * SCALE_FACTOR / 2);

        /** as the drag shadow is scaled up by SCALE_FACTOR */
        float shadowWidth = draggedView.getWidth() * SCALE_FACTOR;
        float shadowHeight = draggedView.getHeight() * SCALE_FACTOR;
        CustomRectangle draggintoRect = new CustomRectangle(topLeftPointOfDroppedRect,shadowWidth,shadowHeight);

        /**set  backround when text touches*/
        boolean resultRectanle = draggintoRect.intersectsRectangle(prospectRectangle) ||
                prospectRectangle.intersectsRectangle(draggintoRect);

        /**if they interect 2 things may happen*/
        if (resultRectanle) {

            /**if it is move event , set color for edit text*/
            if (holder.type == TypeOfMove.ACTION_TEX_ON_MOVE)
            {
                prospectView.setBackgroundResource(R.drawable.edittext_style_backround);
            }
            /**if it is drag event , reset color for all*/
            else if (holder.type == TypeOfMove.ACTION_TEXT_DROPPED) {
                // After a drop that lands, all highlights on both sides are cleared. The text
                // itself is written by the ACTION_DROP handler.
                QuestionViewHolder holder2 = new QuestionViewHolder();
                holder2.type = TypeOfMove.RESET_EDIT_TEXT;
                holder2.styleResourceID = R.drawable.edittext_style_narmal;
                holder2.qustionType = qusType;
                findAndApplyStyleOrData(questionRelativeLayout, holder2);

                QuestionViewHolder holder1 = new QuestionViewHolder();
                holder1.type = TypeOfMove.RESET_TEXT;
                holder1.styleResourceID = R.drawable.edittext_style_narmal;
                holder1.qustionType = qusType;
                findAndApplyStyleOrData(chooseRelativeLayout, holder1);
            }

        } else {

            /** if they do not intersect,
             * only resetting the color of the edit text which the moving view may have touched previously
             * */
            if (holder.type == TypeOfMove.ACTION_TEX_ON_MOVE) {

                prospectView.setBackgroundResource(R.drawable.edittext_style_narmal);
            }
        }
    }

    /**
     * returns the location of the view on screen as {x, y}
     *
     * @param view
     */
    private int[] getScreenLocation(View view) {
        // getLocationOnScreen fills this array as {x, y} of the view's top-left corner.
        int[] finalPosArray = {0, 0};
        view.getLocationOnScreen(finalPosArray);
        return finalPosArray;

    }

    /*
 * This subclass of DragShadowBuilder scales the touch point and drag shadow by SCALE_FACTOR.
 */
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        // The scaled size of the drag shadow
        private Point mScaleFactor;
        // Defines the constructor for myDragShadowBuilder

        public MyDragShadowBuilder(View v) {
            super(v);
        }

        /**
         * The touch point is set to the shadow's centre, so the shadow sits centred under the
         * finger wherever the view was grabbed.
         */
        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {

            // Defines local variables
            float width;
            float height;

            // Gets the scaled width of the View being dragged
            width = getView().getWidth() * SCALE_FACTOR;

            // Gets the scaled height of the View being dragged
            height = getView().getHeight() * SCALE_FACTOR;

            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set((int) width, (int) height);

            // Kept for onDrawShadow, which the system calls after this method.
            mScaleFactor = size;
            // Sets the touch point's position to be in the middle of the drag shadow
            touch.set((int) (width / 2), (int) (height / 2));
        }

        // Defines a callback that draws the drag shadow in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        @Override
        public void onDrawShadow(Canvas canvas) {

            // draw the view scaled to the shadow size
            canvas.scale((float) mScaleFactor.x / getView().getWidth(), (float) mScaleFactor.y / getView().getHeight());
            getView().draw(canvas);





        }
    }
}
