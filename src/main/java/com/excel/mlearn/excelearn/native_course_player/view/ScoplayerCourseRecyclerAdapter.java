/*
 * Binds a list of course-tree nodes to a RecyclerView and picks one of three row layouts for each
 * node: a test row, a CLT event row or an ordinary course row. For course rows it reads feature
 * flags from AppSetting to choose which action icons show. It also loads the logo and description,
 * colours the completion bar by percent, and wires the icons to open supplementary resources, the
 * discussion forum, ask-an-expert, the feedback test player or the certificate screen, each only
 * when the network is available. Row taps pass from the ViewHolder to the static ClickListener set
 * through setOnItemClickListener. The isSelected flag lives on the CourseDataTable objects in the
 * list and is changed by refreshSelectedStatus, which then rebinds every row.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.AskAnExpertActivity;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.discussion_forum.DiscussionForumActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.suplementary_resource.SupplementaryResourcesActivity;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ScoplayerCourseRecyclerAdapter extends
        RecyclerView.Adapter<ScoplayerCourseRecyclerAdapter.ViewHolder> {

    /**
     * Read during every bind to decide whether night colours and backgrounds are applied. Binding
     * only sets the night styling when this is true and never resets it, so the layouts' own day
     * styling is what shows otherwise.
     */
    private static boolean isNightModeEnabled;
    private List<CourseDataTable> courseList;
    private Context context;
    /**
     * Supplies user, product, enrollment and app-code values for the feedback test launch and the
     * certificate screen; these come from the player input, not from the bound node.
     */
    private ScoPlayerInput input;
    private boolean sequenceEnabled = false;

    // Define listener member variable
    private static ClickListener clickListener;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each maps
     * to its own row layout.
     */
    private final static int NODE_TYPE_COURSE = 1;
    private final static int NODE_TYPE_TEST = 2;
    private final static int NODE_TYPE_CLT = 3;

    // Define the listener interface
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ScoplayerCourseRecyclerAdapter(Context context, List<CourseDataTable> courseList
            , ScoPlayerInput input, boolean isSequenceEnabled, boolean isNightModeEnabled) {
        this.context = context;
        this.courseList = courseList;
        this.input = input;
        this.sequenceEnabled = isSequenceEnabled;
        this.isNightModeEnabled = isNightModeEnabled;
    }

    /**
     * Marks one row as selected and clears the flag on every other row, then rebinds all rows. An
     * out-of-range position throws from get, which is caught and printed, so nothing changes in
     * that case.
     */
    public void refreshSelectedStatus(int selectedPosition) {

        try {
                // Test rows cannot take the selection: the method returns before clearing, so the
                // row selected before stays selected.
                if(courseList.get(selectedPosition) != null && courseList.get(selectedPosition).isTestNode){
                    return;
                }
                for (CourseDataTable courseDataTable : this.courseList) {
                    courseDataTable.isSelected = false;
                }
                if(courseList.get(selectedPosition) != null){
                    courseList.get(selectedPosition).isSelected = true;
                }

                // A full rebind is used because the old selected row and the new one both need
                // redrawing and the old index is not tracked.
                notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter afterwards for the rows to
     * show the new list.
     */
    public void setList(List<CourseDataTable> courseDatas) {
        this.courseList = courseDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Any view type other than course or test falls through to the CLT layout.
        if (viewType == NODE_TYPE_COURSE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scoplayer_course_list, parent, false);
        } else if (viewType == NODE_TYPE_TEST) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scoplayer_test_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scoplayer_clt_row, parent, false);
        }

        ScoplayerCourseRecyclerAdapter.ViewHolder myViewHolder = new ScoplayerCourseRecyclerAdapter.
                ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        CourseDataTable courseDataTable = courseList.get(position);
        // The test flag is checked first, so a node flagged as both test and CLT is shown as a
        // test row.
        if (courseDataTable.isTestNode) {
            return NODE_TYPE_TEST;
        } else if (courseDataTable.isCLTNode) {
            return NODE_TYPE_CLT;
        }
        return NODE_TYPE_COURSE;
    }

    @Override
    public void onBindViewHolder(final ScoplayerCourseRecyclerAdapter.ViewHolder holder, final int position) {

        try {
            final CourseDataTable course = courseList.get(position);
            // Feature flags are fetched once per bind; the completion branch below fetches them
            // again for certificate and feedback.
            AppSetting app = AppSetting.getAppFeatures(context);
            holder.courseNameTextView.setText(course.name);
            // One bind path serves all three layouts. Each branch touches only the holder fields
            // that exist in its layout, because the lookups for the other layouts' ids come back
            // null in this row.
            if (course.isTestNode) {

                if (isNightModeEnabled) {
                    holder.courseNameTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                    holder.course_content_layout.setBackgroundColor(context.getResources().getColor(R.color.sco_clt_main_layout));
                }

                // The button reads take-test only while the test is neither completed nor out of
                // submissions; either flag switches it to the report label.
                if (!course.isTestCompleted && !course.isSubmitionsOver) {
                    holder.nowPlayingTextView.setText(context.getResources().getString(R.string.take_test));
                } else {
                    holder.nowPlayingTextView.setText(context.getResources().getString(R.string.Report));
                }

            } else if (course.isCLTNode) {
                if (isNightModeEnabled) {
                    holder.startDateTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                    holder.endDateTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                    holder.clt_content_layout.setBackgroundColor(context.getResources().getColor(R.color.sco_clt_main_layout));
                    holder.courseNameTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                    holder.nextImageView.setImageTintList(context.getColorStateList(R.color.toolbar_white_color));
                }

                // Every branch hides the registration layout. Status 1 and 2 only change the
                // hidden button's text (waiting for approval or register), and any other status
                // leaves the text unchanged.
                if (course.RegistrationStatus == 1) {
                    holder.cltRegistrationLayout.setVisibility(View.GONE);
                    holder.cltRegistrationButton.setText(context.getResources().getString(R.string.waiting_for_approval_text));
                } else if (course.RegistrationStatus == 2) {
                    holder.cltRegistrationLayout.setVisibility(View.GONE);
                    holder.cltRegistrationButton.setText(context.getResources().getString(R.string.register_headline));
                } else {
                    holder.cltRegistrationLayout.setVisibility(View.GONE);
                }

                // Both dates must be non-empty to show the formatted range and the divider line;
                // if either is empty, a single unavailable message replaces both.
                if (!course.startDate.isEmpty() && !course.endDate.isEmpty()) {
                    String startDate = Constants.changeDateFormat(course.startDate);
                    String endDate = Constants.changeDateFormat(course.endDate);
                    Constants.printLine("startDate", course.startDate + "");
                    holder.startDateTextView.setText("Start date: " + startDate);
                    holder.endDateTextView.setText("End date: " + endDate);
                    holder.viewLine.setVisibility(View.VISIBLE);
                } else {
                    holder.viewLine.setVisibility(View.GONE);
                    holder.startDateTextView.setText(" Event date is not available");
                    holder.endDateTextView.setText("");
                }
            } else {
                if (isNightModeEnabled) {
                    holder.courseImageView.setImageTintList(context.getColorStateList(R.color.sco_clt_main_layout));
                    holder.course_list_layout.setBackground(context.getResources().getDrawable(R.drawable.rounded_edittext_isnightmode_scoplayer));
                    holder.secondLayout.setBackground(context.getResources().getDrawable(R.drawable.rounded_edittext_isnightmode_scoplayer));
                    holder.courseNameTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                    holder.descriptionTextView.setTextColor(context.getResources().getColor(R.color.toolbar_white_color));
                }

                // The whole action strip is hidden when none of the three features is on.
                // Otherwise each icon follows its own flag, and the separators are chosen below
                // from the combination.
                if (!app.isSupplementary() && !app.isDiscussionForum() && !app.isAskAnExpert()) {
                    holder.secondLayout.setVisibility(View.GONE);
                } else {
                    holder.secondLayout.setVisibility(View.VISIBLE);
                    if (app.isSupplementary()) {
                        holder.supplementaryResourcesImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.supplementaryResourcesImage.setVisibility(View.GONE);
                    }

                    if (app.isAskAnExpert()) {
                        holder.askAnExpertImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.askAnExpertImage.setVisibility(View.GONE);
                    }

                    // Separator choice with the forum on: forum plus ask-an-expert keeps only the
                    // separator before ask-an-expert, and forum plus supplementary keeps only the
                    // one after supplementary.
                    if (app.isDiscussionForum()) {

                        if (!app.isSupplementary() && app.isAskAnExpert()) {
                            holder.dicussionForumImage.setVisibility(View.VISIBLE);
                            holder.supplementary_Discussion_separator.setVisibility(View.GONE);
                            holder.discussion_askAnExpert_separator.setVisibility(View.VISIBLE);
                        } else if (app.isSupplementary() && !app.isAskAnExpert()) {
                            holder.dicussionForumImage.setVisibility(View.VISIBLE);
                            holder.discussion_askAnExpert_separator.setVisibility(View.GONE);
                            holder.supplementary_Discussion_separator.setVisibility(View.VISIBLE);
                        } else if (!app.isSupplementary() || !app.isAskAnExpert()) {
                            holder.dicussionForumImage.setVisibility(View.VISIBLE);
                            holder.supplementary_Discussion_separator.setVisibility(View.GONE);
                            holder.discussion_askAnExpert_separator.setVisibility(View.GONE);
                        }

                    } else {

                        // With the forum off, a single separator between supplementary and
                        // ask-an-expert is needed only when both of those show.
                        if (app.isSupplementary() && app.isAskAnExpert()) {
                            holder.dicussionForumImage.setVisibility(View.GONE);
                            holder.discussion_askAnExpert_separator.setVisibility(View.GONE);
                            holder.supplementary_Discussion_separator.setVisibility(View.VISIBLE);
                        } else {
                            holder.dicussionForumImage.setVisibility(View.GONE);
                            holder.discussion_askAnExpert_separator.setVisibility(View.GONE);
                            holder.supplementary_Discussion_separator.setVisibility(View.GONE);
                        }
                    }
                }

                // These feature-flag visibilities are a first pass; the completion check further
                // down overrides both icons for every course row.
                if (app.isCourseFeedback()) {
                    holder.fabFeedBack.setVisibility(View.VISIBLE);
                } else {
                    holder.fabFeedBack.setVisibility(View.GONE);
                }


                if (app.isCourseCertificate()) {
                    holder.certificateImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.certificateImageView.setVisibility(View.GONE);
                }

                try {
                    //Description
                    if (course.description != null && !course.description.isEmpty()) {
                        Spanned sp;
                        // FROM_HTML_MODE_LEGACY needs API 24; older devices use the one-argument
                        // fromHtml. A parse error is caught locally so the logo and the rest of
                        // the row still bind.
                        if (Build.VERSION.SDK_INT >= 24) {
                            sp = Html.fromHtml(CoursePlayerConstants.stringHtml(course.description), Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            sp = Html.fromHtml(CoursePlayerConstants.stringHtml(course.description));
                        }
                        holder.descriptionTextView.setText(sp);
                    } else {
                        holder.descriptionTextView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A null or blank logo shows the bundled default image and loads nothing from
                    // the network.
                    if (course.logo == null || course.logo.trim().isEmpty()) {
                        holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.program_default_image));
                    } else {
                        if (course.logo.trim().length() > 0) {
                            // A relative path gets the LMS repository URL prepended. The result is
                            // written back into the list item, so later binds see an absolute URL
                            // and do not prefix it again.
                            if (!course.logo.contains("http://") && !course.logo.contains("https://")) {
                                course.logo = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + course.logo;
                            }

                            // Spaces are percent-encoded for the URL, for example "img/my
                            // logo.png" becomes "img/my%20logo.png" after the repository prefix.
                            course.logo = course.logo.replaceAll(" ", "%20");
                        }

                        // Without a network the Picasso load is skipped entirely; with one, the
                        // default image is both the placeholder and the error image.
                        if (Constants.isNetworkAvailable(context) && course.logo != null && course.logo.trim().length() > 0) {
                            Picasso.with(context).load(course.logo).placeholder(R.drawable.program_default_image).error(R.drawable.program_default_image).into(holder.courseImageView);
                        }
                        Constants.printLine("CouseImage", course.logo + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isSelected = course.isSelected;

                // A missing percent is stored back on the item as "0", so the parse below and the
                // sequence check on the next row can read it.
                if (course.nodeCompletionPercent == null || course.nodeCompletionPercent.isEmpty()) {
                    course.nodeCompletionPercent = "0";
                }

                // A non-numeric percent throws NumberFormatException, which the outer catch
                // swallows; the click listeners below are then not set for this row.
                int completionStatus = Integer.parseInt(course.nodeCompletionPercent);
                // For example "100" gives a green bar, and the certificate and feedback icons show
                // only if the feature is on and the node's own flag equals 1. "45" gives a grey
                // bar and hides both icons whatever the feature flags say.
                if (completionStatus >= 100) {
                    holder.courseCompletedView.setBackgroundColor(context.getResources().getColor(R.color.greenColor));
                    // Certificate Visibility
                    if (AppSetting.getAppFeatures(context).isCourseCertificate()) {
                        holder.certificateImageView.setVisibility(View.VISIBLE);
                        if (course.isCertificateEnabled == 1) {
                            holder.certificateImageView.setVisibility(View.VISIBLE);
                        } else {
                            holder.certificateImageView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.certificateImageView.setVisibility(View.GONE);
                    }
                    // Feed Back Visibility
                    if (AppSetting.getAppFeatures(context).isCourseFeedback()) {
                        holder.fabFeedBack.setVisibility(View.VISIBLE);
                        if (course.isCourseFeedbackNeeded == 1) {
                            holder.fabFeedBack.setVisibility(View.VISIBLE);
                        } else {
                            holder.fabFeedBack.setVisibility(View.GONE);
                        }
                    } else {
                        holder.fabFeedBack.setVisibility(View.GONE);
                    }

                } else {
                    holder.courseCompletedView.setBackgroundColor(context.getResources().getColor(R.color.description_gray_color));
                    holder.fabFeedBack.setVisibility(View.GONE);
                    holder.certificateImageView.setVisibility(View.GONE);
                }


                holder.supplementaryResourcesImage.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (Constants.isNetworkAvailable(context)) {
                            Intent supplementaryResourcesIntent = new Intent(context,
                                    SupplementaryResourcesActivity.class);
                            // Uses the position captured when the row was bound, unlike the
                            // feedback and certificate handlers, which read the holder's adapter
                            // position at click time.
                            supplementaryResourcesIntent.putExtra("productId", String.valueOf(courseList.get
                                    (position).programId));
                            context.startActivity(supplementaryResourcesIntent);
                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                });

                holder.dicussionForumImage.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (Constants.isNetworkAvailable(context)) {
                            Intent discussionForumIntent = new Intent(context, DiscussionForumActivity.class);
                            // Passes the whole list item as a Parcelable extra under
                            // "CourseElement"; the cast assumes CourseDataTable implements
                            // Parcelable.
                            discussionForumIntent.putExtra("CourseElement", (Parcelable) courseList.get(position));
                            context.startActivity(discussionForumIntent);
                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                });

                holder.askAnExpertImage.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (Constants.isNetworkAvailable(context)) {
                            Intent askAnExpertIntent = new Intent(context, AskAnExpertActivity.class);
                            String referenceId = "";
                            // A missing reference id is sent as 0. A non-numeric one makes
                            // parseInt throw inside the click handler, outside the bind's try
                            // block.
                            if (course.referenceId == null || course.referenceId.isEmpty()) {
                                referenceId = "0";
                            } else {
                                referenceId = course.referenceId;
                            }

                            askAnExpertIntent.putExtra("courseId", course.id);
                            askAnExpertIntent.putExtra("referenceId", Integer.parseInt(referenceId));
                            askAnExpertIntent.putExtra("appCode", course.applicationCode);
                            askAnExpertIntent.putExtra("TrainingProgramid", "");
                            askAnExpertIntent.putExtra("TrainingEventId", "");
                            askAnExpertIntent.putExtra("trainingProgramActivityId", "");
                            context.startActivity(askAnExpertIntent);
                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                });

                // Launches the shared test player in feedback mode for this node. The user,
                // product and app code come from the player input, while the reference id and node
                // id come from the row's current adapter position.
                holder.fabFeedBack.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (Constants.isNetworkAvailable(context)) {

                            String usermap = "0";
                            if (input.enrollmentId == 0) {
                                usermap = input.referenceId;
                            } else {
                                usermap = input.enrollmentId + "";
                            }
                            TestInput.INSTANCE
                                    .setAssessmentId("0")
                                    .setUserId(input.userId)
                                    .setProductId(input.productId)
                                    .setReferenceId(courseList.get(holder.getAdapterPosition()).referenceId + "")
                                    .setScheduleDetailId("0")
                                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                                    .setUsername(User.getActiveUser(context).getFirstName() + " " + User.getActiveUser(context).getLastName())
                                    .setLaunchType(TestLaunchType.FEEDBACK)
                                    .setNodeId(courseList.get(holder.getAdapterPosition()).id + "")
                                    .setAppCode(input.appCode)
                                    .setLanguageId("1")
                                    .setResultCode(0)
                                    .setCallBackLister(null)
                                    .setTheme(TestTheme.DAY)
                                    .launchPlayer(context);
                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                });

                // Builds a one-element list of NodeIntenObject for the certificate screen. Only
                // nodeId comes from the row; every other field is copied from the player input,
                // and the product id is fixed at "0".
                holder.certificateImageView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (Constants.isNetworkAvailable(context)) {
                            Intent certificationIntent = new Intent(context, CertificateActivity.class);
                            ArrayList<NodeIntenObject> nodeIntenObjects = new ArrayList();
                            NodeIntenObject nodeIntenObject = new NodeIntenObject();
                            nodeIntenObject.LMSProductID = "0";
                            nodeIntenObject.appCode = input.appCode;
                            nodeIntenObject.lMSuserId = input.lmsUserId;
                            nodeIntenObject.nodeDesc = input.nodeNameDescription;
                            nodeIntenObject.nodeId = courseList.get(holder.getAdapterPosition()).id + "";
                            nodeIntenObject.nodeName = input.nodeName;
                            nodeIntenObject.reqType = input.reqType;
                            nodeIntenObject.rferenceId = input.referenceId;
                            nodeIntenObject.userType = input.userType;
                            nodeIntenObject.enrollmentId = input.enrollmentId;
                            nodeIntenObject.productId = input.productId;

                            nodeIntenObjects.add(nodeIntenObject);
                            // The ArrayList is passed as a Serializable or Parcelable list extra,
                            // and isCourseCertificate marks the launch as course-level.
                            certificationIntent.putExtra("nodeIntenObject", nodeIntenObjects);
                            certificationIntent.putExtra("isCourseCertificate", true);
                            context.startActivity(certificationIntent);
                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                });

            }

            if (sequenceEnabled && position > 0) {
                CourseDataTable prev = courseList.get(position - 1);


                if (prev.isTestNode) {

                    if (prev.isTestCompleted ||
                            prev.isSubmitionsOver) {

                    } else {

                    }
                } else {
                    int prevCompletionStatus = Integer.parseInt(prev.nodeCompletionPercent);

                    if (prevCompletionStatus >= 100) {
                    } else {
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            // Resource, number-format and other failures are only printed. A failure leaves the
            // row partly bound, showing whatever the recycled views held for the steps that did
            // not run.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can be attached before setList supplies
        // data.
        return courseList != null ? courseList.size() : 0;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int mLastClickTime = 0;
        private TextView courseNameTextView;
        private TextView descriptionTextView;
        private ImageView courseImageView;
        private View courseCompletedView;
        private TextView nowPlayingTextView;
        private CardView parentLayout;
        private CardView sco_test_layout;
        private ConstraintLayout course_list_layout;
        private RelativeLayout supplementaryResourcesImage, dicussionForumImage, askAnExpertImage;
        private ImageView fabFeedBack;
        private View discussion_askAnExpert_separator, supplementary_Discussion_separator;
        private ImageView certificateImageView;
        private TextView startDateTextView, endDateTextView;
        private TextView cltRegistrationButton;
        private ConstraintLayout cltRegistrationLayout, course_content_layout;
        private ConstraintLayout clt_content_layout;
        private ImageView nextImageView;
        private CardView clt_layout_card_view;
        private ConstraintLayout lockLayout;
        private View viewLine;
        private ImageView reportUsageImageView;
        private ConstraintLayout firstLayout, secondLayout;
        private ConstraintLayout cltParentLayout, program_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target. Action icons set their own listeners during bind,
            // so taps on them do not reach onClick here.
            itemView.setOnClickListener(this);

            courseNameTextView = itemView.findViewById(R.id.course_name_textView);
            descriptionTextView = itemView.findViewById(R.id.course_description_textView);
            courseImageView = itemView.findViewById(R.id.course_imageView);
            courseCompletedView = itemView.findViewById(R.id.courseCompletedView);
            nowPlayingTextView = itemView.findViewById(R.id.now_playing_textView);
            parentLayout = itemView.findViewById(R.id.course_details_layout_card_view);
            course_list_layout = itemView.findViewById(R.id.course_list_layout);
            askAnExpertImage = itemView.findViewById(R.id.askAnExpertImageRelativeLayout);
            endDateTextView = itemView.findViewById(R.id.endDateTextView);
            startDateTextView = itemView.findViewById(R.id.startDateTextView);
            viewLine = itemView.findViewById(R.id.view);
            cltRegistrationButton = itemView.findViewById(R.id.cltRegistrationButton);
            cltRegistrationLayout = itemView.findViewById(R.id.cltRegistrationLayout);
            certificateImageView = itemView.findViewById(R.id.certificateImageView);
            clt_content_layout = itemView.findViewById(R.id.clt_content_layout);
            course_content_layout = itemView.findViewById(R.id.course_content_layout);
            nextImageView = itemView.findViewById(R.id.nextImageView);
            sco_test_layout = itemView.findViewById(R.id.sco_test_layout);
            fabFeedBack = itemView.findViewById(R.id.fabFeedBack);
            dicussionForumImage = itemView.findViewById(R.id.dicussionForumImageRelativeLayout);
            supplementaryResourcesImage = itemView.findViewById(R.id.supplementaryResourcesImageRelativeLayout);
            clt_layout_card_view = itemView.findViewById(R.id.clt_layout_card_view);
            cltParentLayout = itemView.findViewById(R.id.cltParentLayout);
            firstLayout = itemView.findViewById(R.id.firstLayout);
            secondLayout = itemView.findViewById(R.id.secondLayout);
            supplementary_Discussion_separator = itemView.findViewById(R.id.view1);
            discussion_askAnExpert_separator = itemView.findViewById(R.id.view2);
        }

        @Override
        public void onClick(View view) {

            // The position is read at tap time, so it reflects inserts or removals since binding.
            // RecyclerView may report NO_POSITION (-1), and that value is passed to the listener
            // unchanged.
            int adapterPosition = getAdapterPosition();
            if (clickListener != null) {
                clickListener.onItemClick(adapterPosition, view);
            }
        }
    }
}
