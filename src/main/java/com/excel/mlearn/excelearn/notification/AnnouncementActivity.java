/*
 * Shows one notification's HTML description in a WebView and lets the user leave the screen. The
 * Notification arrives as a parcelable extra under "NotificationData", and its description is
 * loaded only when that extra is present. Link taps inside the page are handed to an outside
 * viewer instead of being loaded in place. Both the back key and the back image close the screen
 * only while a network is available; otherwise a no-network message is shown.
 */
package com.excel.mlearn.excelearn.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.notification.view_models.Notification;
import com.excel.mlearn.excelearn.root.SAIBActivity;

public class AnnouncementActivity extends SAIBActivity {

    private WebView webView;
    private ImageView backImageView;
    private Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        // With no extra the cast yields null and the page stays empty, but the views are still set
        // up so the back control keeps working.
        notification = (Notification) getIntent().getParcelableExtra("NotificationData");
        initUIElements();
        if (notification != null) {
            bindDataToWebView();
        }
    }

    private void initUIElements() {
        webView = findViewById(R.id.announcement_webView);
        backImageView = findViewById(com.excel.sapientury.R.id.back_image);
        // The back icon is tinted with the primary button colour through the Constants helper
        // before it is shown.
        backImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimaryButtonColor));
        backImageView.setOnClickListener(backClickListener);
        webView.setWebViewClient(new Client());
    }

    private void bindDataToWebView() {
        // The description is passed in as a string with "text/html" and utf-8, with null base and
        // history URLs, so nothing is fetched from a URL.
        webView.loadDataWithBaseURL(null, notification.notificationDescription, "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key the activity finishes only while a network is available, and the event
        // is still passed on to super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.isNetworkAvailable(this)) {
                finish();
            } else {
                Constants.showNoNetworkAvailableMessage(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Constants.isNetworkAvailable(AnnouncementActivity.this)) {
                finish();
            } else {
                Constants.showNoNetworkAvailableMessage(AnnouncementActivity.this);
            }
        }
    };

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL containing "http" also covers "https"; such a URL opens through ACTION_VIEW
            // only when some activity resolves the intent, so no ActivityNotFoundException is
            // thrown.
            if (url.contains("http") || (url.contains("https"))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            // Returning true for every URL stops the WebView from navigating itself, so links that
            // do not match are simply dropped.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
