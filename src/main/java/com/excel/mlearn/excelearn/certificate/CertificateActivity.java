/*
 * Shows a certificate as HTML in a WebView, fetched from a web service for the course node passed
 * in the launching intent. onCreate reads the node hierarchy list and two flags from the intent
 * extras, builds a JSON body in getCertificatesRequestJSONObj and posts it through
 * CommonDataService. Replies arrive at onBroadcastReceived through a receiver filtered on
 * className, so the receiver is registered before the request goes out and unregistered in
 * onDestroy. Error markers or a non-matching status code hide the WebView; otherwise the returned
 * body is wrapped in HTML_TEMPLATE and loaded. Each launch also logs an analytics event with the
 * active user's name.
 */
package com.excel.mlearn.excelearn.certificate;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.dashboard.CustomToolBar;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONObject;

public class CertificateActivity extends AppCompatActivity implements BroadcastInterface {
    /**
     * Built in onCreate and used twice: as the IntentFilter action for the receiver and as the
     * name handed to CommonDataService with the request.
     */
    private String className = "";
    CommonBroadcastReceiver receiver;
    private Toolbar toolbar;
    private ArrayList<NodeIntenObject> heirarchyList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private WebView webView;
    private ImageView preLoaderImageView;
    /**
     * Parcel type sent with the request and matched in the switch of onBroadcastReceived. A final
     * String field set from a literal is a compile-time constant, which is what lets it serve as a
     * case label.
     */
    private final String DOWNLOAD_GET_CERTIFICATE = "getCertificates";
    private final String BODY_TEMPLATE = "BODY_CONTENT";
    /**
     * BODY_TEMPLATE is the placeholder inside this string that loadWebView swaps for the server's
     * HTML body.
     */
    private final String HTML_TEMPLATE = "<html><body>BODY_CONTENT</body></html>";
    /**
     * isCourseCertificate changes how courseId is chosen. isFromCLT adds the tms module and
     * training ids to the request.
     */
    private boolean isCourseCertificate = false, isFromCLT = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        Constants.setAppTheme(this);
        super.onCreate(savedInstanceState);
        Constants.applyLanguage(this);
        setContentView(R.layout.activity_certificate);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        className = this.getClass().getName() + "-" + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // Registered before the request is sent so a fast reply cannot be missed.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        Bundle intentExra = getIntent().getExtras();
        // The list must not be null, because getCertificatesRequestJSONObj calls size() on it
        // outside its try block.
        heirarchyList = intentExra.getParcelableArrayList("nodeIntenObject");
        isCourseCertificate = getIntent().getBooleanExtra("isCourseCertificate", false);
        isFromCLT = getIntent().getBooleanExtra("isFromCLT", false);
        // Views are set up before the request so webView exists by the time a reply is handled.
        initUIElements();
        JSONObject request_json = getCertificatesRequestJSONObj();
        CommonDataService courseAPIService = new CommonDataService(CertificateActivity.this, className, DOWNLOAD_GET_CERTIFICATE, null);
        courseAPIService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CERTIFICATE(), request_json);

        fireBaseLogEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.applyLanguage(this);
    }

    /**
     * Picks courseId in three cases. For a course certificate with a non-empty list, it is element
     * 0's nodeId. Otherwise, with two or more elements, element 1's nodeId is passed through
     * CoursePlayerConstants.getCurrentNodeId. Otherwise it is "0". For example, with
     * isCourseCertificate false and list [A, B], B's id goes through the lookup.
     */
    private JSONObject getCertificatesRequestJSONObj() {

        JSONObject requestJson = new JSONObject();
        int listCount = heirarchyList.size();

        try {
            if (isCourseCertificate && listCount > 0) {
                NodeIntenObject courseNodeObj = heirarchyList.get(0);
                requestJson.put("courseId", courseNodeObj.nodeId);
            } else if (listCount >= 2) {
                NodeIntenObject firstChild = heirarchyList.get(1);
                String currentChildId = CoursePlayerConstants.getCurrentNodeId(firstChild.nodeId);
                requestJson.put("courseId", currentChildId);
            } else {
                requestJson.put("courseId", "0");
            }

            // Every other field comes from element 0. With an empty list this get throws, so the
            // caught request carries only courseId "0".
            NodeIntenObject firstNode = heirarchyList.get(0);
            requestJson.put("productId", firstNode.productId);
            requestJson.put("enrollmentId", firstNode.enrollmentId);
            // firstNode.appCode is used only to select the LMS user id; the appCode field sent
            // below is a fixed literal.
            requestJson.put("userId", User.getActiveUser(this).getLMSUserId(firstNode.appCode));
            // Training fields are added only for the CLT entry path, next to the module value
            // "tms".
            if (isFromCLT) {
                requestJson.put("module", "tms");
                requestJson.put("TrainingEventID", firstNode.trainingEventID);
                requestJson.put("TrainingProgramID", firstNode.trainingProgramID);
            }
            requestJson.put("appCode", "CORPORATE-PRODUCT");

        } catch (Exception ex) {
            // Any failure, whether JSON or a missing element, leaves a partly filled object, and
            // that object is still returned and posted.
            ex.printStackTrace();
        }

        return requestJson;
    }

    private void initUIElements() {

        webView = (WebView) findViewById(R.id.webView);
        // Giving the WebView a plain WebViewClient keeps link loads inside this view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        toolbar = findViewById(R.id.toolbar);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);

        setSupportActionBar(toolbar);
        initToolBar();
    }

    private void initToolBar() {

        // Only the back button in the first left section and the title stay visible.
        CustomToolBar customToolBar = new CustomToolBar(CertificateActivity.this, toolbar, R.layout.custom_toolbar);
        customToolBar.remove(CustomToolBar.ToolBarSections.LEFT_SECTION_2);
        customToolBar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_2);
        customToolBar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_1);
        customToolBar.setImage(CustomToolBar.ToolBarSections.LEFT_SECTION_1, R.drawable.ic_back);
        customToolBar.setClickListeners(CustomToolBar.ToolBarSections.LEFT_SECTION_1, backButtonListener);
        customToolBar.show(CustomToolBar.ToolBarSections.TITLE);
        customToolBar.setHeaderText(getResources().getString(R.string.certificateText));
    }

    /**
     * Closes the activity, as onBackPressed does.
     */
    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onBroadcastReceived(Intent intent) {
        try {

            // The payload is stored under a key equal to parcelType. The same string is first
            // checked for the error markers, then parsed as JSON.
            String parcelType = intent.getExtras().getString("parcelType", "");
            String errorString = intent.getExtras().getString(parcelType, "");

            // Both service and network failures simply hide the WebView.
            if (errorString.equals("serviceError")) {
                showNoData();
                return;
            } else if (errorString.equals("networkError")) {
                showNoData();
                return;
            }

            // Only the certificate parcel type is handled; any other type is ignored.
            switch (parcelType) {
                case DOWNLOAD_GET_CERTIFICATE: {

                    String jsonString = intent.getExtras().getString(parcelType, "");
                    JSONObject responseJson = new JSONObject(jsonString);

                    // getString throws if statusCode is absent. The outer catch then logs it and
                    // leaves the view unchanged.
                    if (responseJson.getString("statusCode").equals("S001")) {
                        // A missing responseString becomes an empty body, so the page loads blank.
                        String bodyContent = responseJson.optString("responseString", "");
                        loadWebView(bodyContent);
                    } else {
                        showNoData();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadWebView(String bodyContent) {
        // literal replacement so that '$' or '\' in the content is kept as is
        String htmlContent = HTML_TEMPLATE.replace(BODY_TEMPLATE, bodyContent);
        // Strips the escaped non-breaking-space text from the body. The pattern has no regex
        // metacharacters, so replaceAll matches it literally.
        htmlContent = htmlContent.replaceAll("&amp;nbsp;", "");
        // With a null base URL the HTML is loaded as data, decoded as UTF-8.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
    }

    private void showNoData() {
        // Failure only hides the WebView, leaving an empty screen under the toolbar.
        webView.setVisibility(View.GONE);
    }

    private void fireBaseLogEvent() {

        // Logs an event named "certificate" with the active user's name and the value from
        // Constants.getDate.
        User activeUser = User.getActiveUser(this);
        Bundle params = new Bundle();
        params.putString("user_name", activeUser.getUserName());
        params.putString("date", Constants.getDate());
        mFirebaseAnalytics.logEvent("certificate", params);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Closes the activity the same way as the toolbar back button.
        finish();
    }
}
