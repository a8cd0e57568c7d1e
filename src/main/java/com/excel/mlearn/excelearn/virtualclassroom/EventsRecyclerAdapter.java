/*
 * Shows a list of training events as rows that expand one at a time, filling each row with its
 * times, venue, meeting details, trainers, status and a context-dependent action button. The
 * constructor copies event-level fields from an EventDetail, and the host registers a
 * ClickListener through setOnItemClickListener. A row tap expands that row, collapses the others,
 * records selectedParentPosition and reports the tap. The host can then push activity details
 * through ActivityDetailsList and server-derived status through setServerTime, which change what
 * the selected row shows. A single eventActivityDetailsList, the isEllipsed flag and the static
 * Constants.mLastClickTime debounce timestamp are shared by every row rather than kept per event.
 */
package com.excel.mlearn.excelearn.virtualclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.AskAnExpertActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.virtualclassroom.entities.Event;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventActivityDetails;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventDetail;
import com.excel.mlearn.excelearn.virtualclassroom.entities.Trainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerAdapter.ViewHolder> {

    /**
     * Set through setOnItemClickListener. The row tap, join button, supplementary-resources button
     * and forwarded CLT resource clicks all call it directly, so it must be set before the user
     * can tap a row.
     */
    private ClickListener clickListener;
    /**
     * One flag for the whole adapter. The description layout listener writes it after measuring a
     * row, and the next bind of any row reads it to set the Read more visibility.
     */
    boolean isEllipsed = false;
    private Context context;
    private List<Event> eventList;
    /**
     * Index of the row most recently expanded by a tap, and 0 until the first tap. setServerTime
     * writes into the event at this index, and it is also passed to each CltResourcesAdapter.
     */
    private int selectedParentPosition;
    private int courseId;
    private int enrollmentId;
    private String appCode;
    private String trainingEventId;
    private int trainingProgramId;
    /**
     * Both values are copied from eventDetail once, in the constructor, and apply to every row.
     * registrationStatus is parsed as an int during bind whenever eventStatusid is not 2.
     */
    private int eventStatusid;
    String registrationStatus;
    private EventDetail eventDetail;
    /**
     * Recreated on every bind that has activity details, so it holds the child adapter of the last
     * row bound. ActivityDetailsList refreshes this instance.
     */
    CltResourcesAdapter cltRecyclerAdapter;
    private String serverTime;
    /**
     * A single list for the whole adapter, not per event. Every row bound while it is non-empty
     * renders the same entries.
     */
    ArrayList<EventActivityDetails> eventActivityDetailsList = new ArrayList<>();


    /**
     * eventDetail must be non-null. trainingEventId, eventStatusId and registrationStatus are read
     * once here, while pendingStatusName is read from the stored reference at each bind.
     */
    public EventsRecyclerAdapter(Context context, ArrayList<Event> eventList, int courseId, int enrollmentId, String appCode, EventDetail eventDetail, int trainingProgramId) {
        this.context = context;
        this.eventList = eventList;
        this.courseId = courseId;
        this.enrollmentId = enrollmentId;
        this.appCode = appCode;
        this.eventDetail = eventDetail;
        trainingEventId = eventDetail.trainingEventId;
        this.trainingProgramId = trainingProgramId;
        eventStatusid = eventDetail.eventStatusId;
        registrationStatus = eventDetail.registrationStatus;
    }

    /**
     * Updates the event at selectedParentPosition and then rebinds everything. activityStatus and
     * trainingFeedBack are stored as given. status is recomputed by Constants.compareDateTime from
     * the event's start and end times against serverTime. Called before any row tap, it updates
     * row 0.
     */
    public void setServerTime(String serverTime, int activityStatus, String trainingFeedBack) {
        this.serverTime = serverTime;
        eventList.get(selectedParentPosition).activityStatus = activityStatus;
        int val = Constants.compareDateTime(eventList.get(selectedParentPosition).startTime, eventList.get(selectedParentPosition).endTime, serverTime);
        eventList.get(selectedParentPosition).status = val;
        eventList.get(selectedParentPosition).trainingFeedBack = trainingFeedBack;
        Constants.printLine("trainingFeedBack", "xxx" + eventList.get(selectedParentPosition).trainingFeedBack);
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a refresh for the
     * new list to appear.
     */
    public void setList(List<Event> eventList) {
        this.eventList = eventList;
    }

    public void ActivityDetailsList(ArrayList<EventActivityDetails> eventActivityDetailsList, int position) {
        // An empty list with a child adapter already present also refreshes that adapter. In
        // every case the shared list is replaced and just the row at position is rebound.
        if (eventActivityDetailsList.size() == 0 && cltRecyclerAdapter != null) {
            this.eventActivityDetailsList = eventActivityDetailsList;
            cltRecyclerAdapter.notifyDataSetChanged();
            notifyItemChanged(position);
        } else {
            this.eventActivityDetailsList = eventActivityDetailsList;
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Event event = eventList.get(position);
        // The device clock is formatted with the pattern "MM/dd/yyyy h:mm:ss a" in an English
        // locale and compared with event.endTime. The result diffVal is passed to the child
        // adapter, and a value of -1 can enable the feedback button below.
        final Date date = Calendar.getInstance().getTime();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH);
        final String strDate = dateFormat.format(date);
        final int diffVal = Constants.compareEndDateTime(event.endTime, strDate);

        // The map pin is shown when trainingLatLon is neither empty nor the literal text "null".
        if (!event.trainingLatLon.equals(null) && !event.trainingLatLon.equals("") && !event.trainingLatLon.equalsIgnoreCase("null")) {
            holder.trainingLatLonForCLT.setVisibility(View.VISIBLE);
        } else {
            holder.trainingLatLonForCLT.setVisibility(View.GONE);
        }

        if (eventActivityDetailsList.size() > 0) {
            // Only checked when the supplementary feature is on. The loop stops at the first entry
            // with EntityTypeID "1" and a non-blank AssetPath, leaving the button VISIBLE. Every
            // other entry sets it GONE, so it ends GONE when none match. Example: types ["2", "1"
            // with a path] give GONE, then VISIBLE, then break.
            if (AppSetting.getAppFeatures(context).isSupplementary()) {
                for (int i = 0; i < eventActivityDetailsList.size(); i++) {
                    if (eventActivityDetailsList.get(i).EntityTypeID.equals("1") && !eventActivityDetailsList.get(i).AssetPath.trim().isEmpty()) {
                        holder.suppResourcesTextView.setVisibility(View.VISIBLE);
                        ((GradientDrawable) holder.suppResourcesTextView.getBackground()).setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                        break;
                    } else {
                        holder.suppResourcesTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.suppResourcesTextView.setVisibility(View.GONE);
            }

            // Same first-match pattern as above: the child list is shown when any entry has
            // EntityTypeID "2" through "5", and hidden otherwise.
            for (int i = 0; i < eventActivityDetailsList.size(); i++) {
                if (eventActivityDetailsList.get(i).EntityTypeID.equals("2") ||
                        eventActivityDetailsList.get(i).EntityTypeID.equals("3") ||
                        eventActivityDetailsList.get(i).EntityTypeID.equals("4") ||
                        eventActivityDetailsList.get(i).EntityTypeID.equals("5")) {
                    holder.testCourseLayout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.testCourseLayout.setVisibility(View.GONE);
                }
            }

            // A new child adapter is built on each bind and kept in the field so
            // ActivityDetailsList can refresh it. Resource intents from the child are passed on to
            // this adapter's listener, and the child's plain item clicks are ignored.
            cltRecyclerAdapter = new CltResourcesAdapter(context);
            holder.testCourseLayout.setAdapter(cltRecyclerAdapter);
            // The child receives selectedParentPosition rather than this row's position, together
            // with this event's status and the diffVal computed above.
            cltRecyclerAdapter.setList(eventActivityDetailsList, selectedParentPosition, event.status, diffVal);
            cltRecyclerAdapter.setOnItemClickListener(new CltResourcesAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                }

                @Override
                public void handleCLTResourceClick(Intent intent) {
                    clickListener.handleCLTResourceClick(intent);
                }
            });
            cltRecyclerAdapter.notifyDataSetChanged();
        } else {
            holder.testCourseLayout.setVisibility(View.GONE);
            holder.suppResourcesTextView.setVisibility(View.GONE);
        }

        // With eventStatusid 2 the button offers feedback or joining; any other value makes the
        // button reflect registrationStatus.
        if (eventStatusid == 2) {
            // Feedback is offered when trainingFeedBack is "true" (any case) and either
            // activityStatus is 4 or diffVal is -1. In both cases it also requires the
            // course-feedback feature, otherwise the button is hidden. trainingFeedBack must be
            // non-null.
            if (event.activityStatus == 4 && eventList.get(position).trainingFeedBack.equalsIgnoreCase("true")) {
                if (AppSetting.getAppFeatures(context).isCourseFeedback()) {
                    holder.joinButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setText(context.getString(R.string.give_feedback_text));
                    ((GradientDrawable) holder.joinButton.getBackground()).setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                } else {
                    holder.joinButton.setVisibility(View.GONE);
                }
            } else if (eventList.get(position).trainingFeedBack.equalsIgnoreCase("true") && diffVal == -1) {
                if (AppSetting.getAppFeatures(context).isCourseFeedback()) {
                    holder.joinButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setText(context.getString(R.string.give_feedback_text));
                    ((GradientDrawable) holder.joinButton.getBackground()).setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                } else {
                    holder.joinButton.setVisibility(View.GONE);
                }
            } else {
                // The button's colour comes from status: the primary colour for 0 and grey for
                // anything else. Only the "ILT" mode shows the join text; other modes make the
                // button INVISIBLE, which keeps its space in the layout.
                GradientDrawable bgShape = (GradientDrawable) holder.joinButton.getBackground();
                if (event.status == 0) {
                    bgShape.setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                } else {
                    bgShape.setColor(context.getResources().getColor(R.color.description_gray_color));
                }
                if (event.activityTrainingModeName.equalsIgnoreCase("ILT")) {
                    holder.joinButton.setVisibility(View.VISIBLE);
                    holder.joinButton.setText(context.getString(R.string.join_virtual_session_text));
                } else {
                    holder.joinButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Parsed on every bind, so a non-numeric registrationStatus throws
            // NumberFormatException. Codes 0 and 4 show Register; 1 and 2 show a grey waiting text
            // with pendingStatusName appended; 3 hides the button. Any other code leaves the
            // button as the recycled view last had it.
            int code = Integer.valueOf(registrationStatus);
            if (code == 0) { // Register
                holder.joinButton.setVisibility(View.VISIBLE);
                GradientDrawable bgShape = (GradientDrawable) holder.joinButton.getBackground();
                bgShape.setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                holder.joinButton.setText(context.getString(R.string.register_headline));
            } else if (code == 1 || code == 2) { // PENDING APROVAL
                holder.joinButton.setVisibility(View.VISIBLE);
                GradientDrawable bgShape = (GradientDrawable) holder.joinButton.getBackground();
                bgShape.setColor(context.getResources().getColor(R.color.description_gray_color));
                holder.joinButton.setText(context.getString(R.string.waiting_for_approval) + " by " + eventDetail.pendingStatusName);
            } else if (code == 3) {
                holder.joinButton.setVisibility(View.GONE);
            } else if (code == 4) {
                holder.joinButton.setVisibility(View.VISIBLE);
                GradientDrawable bgShape = (GradientDrawable) holder.joinButton.getBackground();
                bgShape.setColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                holder.joinButton.setText(context.getString(R.string.register_headline));
            }
        }

        // Empty values and the literal text "null" are shown as "-".
        if (!event.activityTrainingModeName.equals(null) && !event.activityTrainingModeName.equals("null") && !event.activityTrainingModeName.equals("")) {
            holder.modeTextView.setText(event.activityTrainingModeName);
        } else {
            holder.modeTextView.setText("-");
        }

        if (!event.trainingProgramDescription.equals(null) && !event.trainingProgramDescription.equals("null") && !event.trainingProgramDescription.equals("")) {
            holder.descriptionValueTextView.setText(event.trainingProgramDescription);
        } else {
            holder.descriptionValueTextView.setText("-");
        }

        if (!event.hallName.equals(null) && !event.hallName.equals("null") && !event.hallName.equals("")) {
            holder.hallDetailsTextView.setText(event.hallName);
        } else {
            holder.hallDetailsTextView.setText("-");
        }

        if (!event.venue.equals(null) && !event.venue.equals("null") && !event.venue.equals("")) {
            holder.venueTextView.setText(event.venue);
        } else {
            holder.venueTextView.setText("-");
        }

        // Unlike the fields above, these three placeholders are written back into the event
        // itself, so later binds and other readers of the event see "-".
        if (event.trainingProgramTopic == null || event.trainingProgramTopic.equals("null") || event.trainingProgramTopic.equals("")) {
            event.trainingProgramTopic = "-";
        }

        holder.eventNameTextView.setText(event.trainingProgramTopic);

        if (event.meetingId == null || event.meetingId.equals("null") || event.meetingId.equals("")) {
            event.meetingId = "-";
        }

        if (event.meetingPassword == null || event.meetingPassword.equals("null") || event.meetingPassword.equals("")) {
            event.meetingPassword = "-";
        }
        holder.meetingIDValueTextView.setText(event.meetingId);
        holder.meetingPasswordTextView.setText(event.meetingPassword);

        // Runs after the next layout pass and removes itself first, so it fires once per bind.
        // Read more appears when the last visible line is ellipsized, or when the description is
        // expanded and spans more than two lines. Example: collapsed to 3 lines with overflowing
        // text, getEllipsisCount(2) is above 0, so Read more shows. The result is also stored in
        // isEllipsed.
        holder.descriptionValueTextView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.descriptionValueTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout layout = holder.descriptionValueTextView.getLayout();
                        if (layout != null) {
                            int lines = layout.getLineCount();
                            if (lines > 0)
                                if (layout.getEllipsisCount(lines - 1) > 0 || (lines > 2 && event.descriptionReadMoreEnabled)) {
                                    holder.descriptionReadMoreTextView.setVisibility(View.VISIBLE);
                                    isEllipsed = true;
                                } else {
                                    holder.descriptionReadMoreTextView.setVisibility(View.INVISIBLE);
                                    isEllipsed = false;
                                }
                        }
                    }
                });

        // Visible only when the ask-an-expert feature is on, eventStatusid is 2 and
        // registrationStatus is exactly "3".
        if (AppSetting.getAppFeatures(context).isAskAnExpert()) {
            if (eventStatusid == 2 && registrationStatus.equals("3")) {
                holder.askAnExpertImageView.setVisibility(View.VISIBLE);
            } else {
                holder.askAnExpertImageView.setVisibility(View.GONE);
            }
        } else {
            holder.askAnExpertImageView.setVisibility(View.GONE);
        }

        holder.askAnExpertImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-second debounce against the static Constants.mLastClickTime. The join and
                // resources buttons stamp the same value with a two-second window, so a tap on any
                // of them briefly blocks the others.
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (Constants.isNetworkAvailable(context)) {
                    Trainer trainer = new Trainer();
                    Intent intent = new Intent(context, AskAnExpertActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("referenceId", enrollmentId);
                    intent.putExtra("appCode", appCode);
                    intent.putExtra("TrainingProgramid", "" + trainingProgramId);
                    intent.putExtra("TrainingEventId", "" + trainingEventId);
                    // Reads the first trainer, so event.trainerArrayList must be non-empty when
                    // this icon is tapped.
                    intent.putExtra("trainingProgramActivityId", "" + event.trainerArrayList.get(0).trainingProgramActivityId);
                    context.startActivity(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });

        holder.trainingLatLonForCLT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (Constants.isNetworkAvailable(context)) {
                    try {
                        // trainingLatLon is expected as "latitude,longitude". Example: "1.5,2.25"
                        // produces the URI geo:0,0?q=1.5,2.25(Event%20Location). A malformed value
                        // throws inside the try block and is only printed.
                        String[] latlong = (event.trainingLatLon).split(",");
                        double latitude = Double.parseDouble(latlong[0]);
                        double longitude = Double.parseDouble(latlong[1]);

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + latitude + "," + longitude + "(" + "Event%20Location" + ")"));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With FLAG_ACTIVITY_REQUIRE_NON_BROWSER, startActivity throws
                        // ActivityNotFoundException when only a browser could handle the URI. That
                        // exception is caught below, so nothing opens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);

                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });

        // Uses the value left by whichever row last ran its layout listener, because this row's
        // own listener has not run yet. The listener corrects the visibility after layout.
        if (isEllipsed) {
            holder.descriptionReadMoreTextView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionReadMoreTextView.setVisibility(View.INVISIBLE);
        }

        // The date line is written only when both times are non-empty, and cleared otherwise.
        if (!event.startTime.isEmpty() && !event.endTime.isEmpty()) {
            String StartDate = Constants.changeDateTimeFormt(event.startTime);
            String EndDate = Constants.changeDateTimeFormt(event.endTime);
            Constants.printLine("StartDate", "" + StartDate);
            String eventDate = StartDate + " to " + EndDate;
            holder.eventDateTextView.setText(eventDate);
        } else {
            holder.eventDateTextView.setText("");
        }

        // activityStatus values 1 to 5 map to the not-yet-started, ongoing, pending, completed and
        // not-completed texts, with green for completed and red for not completed. Any other value
        // shows "-".
        if (event.activityStatus == 1) {
            holder.eventStatusTextView.setText(context.getResources().getString(R.string.not_yet_start_text));
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color_for_event_status));
        } else if (event.activityStatus == 2) {
            holder.eventStatusTextView.setText(context.getResources().getString(R.string.on_going));
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color_for_event_status));
        } else if (event.activityStatus == 3) {
            holder.eventStatusTextView.setText(context.getResources().getString(R.string.pending_text));
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color_for_event_status));
        } else if (event.activityStatus == 4) {
            holder.eventStatusTextView.setText(context.getResources().getString(R.string.completed));
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.darkGreenColor));
        } else if (event.activityStatus == 5) {
            holder.eventStatusTextView.setText(context.getResources().getString(R.string.not_completed));
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.redColor));
        } else {
            holder.eventStatusTextView.setText("-");
            holder.eventStatusTextView.setTextColor(context.getResources().getColor(R.color.dark_gray_text_color_for_event_status));
        }

        ArrayList<Trainer> trainerArrayList = new ArrayList();
        trainerArrayList = event.trainerArrayList;
        // Each bind gives the trainers list a fresh adapter over the event's own trainer list.
        TrainersRecyclerAdapter trainersRecyclerAdapter = new TrainersRecyclerAdapter(context, trainerArrayList);
        holder.trainersRecyclerView.setAdapter(trainersRecyclerAdapter);

        // The Read more handler below toggles only descriptionReadMoreEnabled and re-applies the
        // description limits in place, without rebinding the row.
        handleVisibilities(holder, event);
        expandOrCollapseLayout(holder, event);

        // Using lambdas onClick listener
        holder.descriptionReadMoreTextView.setOnClickListener(view -> {
            event.descriptionReadMoreEnabled = !event.descriptionReadMoreEnabled;
            expandOrCollapseLayout(holder, event);
        });
    }

    /**
     * Expanded removes the ellipsis and the line limit. Collapsed ends with an ellipsis after 3
     * lines and clears the movement method and scroll bar, so the text cannot be scrolled inside
     * its box. That 3-line limit is what the layout listener's ellipsis check measures against.
     */
    public void expandOrCollapseLayout(ViewHolder holder, Event event) {
        if (event.descriptionReadMoreEnabled) {
            holder.descriptionValueTextView.setEllipsize(null);
            holder.descriptionValueTextView.setMaxLines(Integer.MAX_VALUE);
            holder.descriptionReadMoreTextView.setText("Read less");
        } else {
            holder.descriptionValueTextView.setEllipsize(TextUtils.TruncateAt.END);
            holder.descriptionValueTextView.setMaxLines(3);
            holder.descriptionValueTextView.setMovementMethod(null);
            holder.descriptionValueTextView.setVerticalScrollBarEnabled(false);
            holder.descriptionReadMoreTextView.setText("Read more");
        }
    }

    /**
     * readMoreEnabled decides the whole row's look. Expanded shows the details and trainers under
     * a light header with black text and the read-less icon. Collapsed hides both, uses the
     * primary header colour with white text, and shows the next icon.
     */
    private void handleVisibilities(ViewHolder holder, Event event) {
        if (event.readMoreEnabled) {
            holder.eventDetailsLayout.setVisibility(View.VISIBLE);
            holder.trainersRecyclerView.setVisibility(View.VISIBLE);
            holder.eventActivitiesHeaderLayout.setBackgroundColor(context.getResources().getColor(R.color.very_light_blue_color));
            holder.readMoreImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, context.getResources().getDrawable(R.drawable.ic_readless), R.color.colorPrimaryButtonColorForEventNext));

            holder.eventNameTextView.setTextColor(context.getResources().getColor(R.color.blackColor));
            holder.eventDateTextView.setTextColor(context.getResources().getColor(R.color.blackColor));

        } else {
            holder.readMoreImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, context.getResources().getDrawable(R.drawable.ic_ic_next_new), R.color.toolbar_white_color));

            holder.eventNameTextView.setTextColor(context.getResources().getColor(R.color.constant_white));
            holder.eventActivitiesHeaderLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryButtonColorFroEvent));

            holder.eventDateTextView.setTextColor(context.getResources().getColor(R.color.constant_white));
            holder.eventDetailsLayout.setVisibility(View.GONE);
            holder.trainersRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if (eventList != null)
            return eventList.size();
        else
            return 0;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * Callbacks for the host: row expansion, join or register taps, resource intents forwarded
     * from the child lists, and supplementary-resource taps.
     */
    public interface ClickListener {
        void onItemClick(int position);
        void joinButtonClickListener(int position);
        void handleCLTResourceClick(Intent intent);
        void startSuppResClickListener(int position);
    }
    /**
     * Inner class so its click handlers can reach the adapter's eventList, selectedParentPosition,
     * context and clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView trainersRecyclerView;
        private ConstraintLayout eventDetailsLayout;
        private ConstraintLayout eventActivitiesHeaderLayout;
        private ImageView trainingLatLonForCLT;

        private TextView descriptionReadMoreTextView;
        private ImageView readMoreImageView;
        private TextView modeTextView, descriptionValueTextView, hallDetailsTextView, venueTextView, eventStatusTextView, eventNameTextView,
                eventDateTextView, meetingIDValueTextView, meetingPasswordTextView;
        private ImageView askAnExpertImageView;
        private Button joinButton;
        private RecyclerView testCourseLayout;
        private TextView suppResourcesTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            trainersRecyclerView = itemView.findViewById(R.id.userRecyclerView);
            descriptionReadMoreTextView = itemView.findViewById(R.id.readMoreTextView);

            descriptionValueTextView = itemView.findViewById(R.id.descriptionValueTextView);
            eventDetailsLayout = itemView.findViewById(R.id.detailsContainer);
            readMoreImageView = itemView.findViewById(R.id.readMoreImageView);
            eventActivitiesHeaderLayout = itemView.findViewById(R.id.eventActivitiesHeaderLayout);
            modeTextView = itemView.findViewById(R.id.modeValueTextView);
            askAnExpertImageView = itemView.findViewById(R.id.askAnExpertImageForCLT);
            trainingLatLonForCLT = itemView.findViewById(R.id.trainingLatLonForCLT);

            hallDetailsTextView = itemView.findViewById(R.id.hallDetailsValueTextView);
            venueTextView = itemView.findViewById(R.id.venueValueTextView);
            eventStatusTextView = itemView.findViewById(R.id.eventStatusValueTextView);
            meetingPasswordTextView = itemView.findViewById(R.id.meetingPasswordValueTextView);
            eventNameTextView = itemView.findViewById(R.id.eventNameTextView);
            eventDateTextView = itemView.findViewById(R.id.eventDateTextView);
            joinButton = itemView.findViewById(R.id.joinButton);
            meetingIDValueTextView = itemView.findViewById(R.id.meetingIDValueTextView);
            // Both nested lists scroll horizontally.
            trainersRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            trainersRecyclerView.setHasFixedSize(true);

            testCourseLayout = itemView.findViewById(R.id.testCourseLayout);
            suppResourcesTextView = itemView.findViewById(R.id.suppResourcesTextView);

            testCourseLayout.setHasFixedSize(true);
            testCourseLayout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


            // Flips the tapped row and collapses every other row, so at most one row is expanded.
            // Expanding only records the position and reports it, so the expanded look appears
            // once something notifies, such as ActivityDetailsList or setServerTime. Collapsing
            // rebinds all rows at once.
            itemView.setOnClickListener(view -> {
                final int adapterPosition = getAdapterPosition();
                eventList.get(adapterPosition).readMoreEnabled = !eventList.get(adapterPosition).readMoreEnabled;
                for (int i = 0; i < eventList.size(); i++) {
                    if (i != adapterPosition)
                        eventList.get(i).readMoreEnabled = false;
                }
                if (eventList.get(adapterPosition).readMoreEnabled) {
                    selectedParentPosition = adapterPosition;
                    clickListener.onItemClick(adapterPosition);
                } else {
                    notifyDataSetChanged();
                }
            });


            joinButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void performClick(View v) {
                    // Two-second debounce on the shared timestamp. Without a network only a
                    // message is shown; otherwise the current adapter position goes to the host.
                    if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 2000) {
                        return;
                    }
                    Constants.mLastClickTime = SystemClock.elapsedRealtime();
                    if (Constants.isNetworkAvailable(context)) {
                        clickListener.joinButtonClickListener(getAdapterPosition());
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                }
            });

            // Same debounce and network check as the join button, reporting the position through
            // startSuppResClickListener.
            suppResourcesTextView.setOnClickListener(view -> {
                if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 2000) {
                    return;
                }
                Constants.mLastClickTime = SystemClock.elapsedRealtime();
                if (Constants.isNetworkAvailable(context)) {
                    clickListener.startSuppResClickListener(getAdapterPosition());
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });

        }
    }
}
