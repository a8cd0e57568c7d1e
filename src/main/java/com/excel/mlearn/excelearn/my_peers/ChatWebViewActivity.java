/*
 * Shows a chat room with one peer inside a WebView. onCreate shows a loading dialog, hides the web
 * view and avatar, registers a connectivity receiver and posts a runnable one second later. If the
 * network is up at that moment, the runnable calls setWebViewData, which reads the user id and
 * peer model from the launching intent, fills the header and loads the chat page. The
 * WebViewClient keeps the web view hidden while a page loads, then shows it and dismisses the
 * loading dialog. If connectivity drops while the receiver is registered, a dialog appears whose
 * OK button finishes the activity.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatWebViewActivity extends SAIBActivity implements BroadcastInterface {
    WebView myPeerChatRoomWebView;
    MyPeerDataModel myPeerDataModel;
    CircleImageView myPeerImageView;
    TextView peerNameTextView;
    ImageView back_image;
    /**
     * Set only when setWebViewData runs, from the "myUserId" extra, and sent as the MyId query
     * parameter.
     */
    String userId;
    /**
     * Kept as fields so the runnable can refer to itself through the handler when removing its own
     * pending posts.
     */
    Handler handler;
    Runnable runnable;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_web_view_activity);

        // Dismissed in this class only by onPageFinished, so it stays up until the first page
        // finishes loading.
        ApplicationDialogManager.show(this, "Loading..");

        myPeerChatRoomWebView = findViewById(R.id.myPeerChatRoomWebView);
        peerNameTextView = findViewById(R.id.peerNameTextView);
        myPeerImageView = findViewById(R.id.myPeerImageView);
        myPeerImageView.setVisibility(View.GONE);
        back_image=findViewById(com.excel.sapientury.R.id.back_image);
        back_image.setOnClickListener(backClickListener);

        context = this;
        // Hidden until onPageFinished makes it visible, so the user never sees a half-loaded page.
        myPeerChatRoomWebView.setVisibility(View.GONE);

        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, networkChangeFilter);

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("Handler", "inside");
                // Clears any other pending post of this runnable, so it runs only once per
                // posting.
                handler.removeCallbacks(runnable);
                if (Constants.isNetworkAvailable(context)) {
                    setWebViewData();
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        };
        // The first load attempt waits one second and happens only if the network is available at
        // that point.
        handler.postDelayed(runnable,1000);

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver cannot fire into a finishing
        // activity.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
    private void setWebViewData(){
        if (getIntent() != null) {
            // The caller must put a String under "myUserId" and a MyPeerDataModel parcelable under
            // "myPeerList"; these keys must match exactly.
            userId = getIntent().getExtras().getString("myUserId");
            myPeerDataModel = getIntent().getExtras().getParcelable("myPeerList");
        }
        peerNameTextView.setText(myPeerDataModel.firstName + " " + myPeerDataModel.lastName);
        if (myPeerDataModel.imageUrl != null && myPeerDataModel.imageUrl.length() != 0) {
            // A path with no "http" anywhere is treated as relative and gets the repository base
            // prefix, written back into the model; e.g. "img/a b.png" becomes base + "img/a
            // b.png".
            if (!myPeerDataModel.imageUrl.contains("http")) {
                myPeerDataModel.imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + myPeerDataModel.imageUrl;
            }
            // Only spaces are encoded, so "a b.png" becomes "a%20b.png"; other characters pass
            // through unchanged.
            String url = myPeerDataModel.imageUrl.replaceAll(" ", "%20");
            RequestCreator requestCreator = Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.round_shape_user_ic)
                    .error(R.drawable.round_shape_user_ic);
            RoundedImageBitmapTarget roundedImageBitmapTarget = new RoundedImageBitmapTarget(context, myPeerImageView);
            requestCreator.into(roundedImageBitmapTarget);
            // Picasso holds a Target only weakly, so storing it as the view's tag keeps it alive
            // until the bitmap arrives.
            myPeerImageView.setTag(roundedImageBitmapTarget);
        } else {
            myPeerImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
        myPeerChatRoomWebView.getSettings().setBuiltInZoomControls(true);
        myPeerChatRoomWebView.getSettings().setAllowFileAccess(true);
        // The chat page relies on JavaScript; built-in zoom controls are enabled but zoom support
        // is switched off.
        myPeerChatRoomWebView.getSettings().setJavaScriptEnabled(true);
        myPeerChatRoomWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        myPeerChatRoomWebView.getSettings().setSupportZoom(false);
        myPeerChatRoomWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        myPeerChatRoomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, redirects included, hides the view again until the matching
                // finish.
                myPeerChatRoomWebView.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                myPeerChatRoomWebView.setVisibility(View.VISIBLE);
                ApplicationDialogManager.dismiss();
            }
        });
        // The server base comes from the "excelearn.server" system property, or the built-in
        // default if it is not set. For example, userId "12" and peerUserId 34 give
        // "/MyPeerChatCP/Home/HubChat?MyId=12&PeerId=34" after the base. A null userId is inserted
        // as the text "null".
        myPeerChatRoomWebView.loadUrl(System.getProperty("excelearn.server", "https://peers.example") + "/MyPeerChatCP/Home/HubChat?MyId=" + userId + "&PeerId=" + myPeerDataModel.peerUserId);
        Log.v("ChatRoom>","ChatRoom"+ "https://peers.example/MyPeersChat/Home/HubChat?MyId=" + userId + "&PeerId=" + myPeerDataModel.peerUserId);
    }

    /**
     * The header back arrow behaves like the system back button.
     */
    private View.OnClickListener backClickListener=view -> onBackPressed();


    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Constants.printLine("app", "Network connectivity change");
            // Runs on every connectivity broadcast but acts only when no network is available.
            if (!Constants.isNetworkAvailable(ChatWebViewActivity.this)) {
                // The OK action finishes the activity, leaving the chat screen.
                Constants.myLearnDialogWithMessage(context, context.getString(R.string.no_network), context.getString(R.string.network_error), context.getString(R.string.ok), v -> finish(),
                        null, null);
            }

        }
    };
}
