/*
 * Shows one learning resource from the "assetUrl" intent extra, with a toolbar title chosen by the
 * "fromKRPage" extra. PDFs are downloaded on a background task into a PDFView. Images are wrapped
 * in a generated HTML page. Word files and unrecognised types open through the Google Docs viewer,
 * and other types load directly into the WebView. A loading dialog is dismissed when the page or
 * PDF finishes loading. For audio, the WebView is paused, resumed and destroyed together with the
 * activity.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class KnowledgeBoosterWebViewActivity extends SAIBActivity {
    private WebView webView;
    private ConstraintLayout parentView;
    String url;
    String fromKRPage;
    private Constants.DOC_TYPE docType;
    private ImageView preLoaderImageView;
    private ImageView backImageView;
    TextView toolbar_header_text;
    PDFView pDFView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "fromKRPage" extra must be present, because initUIElements calls equalsIgnoreCase on
        // it.
        setContentView(R.layout.knowledge_booster_web_view_activity);
        fromKRPage = getIntent().getStringExtra("fromKRPage");
        initUIElements();
        ApplicationDialogManager.show(getApplicationContext(), getResources().getString(R.string.loading), false);


    }

    private void initUIElements() {

        webView = (WebView) findViewById(R.id.webView);
        parentView = (ConstraintLayout) findViewById(R.id.parentViewLayout);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
        backImageView = (ImageView) findViewById(com.excel.sapientury.R.id.back_image);
        toolbar_header_text = (TextView) findViewById(R.id.toolbar_header_text);

        pDFView = (PDFView) findViewById(R.id.pdfView);

        if (fromKRPage.equalsIgnoreCase("KnowledgeBoosterPage")) {
            toolbar_header_text.setText(getResources().getString(R.string.knowledge_booster_toolbar_text));
        } else if (fromKRPage.equalsIgnoreCase("SupplimentoryResourcePage")) {
            toolbar_header_text.setText(getResources().getString(R.string.search_supplementary_resource_text));
        } else if (fromKRPage.equalsIgnoreCase("Competency")) {
            toolbar_header_text.setText(getResources().getString(R.string.competency_text));
        } else if (fromKRPage.equalsIgnoreCase("Assignments")) {
            // For assignments, the toolbar shows the extra's own text rather than a string
            // resource.
            toolbar_header_text.setText(fromKRPage);
        } else {
            toolbar_header_text.setText(getResources().getString(R.string.knowledge_booster_toolbar_text));

        }

        backImageView.setOnClickListener(view -> onBackPressed());

        // The layout is mirrored to right-to-left only when the stored language is exactly "ar".
        String lan = AppPreferences.getInstance().getStringSharedPreferenceValue(this, "DefalutLanguage");
        if (lan != null) {
            if (lan.equals("ar")) {
                parentView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }

        setDataToWebview();

    }

    private void setDataToWebview() {
        webView.clearHistory();
        webView.loadUrl(null);
        String assetpath = getIntent().getStringExtra("assetUrl");
        Log.e("KRPATH", "" + assetpath);

        // The type comes from the asset path, and it also drives onPause, onResume and onDestroy
        // later.
        docType = Constants.getDocumentType(assetpath);
        if (docType == Constants.DOC_TYPE.PDF) {
            url = assetpath;
        } else if (docType == Constants.DOC_TYPE.TEXT) {
            url = assetpath;
        } else if (docType == Constants.DOC_TYPE.IMAGE) {
            // The path is escaped before it goes inside the src attribute, so quotes or angle
            // brackets in the URL cannot end the attribute early.
            url = "<html><head><style type='text/css'>body{margin:auto auto;text-align:center;} img{width:100%;} </style></head><body><center><img src=\"" + escapeHtmlAttribute(assetpath) + "\"/></center></body></html>";

        } else if (docType == Constants.DOC_TYPE.AUDIO) {
            url = assetpath;
        } else if (docType == Constants.DOC_TYPE.HTML) {
            url = assetpath;
        } else if (docType == Constants.DOC_TYPE.WORD_DOC) {
            // Uri.encode turns the path into a single query value, so its own '&' or '?'
            // characters do not split the viewer's query.
            url = "http://docs.google.com/viewer?embedded=true&url=" + Uri.encode(assetpath);
        } else {
            url = "http://docs.google.com/viewer?embedded=true&url=" + Uri.encode(assetpath);
        }

        if (docType == Constants.DOC_TYPE.PDF) {
            webView.setVisibility(View.GONE);
            pDFView.setVisibility(View.VISIBLE);
            getPdf(assetpath);

        } else {


            pDFView.setVisibility(View.GONE);

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            WebView.setWebContentsDebuggingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE);
                    ApplicationDialogManager.dismiss();

                    // A page that finishes with an empty title is reloaded. This repeats until a
                    // title appears.
                    if (view.getTitle().equals("")) {
                        view.reload();
                    }
                }
            });
            // Image markup is HTML text rather than a URL, so it is loaded as data with no base
            // URL.
            if (docType == Constants.DOC_TYPE.IMAGE) {
                ApplicationDialogManager.dismiss();
                webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * The '&' is replaced first, so that the ampersands of entities added later are not escaped
     * twice. For example, a"b becomes a&quot;b. A null value gives "".
     */
    private static String escapeHtmlAttribute(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
        }

        // After any configuration change, orientation is handed back to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onPause() {
        // Only audio pages are paused. pauseTimers applies to all WebViews in the process, and
        // onResume undoes it with resumeTimers.
        if (docType == Constants.DOC_TYPE.AUDIO) {

            if (webView != null) {
                webView.pauseTimers();
                webView.onPause();
                webView.reload();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (docType == Constants.DOC_TYPE.AUDIO) {

            if (webView != null) {
                webView.resumeTimers();
                webView.onResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and released only for audio. Other types leave it to the
        // activity teardown.
        if (docType == Constants.DOC_TYPE.AUDIO) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The stream is opened on a background thread, because network reads are not allowed on the
     * main thread. onPostExecute then runs on the main thread.
     */
    private void getPdf(String url) {
        new AsyncTask<Void, Void, InputStream>() {

            @Override
            protected InputStream doInBackground(Void... params) {


                try {
                    return new URL(url).openStream();   // this is from the server

                } catch (IOException e) {

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(InputStream inputStream) {
                super.onPostExecute(inputStream);
                ApplicationDialogManager.dismiss();
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                preLoaderImageView.setVisibility(View.INVISIBLE);
                pDFView.setVisibility(View.VISIBLE);
                // A null stream means openStream threw an IOException, so an error toast is shown
                // in place of the document.
                if (inputStream != null) {
                    pDFView.fromStream(inputStream).load();
                } else {
                    Toast.makeText(KnowledgeBoosterWebViewActivity.this, "Unable to load document", Toast.LENGTH_LONG).show();
                }

            }
        }.execute();

    }
}
