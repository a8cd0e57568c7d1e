/*
 * Shows a web or document asset full screen in a WebView. The URL and toolbar title come from the
 * "assetUrl" and "appTitle" intent extras. initData builds the toolbar and back button, resets and
 * configures the WebView, and rewrites Office viewer links to the Google Docs viewer before
 * loading. myWebClient keeps every navigation inside the WebView, dismisses the shared progress
 * dialog when a page finishes or fails, and reloads a page once if it finishes with an empty
 * title.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;

public class AnnoataionsFullscreenActivity extends AppCompatActivity {
    AnnotationsDetailsModel annotationsDetails;

    TextView toolbar_header_text;
    private ImageView backImageView;
    Context context;
    String url;
    private ConstraintLayout parentView;
    private ImageView preLoaderImageView;
    private WebView webViewAnn;
    private Constants.DOC_TYPE docType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initData, because every findViewById call there depends on
        // it.
        setContentView(R.layout.knowledge_booster_web_view_activity);
        context = this;

        initData();

    }

    private void initData() {
        // assetUrl must be present: a missing extra makes the replace call below throw before
        // anything loads.
        String assetUrl = getIntent().getStringExtra("assetUrl");
        String appTitle = getIntent().getStringExtra("appTitle");
        Constants.printLine("ResourceAnnotation1", assetUrl);
        toolbar_header_text = findViewById(R.id.toolbar_header_text);
        toolbar_header_text.setText(appTitle);

        // The back arrow takes the same path as the system back button.
        backImageView = findViewById(com.excel.sapientury.R.id.back_image);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnoataionsFullscreenActivity.this.onBackPressed();
            }
        });


        webViewAnn = findViewById(R.id.webView);
        // Cache, history and the current page are cleared before configuring, so nothing from an
        // earlier page is shown.
        webViewAnn.clearCache(true);
        webViewAnn.clearHistory();
        webViewAnn.loadUrl("about:blank");

        webViewAnn.setWebViewClient(new myWebClient());
        webViewAnn.getSettings().setJavaScriptEnabled(true);

        webViewAnn.setVisibility(View.VISIBLE);

        webViewAnn.getSettings().setLoadsImagesAutomatically(true);
        webViewAnn.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webViewAnn.getSettings().setAllowContentAccess(true);
        webViewAnn.getSettings().setUseWideViewPort(true);

        // Scale 1, together with the wide viewport and overview mode, opens the page zoomed out to
        // fit its width; the zoom settings below let the user zoom in.
        webViewAnn.setInitialScale(1);
        webViewAnn.getSettings().setBuiltInZoomControls(true);
        webViewAnn.getSettings().setDisplayZoomControls(true);
        webViewAnn.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewAnn.getSettings().setLoadWithOverviewMode(true);

        webViewAnn.getSettings().setSupportZoom(true);

        webViewAnn.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        webViewAnn.clearHistory();
        webViewAnn.clearSslPreferences();

        String googlePrefixUrl = "http://docs.google.com/gview?embedded=true&url=";
        String microsoftPrefixUrl = "https://view.officeapps.live.com/op/view.aspx?src=";

        // Office viewer links are opened through the Google Docs viewer instead
        String finalUrl = assetUrl.replace(microsoftPrefixUrl,googlePrefixUrl);

        webViewAnn.loadUrl(finalUrl);

        // The dialog is dismissed as soon as loading starts; onPageFinished and onReceivedError
        // dismiss it again if it is still shown.
        ApplicationDialogManager.dismiss();

    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    class myWebClient extends WebViewClient {

        /**
         * Holds the last URL reloaded for an empty title. If page A finishes with an empty title,
         * reloadedUrl becomes A and A loads again; if it is still empty, A now equals reloadedUrl,
         * so it is not retried.
         */
        private String reloadedUrl;

        public myWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("AnnotationPopup>_", "onPageStarted");

        }

        /**
         * Every link is loaded in this WebView and true is returned, so navigation never leaves
         * the activity; a failed load is printed and ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ApplicationDialogManager.isShowing()) {
                ApplicationDialogManager.dismiss();
            }


            String title = view.getTitle();
            if ((title == null || title.isEmpty()) && !url.equals(reloadedUrl)) {
                // an empty title means the page did not load properly, so load it again once
                reloadedUrl = url;
                view.loadUrl(url);
            }

            Log.d("AnnotationPopup>_", "onPageFinished / ");
        }


        /**
         * Only closes the dialog and logs; the page is left as the WebView shows it.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ApplicationDialogManager.dismiss();
            Log.d("AnnotationPopup>_", "onReceivedError");

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

}
