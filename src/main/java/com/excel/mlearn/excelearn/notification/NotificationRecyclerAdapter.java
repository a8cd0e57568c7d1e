/*
 * Binds a list of Notification items into a RecyclerView using two row layouts. Ask-an-expert rows
 * show a question, an answer that can be expanded and a letter label, while the other rows show a
 * coloured initial, a name, an optional program name and an optional date. getItemViewType picks
 * the layout from each item's launch type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder routes to bindNotificationView or bindAskAnExpertView. The list and the click
 * listener are set from outside and shared by all holders, whose click handlers read the list at
 * the clicked position before forwarding. The expanded state and the overflow result are stored on
 * the Notification objects, so they survive view recycling.
 */
package com.excel.mlearn.excelearn.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.notification.view_models.Notification;
import com.excel.mlearn.excelearn.notification.view_models.NotificationLaunchType;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.MyViewHolder> {

    /**
     * Supplied by setNotificationList and read directly during binding and clicks. This adapter
     * never calls a notify method, so the caller must signal any change to the list.
     */
    private ArrayList<Notification> notificationList;
    /**
     * Holders call this directly, so it is expected to be set through setNotificationListener
     * before rows are clicked.
     */
    private ClickListener clickListener;
    private int OTHER_NOTIFICATION = 1;
    private int ASK_AN_EXPERT = 2;
    /**
     * Used to resolve strings and drawables while binding, including from the inner holder
     * classes.
     */
    private Context context;

    public NotificationRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        // Any view type other than 2, including the -1 returned for unlisted launch types, falls
        // through to the standard notification row.
        if (viewType == ASK_AN_EXPERT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_askanexpert_list_item, parent, false);
            viewHolder = new MyAskAnExprtViewHolder(view);
        } else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
            viewHolder = new MyNotficationViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Maps the item's launch type to a view type: 2 for ASK_AN_EXPERT, 1 for the seven listed
     * launch types, and -1 for any other enum value.
     */
    public int getItemViewType(int position) {
        Notification notification = notificationList.get(position);
        NotificationLaunchType notificationLaunchType = notification.notificationLaunchType;
        switch (notificationLaunchType) {
            case ASK_AN_EXPERT:
                return ASK_AN_EXPERT;
            case COURSE:
            case CREATED_COURSE:
            case ASSESSMENT:
            case FEEDBACK:
            case KNOWLEDGE_TEST:
            case CLT:
            case SURVEY:
                return OTHER_NOTIFICATION;
            default:
                return -1;
        }
    }

    /**
     * Stores the caller's list reference, so later edits made through it are seen on the next
     * bind.
     */
    public void setNotificationList(ArrayList<Notification> notificationList){
        this.notificationList = notificationList;
    }

    public void setNotificationListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        System.out.println("---***--- adapter called--" + position);
        if(notificationList.get(position) != null) {
            Notification notification = notificationList.get(position);
            // The cast holds because onCreateViewHolder built this holder for the same type value
            // that getItemViewType returns here.
            if (getItemViewType(position) == ASK_AN_EXPERT) {
                bindAskAnExpertView((MyAskAnExprtViewHolder) holder, notification);
            } else {
                bindNotificationView((MyNotficationViewHolder) holder, notification);
            }
        }
    }

    public void bindNotificationView(MyNotficationViewHolder holder, Notification notification) {
        // The label defaults to 'N' unless the name has at least two characters, so a
        // one-character name shows its text but keeps the 'N' label. For the name "assessment" the
        // label is "A" on #1E6FAF; for a missing name it is "N" on #de8628.
        char firstCharacterPriorToFormatting = 'N';
        // The literal text "null" is treated as missing, just like a Java null.
        if(notification.notificationName!=null && !"null".equals(notification.notificationName)) {
            holder.notificationName.setText(notification.notificationName);
            if(notification.notificationName.length() > 1) firstCharacterPriorToFormatting = notification.notificationName.charAt(0);
        } else {
            holder.notificationName.setText("Notification");
        }
        char firstCharacter = Character.toUpperCase(firstCharacterPriorToFormatting);
        holder.notificationLabel.setText(String.valueOf(firstCharacter));
        // The raw character is passed in here; getColorCodeForCharacter lowercases it itself.
        String label_color_code = getColorCodeForCharacter(firstCharacterPriorToFormatting);
        holder.notificationLabel.setText(String.valueOf(firstCharacter));
        // The label's background in the layout must be a GradientDrawable for this cast to
        // succeed. Its fill colour is then set for each row.
        GradientDrawable drawable = (GradientDrawable) holder.notificationLabel.getBackground();
        drawable.setColor(Color.parseColor(label_color_code));
        // Restores the constraints captured when the holder was created. This undoes any bottom
        // re-anchoring that an earlier bind applied to this recycled row before the checks below
        // decide again.
        holder.defaultConstraintSet.applyTo(holder.constraintLayout);

        // A program name counts as present only when it is non-null, not the text "null", and
        // non-empty.
        if(notification.notificationProductName!=null && !"null".equals(notification.notificationProductName) && notification.notificationProductName.length() > 0) {
            holder.programText.setVisibility(View.VISIBLE);
            holder.programName.setVisibility(View.VISIBLE);
            holder.programName.setText(notification.notificationProductName);
        } else {
            holder.programText.setVisibility(View.GONE);
            holder.programName.setVisibility(View.GONE);
            // With the program views gone, the description container's bottom is detached and
            // pinned to the parent's bottom. Its bottom edge then no longer depends on the hidden
            // views.
            ConstraintSet mConstraintSet = new ConstraintSet();
            mConstraintSet.clone(holder.constraintLayout);
            mConstraintSet.clear(holder.notificationDescriptionContainer.getId(), ConstraintSet.BOTTOM);
            mConstraintSet.connect(holder.notificationDescriptionContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            mConstraintSet.applyTo(holder.constraintLayout);
        }


        String clientCode = WebServiceURL.Companion.getAPP_CODE();
        if(notification.notificationEndDate!=null && !"null".equals(notification.notificationEndDate) && notification.notificationEndDate.length() > 0) {
            holder.endtDateText.setVisibility(View.VISIBLE);
            holder.endtDate.setVisibility(View.VISIBLE);
            // Created-course items label the date as a creation date; every other launch type
            // labels it as an end date.
            if(NotificationLaunchType.CREATED_COURSE.equals(notification.notificationLaunchType))
                holder.endtDateText.setText(context.getString(R.string.created_date));
            else
                holder.endtDateText.setText(context.getString(R.string.end_text));
            // CLT dates are formatted with Constants.changeDateFormate, and every other launch
            // type uses changeNotificationDateFormate.
            if(NotificationLaunchType.ASSESSMENT.equals(notification.notificationLaunchType)) {
                    holder.endtDate.setText(Constants.changeNotificationDateFormate(notification.notificationEndDate));
            } else if(NotificationLaunchType.CLT.equals(notification.notificationLaunchType)) {
                holder.endtDate.setText(Constants.changeDateFormate(notification.notificationEndDate));
            } else {
                holder.endtDate.setText(Constants.changeNotificationDateFormate(notification.notificationEndDate));
            }
        } else {
            holder.endtDateText.setVisibility(View.GONE);
            holder.endtDate.setVisibility(View.GONE);
            // Same re-anchoring as for a missing program name, applied here when there is no
            // usable end date.
            ConstraintSet mConstraintSet = new ConstraintSet();
            mConstraintSet.clone(holder.constraintLayout);
            mConstraintSet.clear(holder.notificationDescriptionContainer.getId(), ConstraintSet.BOTTOM);
            mConstraintSet.connect(holder.notificationDescriptionContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            mConstraintSet.applyTo(holder.constraintLayout);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until setNotificationList has supplied a list.
        int count = notificationList != null ? notificationList.size() : 0;
        System.out.println("onCreateViewHolder---onCreateViewHolder - " + count);
        return count;
    }


    /**
     * Common base type for both row holders, so onCreateViewHolder and onBindViewHolder can handle
     * either one.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
            // Position of the clicked item in the list
            int itemPosition = getAdapterPosition();
            // getAdapterPosition returns -1 while the row is not tied to a position. The range
            // check keeps such a click from indexing the list.
            if (itemPosition >= 0 && itemPosition < notificationList.size()) {
                System.out.println("notificationIsActionEnabled = " + notificationList.get(itemPosition).notificationIsActionEnabled);
                if (notificationList.get(itemPosition).notificationIsActionEnabled) {
                    clickListener.onItemClick(itemPosition, v);
                }
            }
        }

    }

    /**
     * Holds the views of the standard notification row and a snapshot of its constraint layout.
     */
    public class MyNotficationViewHolder extends NotificationRecyclerAdapter.MyViewHolder implements View.OnClickListener {

        public View view;
        public TextView notificationLabel, notificationName;
        public TextView endtDate, endtDateText,programName,programText;
        public ConstraintLayout constraintLayout,notificationDescriptionContainer, programLayout;
        public CardView parentLayout;
        private ConstraintSet defaultConstraintSet;

        public MyNotficationViewHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            constraintLayout = (ConstraintLayout)view.findViewById(R.id.notification_layout);
            // Cloned right after inflation, before any bind changes the constraints. It therefore
            // records the original layout that bindNotificationView restores on each bind.
            defaultConstraintSet = new ConstraintSet();
            defaultConstraintSet.clone(constraintLayout);
            notificationDescriptionContainer = view.findViewById(R.id.notificationDescriptionContainer);
            notificationLabel = (TextView)view.findViewById(R.id.notificationLabel);
            notificationName = (TextView)view.findViewById(R.id.notificationName);
            programName = (TextView)view.findViewById(R.id.programName);
            programText = (TextView)view.findViewById(R.id.programText);
            // The caption never changes, so it is set once per holder instead of on every bind.
            programText.setText(context.getString(R.string.pragram_text));
            endtDate = view.findViewById(R.id.endtDate);
            endtDateText = view.findViewById(R.id.endtDateText);
            programLayout = view.findViewById(R.id.program_layout);

        }

        @Override
        public void onClick(View v) {
            // Position of the clicked item in the list
            int itemPosition = getAdapterPosition();
            if (itemPosition >= 0 && itemPosition < notificationList.size()) {
                // CLT items forward the click even when action is disabled; every other type needs
                // notificationIsActionEnabled.
                if (notificationList.get(itemPosition).notificationIsActionEnabled ||
                        notificationList.get(getAdapterPosition()).notificationLaunchType == NotificationLaunchType.CLT) {
                    clickListener.onItemClick(itemPosition, v);
                }
            }else{
                System.out.println("item position is -1");
            }
        }

    }

    /**
     * Holds the ask-an-expert row views. The more icon gets its own listener in
     * bindAskAnExpertView, separate from the whole-row click handled here.
     */
    public class MyAskAnExprtViewHolder extends NotificationRecyclerAdapter.MyViewHolder implements View.OnClickListener{

        public TextView question, answerText,notificationLabel;
        public View view;
        public CardView parentView;
        public ImageView moreIcon;
        public ConstraintLayout questionAnsContainer;

        public MyAskAnExprtViewHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            questionAnsContainer = view.findViewById(R.id.questionAnsContainer);
            notificationLabel = (TextView)view.findViewById(R.id.notificationLabel);
            question = (TextView)view.findViewById(R.id.question);
            answerText = (TextView)view.findViewById(R.id.answerText);
            moreIcon = view.findViewById(R.id.more_icon);
            parentView= view.findViewById(R.id.parent);
        }

        @Override
        public void onClick(View v) {
            // Position of the clicked item in the list
            int itemPosition = getAdapterPosition();
            if (itemPosition >= 0 && itemPosition < notificationList.size()) {
                System.out.println("notificationIsActionEnabled = " + notificationList.get(itemPosition).notificationIsActionEnabled);
                if (notificationList.get(itemPosition).notificationIsActionEnabled) {
                    clickListener.onItemClick(itemPosition, v);
                }
            }
        }

    }

    /**
     * Fills in the question and answer, then decides whether the more icon is needed. The stored
     * isEllipsed flag sets the icon at once, and a one-shot layout listener corrects it after the
     * answer is measured.
     */
    public void bindAskAnExpertView(MyAskAnExprtViewHolder holder, Notification notification) {
        // Same labelling rule as the standard row: 'N' unless the question has at least two
        // characters. The question text is rendered through CoursePlayerConstants.stringHtml.
        char firstLetterPreFormatting = 'N';
        if(notification.notificationQuestion!=null && !"null".equals(notification.notificationQuestion)) {
            holder.question.setText(CoursePlayerConstants.stringHtml(notification.notificationQuestion));
            if(notification.notificationQuestion.length() > 1) firstLetterPreFormatting = notification.notificationQuestion.charAt(0);
        } else {
            holder.question.setText("Notification");
        }
        char firstLetter = Character.toUpperCase(firstLetterPreFormatting);
        holder.notificationLabel.setText(String.valueOf(firstLetter));
        if(notification.notificationAnswer != null) {
            holder.answerText.setText(CoursePlayerConstants.stringHtml(notification.notificationAnswer));
        } else {
            holder.answerText.setText("");
        }

        // Whether the answer overflows is only known after the TextView has laid out, so it is
        // checked once, in a global layout callback that removes itself.
        holder.answerText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout descLayout = holder.answerText.getLayout();
                        // The listener stays registered until a layout exists, so a pass that runs
                        // before the text is laid out is skipped rather than lost.
                        if (descLayout != null) {
                            holder.answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int lines = descLayout.getLineCount();
                            if (lines > 0) {
                                int ellipsisCount = descLayout.getEllipsisCount(lines - 1);
                                if (ellipsisCount > 0 || lines > 2 && notification.isDataSetChanged) {
                                    notification.isEllipsed = true;
                                    holder.moreIcon.setVisibility(View.VISIBLE);
                                    // Asks for another layout now that the icon is visible, so the
                                    // row is measured with it.
                                    holder.view.requestLayout();
                                } else {// Text does not overflow
                                    notification.isEllipsed = false;
                                    holder.moreIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        // Applies the last measured result immediately, because the listener only runs after the
        // next layout pass.
        if (notification.isEllipsed) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
        // Sets the line limit, ellipsizing and icon from the item's expanded flag before layout,
        // so the listener measures the text in that state.
        expandOrCollapseLayout(holder, notification);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time because the row may have moved since it was bound;
                // NO_POSITION means it is no longer bound.
                final int itemPosition = holder.getAdapterPosition();
                if (itemPosition == RecyclerView.NO_POSITION) return;
                Notification oldNOtificationItem = notificationList.get(itemPosition);
                // The toggle is stored on the model, so the expanded state survives a rebind. The
                // views are then updated in place, using the notification captured at bind time,
                // without notifying the adapter.
                oldNOtificationItem.isDataSetChanged = !oldNOtificationItem.isDataSetChanged;
                notificationList.set(itemPosition, oldNOtificationItem);
                expandOrCollapseLayout(holder, notification);
            }
        };
        holder.moreIcon.setOnClickListener(onClickListener);
    }

    /**
     * Maps a letter, ignoring case, to a hex colour string for Color.parseColor. Anything outside
     * a–z, such as a digit or an accented letter, gets "#FF3B30". For example, 'K' lowercases to
     * 'k' and returns "#761687", while h, x and z share "#de8628" with l, n, p and r.
     */
    public String getColorCodeForCharacter(char character)
    {
        switch (Character.toLowerCase(character))
        {
            case 'a':
            case 'c':
            case 'g':
            case 'w':
                return "#"+"1E6FAF";
            case 'b':
            case 'd':
            case 'e':
            case 'f':
            case 'u':
            case 'v':
            case 'y':
                return "#"+"bdbd19";
            case 'h':
            case 'x':
            case 'z':
                return "#"+"de8628";
            case 'i':
            case 'j':
            case 's':
            case 't':return "#"+"FF5722";
            case 'k':
            case 'm':
            case 'o':
            case 'q':return "#"+"761687";
            case 'l':
            case 'n':
            case 'p':
            case 'r':return "#"+"de8628";
            default: return "#"+"FF3B30";
        }
    }

    /**
     * Receives the adapter position and the clicked view for rows that pass their holder's click
     * checks.
     */
    public interface ClickListener {
        void onItemClick(int itemPosition, View v);
    }

    /**
     * isDataSetChanged acts as the expanded flag. When true, ellipsizing is removed, the line
     * limit is raised to 10000 and the read-less icon is shown. When false, the answer is cut to 3
     * lines ending in an ellipsis and the read-more icon is shown. Both drawables are loaded on
     * every call and tinted gray through Constants.
     */
    public void expandOrCollapseLayout(MyAskAnExprtViewHolder holder, Notification notification){
        Drawable expandIcon = context.getResources().getDrawable(R.drawable.ic_readmore);
        Drawable collapseIcon = context.getResources().getDrawable(R.drawable.ic_readless);
        if(notification.isDataSetChanged) {
            holder.answerText.setEllipsize(null);
            holder.answerText.setMaxLines(10000);
            holder.moreIcon.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, collapseIcon, R.color.gray));
        }
        else {
            holder.answerText.setEllipsize(TextUtils.TruncateAt.END);
            holder.answerText.setMaxLines(3);
            holder.moreIcon.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, expandIcon, R.color.gray));
        }
    }

}
