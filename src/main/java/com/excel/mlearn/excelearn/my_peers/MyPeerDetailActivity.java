/*
 * Shows one peer's profile, taken from the launching intent's "myPeerList" parcel, and compares
 * that peer's programs with the active user's. onCreate registers a receiver on an action built
 * from the class name and bundle id, then posts two requests to the same compare service, one
 * typed "common" and one typed "difference". onBroadcastReceived handles the results and switches
 * on the "parcelType" extra to tell them apart. Common programs fill a horizontal list, and a tap
 * there opens a progress comparison built from commonPgmProgressionList. Different programs fill a
 * vertical list, and a tap there fetches catalog details and opens an enroll dialog. Enroll,
 * subscribe and unenroll replies update catalogList's first element and show a status dialog whose
 * OK button re-sends both compare requests.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.notification.NotificationActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so the CommonBroadcastReceiver created in onCreate can hand
 * service results back to onBroadcastReceived.
 */
public class MyPeerDetailActivity extends SAIBActivity implements BroadcastInterface{

    /**
     * Set to this activity in onCreate. Dialogs, Picasso loads and every CommonDataService use it,
     * so nothing that reads it may run before onCreate.
     */
    private Context context;
    private RecyclerView myPeerCommonCourseRecyclerView;
    private ImageView notificationImageView;
    private ImageView backImageView;
    private ImageView chatBotImageView;
    private RecyclerView myPeerCourseRecycleView;
    private TextView myPeerNameTextView;
    private TextView myPeerTitleTextView;
    private ImageView myPeerImageView;
    private TextView myPeerCoursesTitleTextView;
    private TextView myPeerCommonCourseNoDataTextView;
    private TextView myPeerDifferentCourseNoDataTextView;
    private BroadcastReceiver receiver;
    /**
     * Action string for the receiver's filter, built as the class name, a dash and
     * Constants.getBundelId. The same value is passed to each CommonDataService as the reply
     * target.
     */
    private String className;
    /**
     * Peer shown on this screen, read from the "myPeerList" extra. bindData, both image loaders,
     * the chat dialog and both compare requests dereference it, so it must be present.
     */
    private MyPeerDataModel myPeerDataModel;
    /**
     * Rebuilt on each common-program reply. The position passed to showMyPeerProgressDialog
     * indexes into it, and it matches the adapter that was built from the same list.
     */
    private ArrayList<MyPeerCompareModel> myPeerCommonCourseList;
    private MyPeerCommonCourseAdapter myPeerCommonCourseAdapter;
    private MyPeerDifferentCoursesAdapter myPeerCoursesAdapter;
    /**
     * Rebuilt on each different-program reply. joinCourseClickListener reads productId at the
     * tapped position.
     */
    private ArrayList<MyPeerCompareModel> myPeerDifferentCourseList;
    /**
     * elapsedRealtime of the last accepted tap. All three adapter click handlers share it, so an
     * accepted tap on any of them blocks the others for one second.
     */
    private long mLastClickTime = 0;
    boolean activityOnResumed = false;
    private TextView chatTextView;
    /**
     * Parsed from the catalog-detail reply. Only its first element is shown. The enroll, subscribe
     * and unenroll replies update that element, so those replies expect a catalog reply to have
     * arrived first.
     */
    private List<CatalogElement> catalogList;
    private String myPeerUserId;
    private String myUserId;
    private int selectedCatalogItemPosition;
    /**
     * Product id of the tapped different-program row, and 0 until a row is tapped. The catalog,
     * enroll and subscribe requests send it as nodeId.
     */
    private int selectedProgramProductID=0;
    /**
     * Keeps ChatWebViewActivity from being started twice. The first chat tap sets it and onResume
     * clears it, so a further tap only acts after the user returns to this screen.
     */
    private boolean isChatCliked=false;
    private TextView branchNameTextView;

    /**
     * Response-type keys. Each one is passed to CommonDataService with a request and comes back as
     * the "parcelType" extra, which picks the case in onBroadcastReceived.
     */
    public static final String COMPARE_COMMON_PROGRAM = "getCommonProgram";
    public static final String COMPARE_DIFFERENT_PROGRAM = "getDifferentProgram";
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";

    /**
     * Peer's first name, set in bindData and passed to MyPeerDifferentCoursesAdapter.
     */
    private String userName;

    /**
     * Order matters here. The receiver is registered before any request is sent, and
     * initUIElements runs before the feature check and bindData, which both use the views it looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_peer_detail_activity);
        context=MyPeerDetailActivity.this;

        // The extras bundle is dereferenced without a null check. The peer is read under
        // "myPeerList", the same key later given to ChatWebViewActivity.
        if(getIntent() !=null){
            Bundle bundle= getIntent().getExtras();
            myPeerDataModel= bundle.getParcelable("myPeerList");
        }

        // The same string goes to every CommonDataService below, so each reply reaches this
        // activity's receiver.
        className = this.getClass().getName()+"-"+ Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(MyPeerDetailActivity.this);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app. onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(MyPeerDetailActivity.this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        Constants.setStatusBarColor(R.color.gray, MyPeerDetailActivity.this);

        initUIElements();

        // The chat image and chat label are shown only when the app feature flag for peer chat is
        // on.
        if (AppSetting.getAppFeatures(MyPeerDetailActivity.this).isMyPeerChat()){
            chatBotImageView.setVisibility(View.VISIBLE);
            chatTextView.setVisibility(View.VISIBLE);
        } else {
            chatBotImageView.setVisibility(View.GONE);
            chatTextView.setVisibility(View.GONE);
        }

        bindData();

        // Both compare requests are sent together. Each one shows the shared progress dialog, and
        // each reply dismisses it.
        if (Constants.isNetworkAvailable(MyPeerDetailActivity.this)) {
            createAndSendMyPeerCommonRequest();
            createAndSendMyPeerDifferentRequest();
        } else {
            Constants.showNoNetworkAvailableMessage(MyPeerDetailActivity.this);
        }
    }

    /**
     * Looks up the views and wires their listeners. It must run once, before bindData, because the
     * fields it sets are read there without null checks.
     */
    private void initUIElements() {
        myPeerCommonCourseRecyclerView =findViewById(R.id.myPeerCommonCourseRecyclerView);
        myPeerCommonCourseRecyclerView.setHasFixedSize(true);
        // Common programs scroll horizontally. The different-program list further down scrolls
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        myPeerCommonCourseRecyclerView.setLayoutManager(layoutManager);

        notificationImageView =findViewById(R.id.notificationImageView);
        backImageView = findViewById(com.excel.sapientury.R.id.back_image);
        chatBotImageView =findViewById(R.id.chatBotImageView);
        chatTextView =findViewById(R.id.chatTextView);
        branchNameTextView =findViewById(R.id.myPeerBranchTextView);

        backImageView.setOnClickListener(backClickListener);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshLayoutListener);

        myPeerCourseRecycleView =findViewById(R.id.myPeerCoursesRecyclerView);
        myPeerCourseRecycleView.setHasFixedSize(true);
        LinearLayoutManager peerCoursesLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        myPeerCourseRecycleView.setLayoutManager(peerCoursesLayoutManager);
        myPeerCourseRecycleView.setItemAnimator(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myPeerCourseRecycleView.setNestedScrollingEnabled(true);
        }

        myPeerNameTextView =findViewById(R.id.myPeerNameTextView);
        myPeerTitleTextView =findViewById(R.id.myPeerTitleTextView);
        myPeerImageView =findViewById(R.id.myPeerImageView);

        myPeerCoursesTitleTextView =findViewById(R.id.myPeerCoursesTitleTextView);

        myPeerCommonCourseNoDataTextView =findViewById(R.id.myPeerCommonCourseNoDataTextView);
        myPeerDifferentCourseNoDataTextView =findViewById(R.id.myPeerDifferentCourseNoDataTextView);


        // Opens NotificationActivity only when a network is available. Otherwise it shows the
        // standard no-network message.
        notificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constants.isNetworkAvailable(context))
                {
                    Intent notificationIntent = new Intent(context, NotificationActivity.class);
                    MyPeerDetailActivity.this.startActivity(notificationIntent);
                }
                else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });

        // The image forwards the tap to chatTextView, so both share one handler and one
        // double-open guard.
        chatBotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatTextView.performClick();
            }
        });

        chatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the network check. After a no-network tap, further taps
                // do nothing until onResume clears the flag.
                if (!isChatCliked) {
                    isChatCliked=true;
                    if(Constants.isNetworkAvailable(context))
                    {
                        Intent chatWebViewIntent = new Intent(context, ChatWebViewActivity.class);
                        chatWebViewIntent.putExtra("myPeerList", myPeerDataModel);
                        // The chat screen receives the peer parcel and the active user's id, under
                        // "myPeerList" and "myUserId".
                        chatWebViewIntent.putExtra("myUserId", User.getActiveUser(context).getUserId());
                        MyPeerDetailActivity.this.startActivity(chatWebViewIntent);
                    }
                    else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }

                }
            }
        });
    }
    /**
     * Fills the header from myPeerDataModel. A null or empty designation or branch is shown as
     * "-", so a null branchName gives the branch label followed by " -".
     */
    private void bindData(){
        userName= myPeerDataModel.firstName;
        myPeerNameTextView.setText(myPeerDataModel.firstName +" "+myPeerDataModel.lastName);
        String designation = myPeerDataModel.designationName;
        if(designation == null || designation.isEmpty()){
            designation = "-";
        }
        myPeerTitleTextView.setText(getResources().getString(R.string.title_text) + " " + designation);

        String branchName = myPeerDataModel.branchName;
        if(branchName == null || branchName.isEmpty()){
            branchName = "-";
        }
        branchNameTextView.setText(getResources().getString(R.string.branch_text) + " " + branchName);

        if (myPeerDataModel.imageUrl != null && myPeerDataModel.imageUrl.length() != 0) {

            // A path without "http" is treated as relative and gets the LMS repository URL as a
            // prefix. The result is written back into the model, so setMyPeerImage later finds
            // "http" and does not add the prefix again.
            if (!myPeerDataModel.imageUrl.contains("http")) {
                myPeerDataModel.imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + myPeerDataModel.imageUrl;
            }


           String peerImageUrl = myPeerDataModel.imageUrl;
            // Spaces are percent-encoded before loading, so "a b.png" becomes "a%20b.png".
            peerImageUrl = peerImageUrl.replaceAll(" ", "%20");

            RequestCreator requestCreator = Picasso.with(context).load(peerImageUrl).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);

            // The target is stored as the view's tag so that something holds a strong reference to
            // it. Picasso keeps targets only weakly and could drop the target before the bitmap
            // arrives.
            RoundedImageBitmapTarget roundedImageBitmapTarget = new RoundedImageBitmapTarget(context, myPeerImageView);
            requestCreator.into(roundedImageBitmapTarget);
            myPeerImageView.setTag(roundedImageBitmapTarget);
        } else {
            myPeerImageView.setImageResource(R.drawable.round_shape_user_ic);
        }

        // The title is the first name followed directly by the s_program_text string, with no
        // space added between them.
        myPeerCoursesTitleTextView.setText(myPeerDataModel.firstName+getResources().getString(R.string.s_program_text));


    }
    /**
     * Builds a dialog that compares the user's and the peer's progress on the common program at
     * position. It relies on the latest COMPARE_COMMON_PROGRAM reply having filled both
     * myPeerCommonCourseList and commonPgmProgressionList.
     */
    private void showMyPeerProgressDialog(final int position) {
        Dialog myPeerProgressDialog;
        // From Lollipop on, a Material light alert theme is used with the title bar removed. Older
        // versions use the default dialog. The other dialogs here follow the same pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myPeerProgressDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            myPeerProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            myPeerProgressDialog = new Dialog(context);
        }
        // The transparent window background lets the layout's own shape show. The dialog is not
        // cancelable, so only the close image dismisses it.
        myPeerProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myPeerProgressDialog.setContentView(R.layout.my_peer_progress_dialog);
        myPeerProgressDialog.setCancelable(false);
        myPeerProgressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView userProgressTextView = myPeerProgressDialog.findViewById(R.id.userProgressTextView);
        TextView userProgressCountTextView = myPeerProgressDialog.findViewById(R.id.userProgressCountTextView);
        TextView peerProgressCountTextView = myPeerProgressDialog.findViewById(R.id.peerProgressCountTextView);
        TextView peerProgressTextView = myPeerProgressDialog.findViewById(R.id.peerProgressTextView);

        ImageView profileImage = myPeerProgressDialog.findViewById(R.id.profileImage);
        ImageView peerProfileImage = myPeerProgressDialog.findViewById(R.id.peerprofileImage);
        ProgressBar userProgressBar = myPeerProgressDialog.findViewById(R.id.userProgressBar);
        ProgressBar peerProgressBar = myPeerProgressDialog.findViewById(R.id.peerProgressBar);
        setProfileImage(profileImage);
        setMyPeerImage(peerProfileImage);

        // Scans every progression row for the tapped product. A row whose userID equals the active
        // user's id fills the user side, and any other row fills the peer side. With rows (product
        // 5, user 12, 40) and (product 5, user 30, 70) and active user 12, the user shows 40% and
        // the peer 70%. A product with no rows leaves both sides as laid out. A later matching row
        // overwrites an earlier one.
        for (int i = 0; i< commonPgmProgressionList.size(); i++){
            if (myPeerCommonCourseList.get(position).productId == commonPgmProgressionList.get(i).productID){

                // getUserId returns a string, so it is parsed to compare with the int userID read
                // from the JSON.
                if (commonPgmProgressionList.get(i).userID == Integer.parseInt(User.getActiveUser(context).getUserId())) {
                    userProgressTextView.setText(User.getActiveUser(MyPeerDetailActivity.this).getFirstName()+getResources().getString(R.string.progress_text));
                    userProgressCountTextView.setText(commonPgmProgressionList.get(i).progression +"%");
                    userProgressBar.setProgress(commonPgmProgressionList.get(i).progression);
                }else {
                    peerProgressTextView.setText(myPeerDataModel.firstName+getResources().getString(R.string.progress_text));
                    peerProgressCountTextView.setText(commonPgmProgressionList.get(i).progression +"%");
                    peerProgressBar.setProgress(commonPgmProgressionList.get(i).progression);
                }
            }
        }



        ImageView cancelNotificationCloseImage = myPeerProgressDialog.findViewById(R.id.cancelImageView);
        cancelNotificationCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPeerProgressDialog.dismiss();
            }
        });

        myPeerProgressDialog.show();

    }

    /**
     * Loads the active user's picture into the given view, scaled by BitmapTransform(1024, 768),
     * with the round user icon as placeholder and error image. An empty path shows that icon
     * directly. A path containing neither "http" nor "https" gets the repository URL as a prefix.
     */
    private void setProfileImage(ImageView ivUserPublicProfiletImage) {

        String profilePicPath = CoursePlayerConstants.stringToURL(User.getActiveUser(this).getProfilePicPath());
        if (profilePicPath.length() != 0) {

            if (!profilePicPath.contains("http") && !profilePicPath.contains("https")) {
                profilePicPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + profilePicPath;
            }

            Picasso.with(this)
                    .load(profilePicPath)
                    .transform(new BitmapTransform(1024, 768))
                    .placeholder(R.drawable.round_shape_user_ic)
                    .error(R.drawable.round_shape_user_ic)
                    .into(ivUserPublicProfiletImage);
        } else {
            ivUserPublicProfiletImage.setImageResource(R.drawable.round_shape_user_ic);
        }
    }

    /**
     * Loads the peer's picture into the dialog's view, the same way bindData does. bindData has
     * already written the full URL back into the model, so the prefix check normally finds "http"
     * and adds nothing. The view's tag holds the target for the same reason as in bindData.
     */
    private void setMyPeerImage(ImageView ivUserPublicProfiletImage) {

        if (myPeerDataModel.imageUrl != null && myPeerDataModel.imageUrl.length() != 0) {

            if (!myPeerDataModel.imageUrl.contains("http")) {
                myPeerDataModel.imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + myPeerDataModel.imageUrl;
            }

            String peerImageUrl = null;
            peerImageUrl = myPeerDataModel.imageUrl.replaceAll(" ", "%20");

            RequestCreator requestCreator = Picasso.with(context).load(peerImageUrl).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);
            RoundedImageBitmapTarget roundedImageBitmapTarget = new RoundedImageBitmapTarget(context, ivUserPublicProfiletImage);
            requestCreator.into(roundedImageBitmapTarget);
            ivUserPublicProfiletImage.setTag(roundedImageBitmapTarget);
        } else {
            ivUserPublicProfiletImage.setImageResource(R.drawable.round_shape_user_ic);
        }
    }

    /**
     * Clears isChatCliked so chat can be opened again after returning from ChatWebViewActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        isChatCliked=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering, for example for a receiver that is not registered, is
        // only logged.
        try {
        unregisterReceiver(receiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The back image finishes the activity and does nothing else.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          finish();
        }
    };

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A pull-to-refresh re-sends both compare requests. onBroadcastReceived stops the spinner, or
     * it stops right away when there is no network.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayoutListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                // The progress dialog is also shown inside each request method.
                ApplicationDialogManager.show(context);
                createAndSendMyPeerCommonRequest();
                createAndSendMyPeerDifferentRequest();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * Single entry point for all service results. "parcelType" names the request type, and the
     * payload is stored under that same key. For example, a common-program reply has parcelType
     * "getCommonProgram" and its JSON under "getCommonProgram".
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null intent only stops the refresh spinner.
        if (intent == null){
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        String strResponseType =  intent.getExtras().getString("parcelType", "");
        String strServiceResponse =  intent.getExtras().getString(strResponseType, "");

        // The error markers show a dialog but do not return, so the switch below still runs.
        // Parsing the marker as JSON there throws, and the case's catch logs it.
        if (strServiceResponse.equals("serviceError")) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Constants.myLearnDialogWithMessage(context, context.getString(R.string.server_error_message), context.getString(R.string.server_error_header), context.getString(R.string.ok), null, null, null);
        }
        if (strServiceResponse.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Constants.showNoNetworkAvailableMessage(context);
        }
        // The spinner stops on every reply, whichever request it answers.
        swipeRefreshLayout.setRefreshing(false);
        switch (strResponseType) {
            // When statusCode is S001, the first catalog element gets registrationStatus 1, which
            // showEnrolledCatalogDialog shows as waiting for approval. Otherwise the server's
            // message is shown. Either way, the status dialog's OK button re-sends both compare
            // requests.
            case ENROLL_USER_TO_PRODUCT:
                String jsonStr2 = intent.getExtras().getString(strResponseType, "");
                try {
                    JSONObject jsonObject2 = new JSONObject(jsonStr2);
                    ApplicationDialogManager.dismiss();
                    if (jsonObject2.getString("statusCode").equals("S001")) {
                        catalogList.get(0).node.registrationStatus = 1;
                        showEnrolledStatusDialog(getResources().getString(R.string.course_enrolled_text_user_to_product));
                    } else {
                        showEnrolledStatusDialog(jsonObject2.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Parses the catalog nodes and opens the enroll dialog for the first element only. A
            // status other than S001, or an empty list, shows the server-error message under the
            // info title.
            case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject catalogdetailResponseObj = new JSONObject(strServiceResponse);

                    if (catalogdetailResponseObj.getString("statusCode").equals("S001")) {
                        JSONArray nodesArray = catalogdetailResponseObj.getJSONArray("nodes");
                        CatalogEntityParsing parser = new CatalogEntityParsing();
                        catalogList = parser.parseCatalogResponse(nodesArray, "0");
                        if (catalogList.size() > 0 && catalogList != null) {
                            showEnrolledCatalogDialog(catalogList.get(0));
                        } else {
                            Constants.myLearnDialogWithMessage(context, context.getString(R.string.server_error_message), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        }
                    } else {
                        Constants.myLearnDialogWithMessage(context, context.getString(R.string.server_error_message), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // When statusCode is S001, the first element's isEnrolled becomes 1. If the enroll
            // dialog is built again from that element, the button reads launch and unenroll is
            // hidden.
            case SUBSCRIBE_COURSE:
                String jsonStr = intent.getExtras().getString(strResponseType, "");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    ApplicationDialogManager.dismiss();
                    if (jsonObject.getString("statusCode").equals("S001")) {

                        catalogList.get(0).node.isEnrolled = 1;
                        showEnrolledStatusDialog(getResources().getString(R.string.course_enrolled_text));
                    } else {
                        showEnrolledStatusDialog(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both lists are replaced before parsing, so the progress dialog never mixes old and
            // new rows. A missing key makes getJSONArray throw into the catch, which only logs it.
            case COMPARE_COMMON_PROGRAM:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject commonCourseDetailResponseObj = new JSONObject(strServiceResponse);
                    myPeerCommonCourseList = new ArrayList<>();
                    commonPgmProgressionList = new ArrayList<>();


            if (commonCourseDetailResponseObj.getString("statusCode").equals("S001")) {
                JSONArray commonPgmProgressionNodesArray = commonCourseDetailResponseObj.getJSONArray("commonProgramProgression");
                // An empty progression array hides the common section, but the program array below
                // is still parsed and can show the section again.
                if (commonPgmProgressionNodesArray != null && commonPgmProgressionNodesArray.length() != 0){
                    for (int i = 0; i < commonPgmProgressionNodesArray.length(); i++) {
                        JSONObject commonPgmProgressionListJsonObject = commonPgmProgressionNodesArray.getJSONObject(i);
                        MyPeerCommonPgmProgressionModel progressionListClass = new MyPeerCommonPgmProgressionModel(
                                commonPgmProgressionListJsonObject.optInt("productID"),
                                commonPgmProgressionListJsonObject.optInt("progression"),
                                commonPgmProgressionListJsonObject.optInt("userID")
                        );
                        commonPgmProgressionList.add(progressionListClass);
                    }
                } else {
                    hideCommonCourseData();
                }

                        JSONArray commonNodesArray = commonCourseDetailResponseObj.getJSONArray("myPeerCommonPrograms");
                        // Each program keeps ProductID, ProductName and productImagePath. optInt
                        // and optString give 0 and an empty string when a field is absent.
                        if (commonNodesArray != null &&  commonNodesArray.length() != 0) {
                            for (int i = 0; i < commonNodesArray.length(); i++) {
                                JSONObject commongetListJsonObject = commonNodesArray.getJSONObject(i);
                                MyPeerCompareModel myPeerListClass = new MyPeerCompareModel();
                                myPeerListClass.productId = commongetListJsonObject.optInt("ProductID");
                                myPeerListClass.productName = commongetListJsonObject.optString("ProductName");
                                myPeerListClass.imagePath = commongetListJsonObject.optString("productImagePath");
                                myPeerCommonCourseList.add(myPeerListClass);
                            }
                            if (myPeerCommonCourseList != null && myPeerCommonCourseList.size() != 0) {
                              showCommonCourseData();
                                // A new adapter is created for each reply and given
                                // CommonCourseClickListener, whose position indexes
                                // myPeerCommonCourseList.
                                myPeerCommonCourseAdapter = new MyPeerCommonCourseAdapter(context, myPeerCommonCourseList);
                                myPeerCommonCourseRecyclerView.setAdapter(myPeerCommonCourseAdapter);
                                myPeerCommonCourseAdapter.setOnItemClickListener(CommonCourseClickListener);
                            }else
                            {
                                hideCommonCourseData();
                            }
                        }else
                        {
                            hideCommonCourseData();
                        }
                    }else
                    {
                        hideCommonCourseData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the common case, the program array is read before the status check. A reply
            // without myPeerDifferentPrograms therefore ends in the catch even when the status is
            // not S001.
            case COMPARE_DIFFERENT_PROGRAM:
                try
                {
                    ApplicationDialogManager.dismiss();
                JSONObject differentCourseDetailResponseObj = new JSONObject(strServiceResponse);
                myPeerDifferentCourseList =new ArrayList<>();
                JSONArray differentNodesArray = differentCourseDetailResponseObj.getJSONArray("myPeerDifferentPrograms");

                if (differentCourseDetailResponseObj.getString("statusCode").equals("S001")) {
                    if (differentNodesArray != null && differentNodesArray.length() != 0) {
                        for (int i = 0; i < differentNodesArray.length(); i++) {
                            JSONObject differentgetListJsonObject = differentNodesArray.getJSONObject(i);
                            MyPeerCompareModel myPeerListClass = new MyPeerCompareModel();
                            myPeerListClass.productId = differentgetListJsonObject.optInt("ProductID");
                            myPeerListClass.productName = differentgetListJsonObject.optString("ProductName");
                            myPeerListClass.imagePath = differentgetListJsonObject.optString("productImagePath");
                            myPeerDifferentCourseList.add(myPeerListClass);
                        }
                        if (myPeerDifferentCourseList.size() != 0) {
                            showDifferentCourseData();
                            // The adapter also gets userName and joinCourseClickListener, which
                            // handles both the join tap and the chat tap.
                            myPeerCoursesAdapter = new MyPeerDifferentCoursesAdapter(context, myPeerDifferentCourseList,userName);
                            myPeerCourseRecycleView.setAdapter(myPeerCoursesAdapter);
                            myPeerCoursesAdapter.setOnItemClickListener(joinCourseClickListener);
                            myPeerCoursesAdapter.notifyDataSetChanged();

                        } else {
                            hideDifferentCourseData();
                        }
                    } else {
                        hideDifferentCourseData();
                    }
                }else
                {
                    hideDifferentCourseData();
                }
                    }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // When statusCode is S001, the first catalog element's enrolledUserCount drops by one
            // and its isEnrolled becomes 0. Any other status shows errorUnenroll under the
            // server-error header.
            case UNENROLL_PROGRAMS:
                ApplicationDialogManager.dismiss();
                try {
                    String responseStr = intent.getExtras().getString(strResponseType, "");
                    JSONObject responseObj = new JSONObject(responseStr);

                    if (responseObj.getString("statusCode").equals("S001")) {
                        catalogList.get(0).node.enrolledUserCount = catalogList.get(0).node.enrolledUserCount - 1;
                        catalogList.get(0).node.isEnrolled = 0;
                        showEnrolledStatusDialog(getResources().getString(R.string.unenrollSuccess));
                    } else {
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.errorUnenroll), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Taps within one second of the last accepted tap are dropped. With mLastClickTime at 5000, a
     * tap at 5800 is ignored and a tap at 6000 opens the dialog.
     */
    private MyPeerCommonCourseAdapter.ClickListener CommonCourseClickListener =new MyPeerCommonCourseAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

           showMyPeerProgressDialog(position);

        }

    };

    /**
     * Stores the tapped product id in selectedProgramProductID before sending the catalog request,
     * because that request and any later enroll or subscribe request read the field.
     */
    private MyPeerDifferentCoursesAdapter.ClickListener joinCourseClickListener = new MyPeerDifferentCoursesAdapter.ClickListener() {
        @Override
        public void onItemClickListener(int position, View view) {

            if (Constants.isNetworkAvailable(context)) {
                // Unlike the common list, the network is checked before the one-second debounce.
                // With no network, the tap does not update mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                selectedCatalogItemPosition = position;
                selectedProgramProductID = myPeerDifferentCourseList.get(position).productId;
                createAndSendCatalogDetailRequest(myPeerDifferentCourseList.get(position).productId);

            } else
                Constants.showNoNetworkAvailableMessage(context);
        }

        @Override
        public void setChatItemClickListener(int position, View view) {

            if (Constants.isNetworkAvailable(context)) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                showMyPeerCommentDialog();

            } else
                Constants.showNoNetworkAvailableMessage(context);
        }

    };
    /**
     * Shows a chat web view in a non-cancelable dialog. A GIF preloader covers the view until the
     * page finishes loading.
     */
    private void showMyPeerCommentDialog() {
        Dialog myPeerCommentDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myPeerCommentDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            myPeerCommentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            myPeerCommentDialog = new Dialog(context);
        }
        myPeerCommentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myPeerCommentDialog.setContentView(R.layout.my_peer_ask_question_dialog);
        myPeerCommentDialog.setCancelable(false);
        myPeerCommentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView cancelImage=myPeerCommentDialog.findViewById(R.id.closeImageView);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPeerCommentDialog.dismiss();
            }
        });
        final ImageView preLoaderImageView = myPeerCommentDialog.findViewById(R.id.preLoaderImageView);
        final WebView myPeerChatRoomWebView = myPeerCommentDialog.findViewById(R.id.myPeerChatRoomWebView);
        // JavaScript and file access are enabled for the chat page, and zoom support is turned
        // off.
        myPeerChatRoomWebView.getSettings().setBuiltInZoomControls(true);
        myPeerChatRoomWebView.getSettings().setAllowFileAccess(true);
        myPeerChatRoomWebView.getSettings().setJavaScriptEnabled(true);
        myPeerChatRoomWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        myPeerChatRoomWebView.getSettings().setSupportZoom(false);
        myPeerChatRoomWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        preLoaderImageView.setVisibility(View.VISIBLE);
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);

        // The web view is hidden while a page loads. onPageFinished shows it again and stops and
        // hides the preloader.
        myPeerChatRoomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                myPeerChatRoomWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                myPeerChatRoomWebView.setVisibility(View.VISIBLE);
                preLoaderImageView.setVisibility(View.GONE);
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
            }

        });
        // Sets myUserId and myPeerUserId from the active user and the peer model. It then builds
        // the chat address from the excelearn.server system property, or its default, with MyId
        // and PeerId as query parameters.
        myUserId = User.getActiveUser(context).getUserId();
        myPeerUserId= Integer.toString(myPeerDataModel.peerUserId);
        myPeerChatRoomWebView.loadUrl(System.getProperty("excelearn.server", "https://peers-chat.example") + "/MyPeersChat/Home/HubChat?MyId="+myUserId+"&PeerId="+myPeerUserId);
        Constants.printLine("ChatRoom","ChatRoom"+"https://peers-chat.example/MyPeersChat/Home/HubChat?MyId="+myUserId+"&PeerId="+myPeerUserId);
        // cancelImageView, okButton and closeImageView each only dismiss the dialog.
        ImageView cancelNotificationCloseImage = myPeerCommentDialog.findViewById(R.id.cancelImageView);
        Button okButton =myPeerCommentDialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPeerCommentDialog.dismiss();
            }
        });
        cancelNotificationCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPeerCommentDialog.dismiss();
            }
        });
        myPeerCommentDialog.show();
    }
    /**
     * Shows one catalog element with its image, rating, name and HTML description, and wires the
     * enroll and unenroll buttons for it.
     */
    private void showEnrolledCatalogDialog(CatalogElement catalogElement) {
        Dialog catalogDetailDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            catalogDetailDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            catalogDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            catalogDetailDialog = new Dialog(context);
        }
        catalogDetailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        catalogDetailDialog.setContentView(R.layout.cataelog_enroll_dialog);
        catalogDetailDialog.setCancelable(false);
        catalogDetailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView cataelogImageView = catalogDetailDialog.findViewById(R.id.cataelogImageView);
        showCatalogEnrolledImage(catalogElement, cataelogImageView);
        TextView skillsRatingValueTextView = catalogDetailDialog.findViewById(R.id.skillsRatingValueTextView);
        TextView descriptionValueTextView = catalogDetailDialog.findViewById(R.id.descriptionValueTextView);
        TextView skillsRatingOutOfValueTextView = catalogDetailDialog.findViewById(R.id.skillsRatingOutOfValueTextView);
        RatingBar skillsRatingBar = catalogDetailDialog.findViewById(R.id.skillsRatingBar);
        TextView skillsTextView = catalogDetailDialog.findViewById(R.id.skillsTextView);
        ImageView cancelNotificationCloseImage = catalogDetailDialog.findViewById(R.id.cancelImageView);
        Button enrollButton = catalogDetailDialog.findViewById(R.id.enrollButton);
        Button unenrollButton = catalogDetailDialog.findViewById(R.id.unenrollButton);
        // The button reflects the element's state. isEnrolled 1 shows launch and hides unenroll.
        // Otherwise, registrationStatus 1 disables the button as waiting for approval, and 3
        // disables it as rejected. Any other status leaves the button as laid out.
        int registrationStatus = catalogElement.node.registrationStatus;
        if (catalogElement.node.isEnrolled == 1) {
            enrollButton.setText(getResources().getString(R.string.launch));
            unenrollButton.setVisibility(View.GONE);
        } else if (registrationStatus == 1) {
            enrollButton.setEnabled(false);
            enrollButton.setText(getResources().getString(R.string.waiting_for_approval_text));
        } else if (registrationStatus == 3) {
            enrollButton.setEnabled(false);
            enrollButton.setText(getResources().getString(R.string.program_rejected_text));
        }


        // The rating bar and its two labels are shown only when star rating is enabled for the
        // element.
        if (catalogElement.node.isEnabledStarRating) {

            skillsRatingBar.setVisibility(View.VISIBLE);
            skillsRatingValueTextView.setVisibility(View.VISIBLE);
            skillsRatingOutOfValueTextView.setVisibility(View.VISIBLE);

        } else {

            skillsRatingBar.setVisibility(View.GONE);
            skillsRatingValueTextView.setVisibility(View.GONE);
            skillsRatingOutOfValueTextView.setVisibility(View.GONE);
        }
        // The numeric label uses English symbols and at most two decimals, so 3.456 shows as
        // "3.46" and 4.0 as "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.##",
                new DecimalFormatSymbols(Locale.ENGLISH));
        String averageRatingValue = decimalFormat.format(catalogElement.node.averageRating
        );
        double avgRating = catalogElement.node.averageRating
                ;
        // A rating of 3.2 or 3.8 both give a bar value of 3.5, while 4.0 stays 4.
        int floarValue = (int) Math.floor(catalogElement.node.averageRating
        );
        Constants.printLine("floarValue", floarValue + "");
        // Non-whole ratings are shown as a half star above the floor value
        if (avgRating == floarValue) {
            Constants.printLine("drfrfghh", "zz");
        } else {
            avgRating = floarValue + 0.5;
        }
        Constants.printLine("qweweee", "zz" + avgRating);


        skillsRatingValueTextView.setText(averageRatingValue.replace(".00", ""));
        // The out-of label is "/" followed by the element's rating field.
        skillsRatingOutOfValueTextView.setText("/" + catalogElement.node.rating);

        skillsRatingBar.setRating(((float) (avgRating
                )));
        skillsTextView.setText(catalogElement.node.name);
        {
            // From Nougat on, Html.fromHtml is called with FROM_HTML_MODE_LEGACY. Older versions
            // use the single-argument form.
            descriptionValueTextView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description)));
        }


        cancelNotificationCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogDetailDialog.dismiss();
            }
        });
        // Dismisses the dialog first, then posts the unenroll request. The same body is sent as
        // the request and, wrapped under "jsonRequest", as the extra data given to
        // CommonDataService.
        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogDetailDialog.dismiss();
                if (Constants.isNetworkAvailable(context)) {
                    ApplicationDialogManager.show(context, "Please wait unenrolling...");
                    JSONObject reqObj = getUnenrollRequestObj(catalogElement);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("jsonRequest", reqObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonDataService service = new CommonDataService(context, className, UNENROLL_PROGRAMS, jsonObj);
                    service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), reqObj);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogDetailDialog.dismiss();

                // For an enrolled element, the date check runs when at least one of the two dates
                // is non-null. It shows course_not_started when isProgramStarted is false for the
                // start date, or else course_enDate_reached when isProgramEnded is false for the
                // end date.
                if (catalogElement.node.isEnrolled == 1) {

                    if (Constants.isNetworkAvailable(context)) {
                        if (catalogElement.node.startDate != null || catalogElement.node.endDate != null) {
                            String stDate = catalogElement.node.startDate;
                            String enDate = catalogElement.node.endDate;
                            Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                            if (!Constants.isProgramStarted(stDate) || !Constants.isProgramEnded(enDate)) {
                                if (!Constants.isProgramStarted(stDate)) {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                } else if (!Constants.isProgramEnded(enDate)) {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                }
                            }
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        // Workflow-enabled products go through enrollUserToProduct, whose success
                        // sets registrationStatus 1. Other products call subscribeCourse, whose
                        // success sets isEnrolled 1.
                        if (catalogElement.node.isWorkflowEnabled) {
                            enrollUserToProduct(catalogElement.node.productID, catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        } else {
                            subscribeCourse(catalogElement.node.productID, catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        }

                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }


                }

            }
        });
        catalogDetailDialog.show();
    }
    /**
     * Builds the unenroll body from the element's applicationCode and LMSProductID and the active
     * user's id. A JSONException leaves the object partly filled, and it is returned anyway.
     */
    public JSONObject getUnenrollRequestObj(CatalogElement catalogElement) {
        JSONObject reqObj = new JSONObject();
        try {
            User user = User.getActiveUser(getApplicationContext());
            reqObj.put("appCode", catalogElement.node.applicationCode);
            reqObj.put("userID", user.getUserId());
            reqObj.put("ProductID", catalogElement.node.LMSProductID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqObj;
    }
    /**
     * Shows strMsg in a non-cancelable dialog. OK shows the progress dialog, re-sends both compare
     * requests so the lists reflect the change, and then dismisses.
     */
    private void showEnrolledStatusDialog(String strMsg) {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.catalogue_enroll_conf);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final TextView msgTextView = dialog.findViewById(R.id.msgTextView);
        Button okButton = dialog.findViewById(R.id.okButton);
        msgTextView.setText(strMsg);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationDialogManager.show(context);
                createAndSendMyPeerDifferentRequest();
                createAndSendMyPeerCommonRequest();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void showCatalogEnrolledImage(CatalogElement catalogElement, ImageView imgCatlogElement) {
        // A null logoPath shows the default image. The prefixed and encoded path is written back
        // into the element.
        catalogElement.node.logoPath = catalogElement.node.logoPath == null ? "" : catalogElement.node.logoPath.trim();

        // A relative path gets the repository URL as a prefix and its spaces become %20, so "img/a
        // b.png" becomes the repository URL followed by "img/a%20b.png".
        if (catalogElement.node.logoPath.length() > 0 ) {

            if (!catalogElement.node.logoPath.contains("http://") && !catalogElement.node.logoPath.contains("https://")) {
                catalogElement.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElement.node.logoPath;
            }

            catalogElement.node.logoPath = catalogElement.node.logoPath.replaceAll(" ", "%20");

            // Without a network, no image is requested and the default catalog image is not set
            // either.
            if (Constants.isNetworkAvailable(context)) {
                if (catalogElement.node.logoPath != null
                        && catalogElement.node.logoPath.trim().length() > 0)
                    Picasso.with(context)
                            .load(catalogElement.node.logoPath)
                            .transform(new BitmapTransform(1024, 768))
                            .placeholder(R.drawable.default_catalog_image)
                            .error(R.drawable.default_catalog_image)
                            .into(imgCatlogElement);
            }
        } else {
            imgCatlogElement.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }

    }
    /**
     * Posts an enroll request tagged ENROLL_USER_TO_PRODUCT. The body carries nodeId from
     * selectedProgramProductID, productCode from courseCode, and the active user's id, type, login
     * name, organization and manager id. The reply is handled in onBroadcastReceived.
     */
    private void enrollUserToProduct(String productId, String courseCode, String LMSProductID) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject reqObj = new JSONObject();

            reqObj.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            reqObj.put("userID", User.getActiveUser(context).getUserId());
            reqObj.put("nodeId", "" + selectedProgramProductID);
            reqObj.put("userType", User.getActiveUser(context).getUserType());
            reqObj.put("productCode", courseCode);
            reqObj.put("iSarasToken", "0");
            reqObj.put("loginName", User.getActiveUser(context).getUserName());
            reqObj.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            reqObj.put("managerID", User.getActiveUser(context).getManagerID());

            CommonDataService service = new CommonDataService(context, className, ENROLL_USER_TO_PRODUCT, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), reqObj);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds the same body as enrollUserToProduct but without managerID, posts it to the subscribe
     * service and tags it SUBSCRIBE_COURSE.
     */
    private void subscribeCourse(String productId, String courseCode, String LMSProductID) {
        try {
            ApplicationDialogManager.show(context);

            JSONObject reqObj = new JSONObject();

            reqObj.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            reqObj.put("userID", User.getActiveUser(context).getUserId());
            reqObj.put("nodeId", "" + selectedProgramProductID);
            reqObj.put("userType", User.getActiveUser(context).getUserType());
            reqObj.put("productCode", courseCode);
            reqObj.put("iSarasToken", "0");
            reqObj.put("loginName", User.getActiveUser(context).getUserName());
            reqObj.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));

            CommonDataService service = new CommonDataService(context, className, SUBSCRIBE_COURSE, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), reqObj);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Requests catalog details for selectedProgramProductID, which the caller sets to productId
     * just before this call. It uses the initial pagination page size and number, categoryId 0 and
     * an empty search key. The GET_CATALOG_ELEMENT_BY_PARENT_ID case dismisses the progress
     * dialog.
     */
    private void createAndSendCatalogDetailRequest(int productId) {
        try {
            ApplicationDialogManager.show(context);


            JSONObject reqObj = new JSONObject();
            reqObj.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            reqObj.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            reqObj.put("nodeId", selectedProgramProductID);
            reqObj.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            reqObj.put("IsAdmin", "1");
            reqObj.put("categoryId", 0);
            reqObj.put("searchKey", "");
            reqObj.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            reqObj.put("pageNo", Constants.INITIAL_PAGINATION_PAGE_NUMBER);
            reqObj.put("showSelfRegistrationEnabledProductOnly", 0);
            reqObj.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            CommonDataService service = new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), reqObj);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress rows from the latest common-program reply, one row per user and product. It is null
     * until that reply arrives.
     */
    ArrayList<MyPeerCommonPgmProgressionModel> commonPgmProgressionList;
    /**
     * Posts to the compare service with type "common". userID and myUserID both carry the active
     * user's id, and the empty jsonObj is the extra data given to CommonDataService. The progress
     * dialog is shown even when the network check inside fails.
     */
    private void createAndSendMyPeerCommonRequest() {

        try {
            ApplicationDialogManager.show(context);
            JSONObject reqObj = new JSONObject();
            reqObj.put("userID", User.getActiveUser(context).getUserId());
            reqObj.put("myUserID", User.getActiveUser(context).getUserId());
            reqObj.put("myPeerUserID", myPeerDataModel.peerUserId);
            reqObj.put("type", "common");
            JSONObject jsonObj = new JSONObject();
            if (Constants.isNetworkAvailable(context)) {
                CommonDataService service = new CommonDataService(context, className, COMPARE_COMMON_PROGRAM, jsonObj);
                service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_COMPARE_PEER_LIST(), reqObj);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same as the common request but with type "difference" and the tag COMPARE_DIFFERENT_PROGRAM,
     * so one endpoint serves both lists.
     */
    private void createAndSendMyPeerDifferentRequest() {

        try {
            ApplicationDialogManager.show(context);
            JSONObject reqObj = new JSONObject();
            reqObj.put("userID", User.getActiveUser(context).getUserId());
            reqObj.put("myUserID", User.getActiveUser(context).getUserId());
            reqObj.put("myPeerUserID", myPeerDataModel.peerUserId);
            reqObj.put("type", "difference");

            JSONObject jsonObj = new JSONObject();
            if (Constants.isNetworkAvailable(context)) {
                CommonDataService service = new CommonDataService(context, className, COMPARE_DIFFERENT_PROGRAM, jsonObj);
                service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_COMPARE_PEER_LIST(), reqObj);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Each show and hide pair swaps a list with its no-data label. Hiding also sets the label's
     * text to no_program_available_text.
     */
    private void showCommonCourseData(){
        myPeerCommonCourseNoDataTextView.setVisibility(View.GONE);
        myPeerCommonCourseRecyclerView.setVisibility(View.VISIBLE);
    }
    private void hideCommonCourseData(){
        myPeerCommonCourseRecyclerView.setVisibility(View.GONE);
        myPeerCommonCourseNoDataTextView.setVisibility(View.VISIBLE);
        myPeerCommonCourseNoDataTextView.setText(context.getResources().getString(R.string.no_program_available_text));
    }
    private void showDifferentCourseData(){
        myPeerDifferentCourseNoDataTextView.setVisibility(View.GONE);
        myPeerCourseRecycleView.setVisibility(View.VISIBLE);
    }
    private void hideDifferentCourseData(){
        myPeerCourseRecycleView.setVisibility(View.GONE);
        myPeerDifferentCourseNoDataTextView.setVisibility(View.VISIBLE);
        myPeerDifferentCourseNoDataTextView.setText(context.getResources().getString(R.string.no_program_available_text));
    }
}
