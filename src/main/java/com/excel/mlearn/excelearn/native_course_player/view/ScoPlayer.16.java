package com.excel.mlearn.excelearn.native_course_player.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AnnoataionsFullscreenActivity;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AnnoatationListAdapter;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnoataionListModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {


    private int currentReferencePlayerId;

    final Runnable exoPlayerRunnable;

    public static String CSAssetId;

    Dialog compDialog;
    WebView webViewAnn;
    private ImageButton closeButton;


    public static int courseId;

    private YouTubePlayer youTubePlayer;
    private Map<Integer, List<ResourceDataTable>> allCourseContents;
    private ExoPlayer exoPlayer;


    String annotationURL, tempURL, resExtension, assetUrl;
    ImageView preloadedImageView;

    public static Context context;


    private ConstraintLayout layout;
    public int selectedResourcePosition;


    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;

    Handler exoPlayerHandler;

    /**
     * This is to set the flag for next time a new window opens
     */
    private void resetIsAnnotationStartValue() {
        for (int index = 0; index < annotationsDetailModels.size(); index++) {
            annotationsDetailModels.get(index).isAnnotationOpened = false;
        }
    }

    /**
     * show annotation details dialog
     */
    private void showAnnotationDeatilsDialog(final int annotationPos) {

        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(context);
            return;
        }

        Constants.printLine("", "popUp@ " + getTimeInSeconds(annotationsDetailModels.get(annotationPos).startTime));

        annotationsDetailModels.get(annotationPos).isAnnotationOpened = true;

        // Check test type is Test
        if (annotationsDetailModels.get(annotationPos).type.equals("2")) {
            Constants.newPlayerAlertDialog(context, "", "Continue watching the video, post completion of Knowledge Test", getResources().getString(R.string.take_test), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ApplicationDialogManager.dismiss();
                    if (!Constants.isNetworkAvailable(context)) {
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }

                    // dialog for show the annotation details
                    navigateToAnnotationDetialDialog(annotationPos);
                }
            }, null, null, false, false);
        } else {
            // dialog for show the annotation details
            navigateToAnnotationDetialDialog(annotationPos);
        }

    }

    private void navigateToAnnotationDetialDialog(int annotationPos) {


        // tests are opened in the test player
        if (annotationsDetailModels.get(annotationPos).type.equals("2")) {

            openTestPlayerAnnoti(annotationPos);


        } else {

            showAnnotationDialog(annotationsDetailModels.get(annotationPos));

        }


    }

    private void showAnnotationDialog(final AnnotationsDetailsModel annotationsDetailsModel) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            compDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            compDialog = new Dialog(context);
        }

        if (compDialog != null) {
            compDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.subHeadingTextColorForCourseClt)));
            compDialog.setContentView(R.layout.activity_annotation_popup);
            compDialog.setCancelable(false);
            compDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        /** get the all ui compoments here **/

        TextView errorMsgView = (TextView) compDialog.findViewById(R.id.errorMsgTextView);
        TextView fullScreenView = (TextView) compDialog.findViewById(R.id.fullScreenTextView);
        TextView annoTypeTextView = (TextView) compDialog.findViewById(R.id.annoTypeTextView);
        ImageButton closeButton = (ImageButton) compDialog.findViewById(R.id.closeButton);
        webViewAnn = (WebView) compDialog.findViewById(R.id.annotationWebview);

        preloadedImageView = (ImageView) compDialog.findViewById(R.id.preLoaderImageView);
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
        webViewAnn.setInitialScale(1);
        webViewAnn.getSettings().setJavaScriptEnabled(true);
        webViewAnn.getSettings().setBuiltInZoomControls(true);
        webViewAnn.getSettings().setDisplayZoomControls(true);
        webViewAnn.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewAnn.getSettings().setLoadWithOverviewMode(true);
        webViewAnn.getSettings().setSupportZoom(true);
        webViewAnn.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Bridge called by the page's proceed button: 0 restarts the video, anything else resumes it
        webViewAnn.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void ClickFromProceedButton(int status) {

                if (status == 0) {
                    compDialog.dismiss();
                    resetIsAnnotationStartValue();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Restart video
                            if (currentReferencePlayerId == 2) {

                                youTubePlayer.seekToMillis(0);
                                youTubePlayer.play();
                            } else if (currentReferencePlayerId == 1) {
                                exoPlayer.setPlayWhenReady(true);
                                exoPlayer.seekTo(0);
                                exoPlayerHandler.postDelayed(
                                        exoPlayerRunnable, 0);

                            }
                        }

                    });
                } else {
                    compDialog.dismiss();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Resume video

                            if (currentReferencePlayerId == 2) {

                                resumePlayYouTubePlayer();


                            } else if (currentReferencePlayerId == 1) {
                                exoPlayer.setPlayWhenReady(true);
                                startPlayer();

                                exoPlayerHandler.postDelayed(
                                        exoPlayerRunnable, 0);
                            }
                        }
                    });

                }

            }
        }, "parent");


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compDialog.dismiss();
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {
                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();
                    exoPlayerHandler.postDelayed(
                            exoPlayerRunnable, 0);
                }

                if (Constants.getDocumentType(annotationsDetailsModel.location) == Constants.DOC_TYPE.AUDIO) {

                    webViewAnn.destroy();
                }

            }
        });
        /** Full screen click action here **/
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    compDialog.dismiss();
                    Intent mainIntent = new Intent(context, AnnoataionsFullscreenActivity.class);
                    mainIntent.putExtra("assetUrl", annotationURL);
                    mainIntent.putExtra("appTitle", annoTypeTextView.getText());
                    startActivityForResult(mainIntent, 901);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        switch (Integer.parseInt(annotationsDetailsModel.type)) {
            case 2:
                // tests are opened in the test player
                break;

            case 3:
                annoTypeTextView.setText("Question");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

                // Get the Asset ID
                String csAssetId = allCourseContents.get(courseId).get(selectedResourcePosition).CSAssetId;
                String containerEnrollementId = allCourseContents.get(courseId).get(selectedResourcePosition).enrollmentId;
                String defaultAnotationUrl = annotationsDetailsModel.anotationQuestionURl;
                String paramValue;

                paramValue = "UserID=" + User.getActiveUser(getApplicationContext()).getUserId()
                        + "&QID=" + annotationsDetailsModel.assetID
                        + "&CSAssetID=" + csAssetId
                        + "&VideoAnotationID=" + annotationsDetailsModel.videoAnotationID
                        + "&ContainerID=" + csAssetId
                        + "&ContainerEnrollmentRefId=" + containerEnrollementId
                        + "&IsWorkflow=false&lang=en-us";
                webViewAnn.loadUrl(defaultAnotationUrl + paramValue);

                Constants.printLine("annotationQuestionURL", webViewAnn.getUrl());


                break;


            case 5:
                annoTypeTextView.setText("Web page");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

                assetUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");
                annotationURL = "http://docs.google.com/viewer?url=" + assetUrl;

                webViewAnn.loadUrl(annotationURL);
                break;

            case 6:
                annoTypeTextView.setText("Web link");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                assetUrl = annotationsDetailsModel.comments;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");
                annotationURL = assetUrl;

                // External web links have no proceed button, so they get no access to the app bridge
                webViewAnn.removeJavascriptInterface("parent");
                webViewAnn.loadUrl(annotationURL);
                break;

            case 4:

                /*****
                 * This gets the type of file from location and makes coreleation of given URL
                 *****/

                Constants.DOC_TYPE typeMobile = Constants.getDocumentType(annotationsDetailsModel.location);

                assetUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");


                tempURL = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                tempURL = tempURL.replaceAll("\\\\", "/");

                try {
                    annoTypeTextView.setText(FilenameUtils.getName(new URL(tempURL).getPath()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                try {
                    resExtension = FilenameUtils.getExtension(FilenameUtils.getName(new URL(assetUrl).getPath()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }


                if (typeMobile == Constants.DOC_TYPE.PDF) {
                    annotationURL = WebServiceURL.Companion.getMOBILE_PDF_VIEWER_BASE_URL() + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.IMAGE) {

                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.TEXT) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.VIDEO) {

                    if (resExtension.equalsIgnoreCase("mp4")) {
                        annotationURL = assetUrl;
                    } else {
                        webViewAnn.setVisibility(View.GONE);
                        fullScreenView.setVisibility(View.GONE);
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));

                        break;
                    }


                } else if (typeMobile == Constants.DOC_TYPE.WORD_DOC) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    annotationURL = "https://view.officeapps.live.com/op/view.aspx?src=" + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.WORD_PPT) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    annotationURL = "https://view.officeapps.live.com/op/view.aspx?src=" + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.HTML) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.AUDIO) {
                    fullScreenView.setVisibility(View.GONE);
                    if (resExtension.equalsIgnoreCase("mp3")) {
                        webViewAnn.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        annotationURL = "<html><head><style type='text/css'>body{margin:auto auto;text-align:center;" +
                                "zoom:250%} </style></head><body><audio controls autoplay><source src=\"" + TextUtils.htmlEncode(assetUrl) + "\" type=\"audio/ogg\">\n" +
                                "</audio></body></html>";
                    } else {
                        webViewAnn.setVisibility(View.GONE);
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));
                        break;
                    }
                } else if (typeMobile == Constants.DOC_TYPE.SWF || typeMobile == Constants.DOC_TYPE.DCM || typeMobile == Constants.DOC_TYPE.WMV ||
                        typeMobile == Constants.DOC_TYPE.XLS || typeMobile == Constants.DOC_TYPE.WORD_EXCEL || typeMobile == Constants.DOC_TYPE.XLSX
                        || annotationURL.isEmpty() || typeMobile == Constants.DOC_TYPE.DEFAULT) {

                    webViewAnn.setVisibility(View.GONE);
                    fullScreenView.setVisibility(View.GONE);
                    errorMsgView.setVisibility(View.VISIBLE);
                    errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));
                    break;
                }

                if (typeMobile == Constants.DOC_TYPE.AUDIO) {
                    if (ApplicationDialogManager.isShowing()) {
                        ApplicationDialogManager.dismiss();
                    }
                    webViewAnn.loadData(annotationURL, "text/html", "UTF-8");
                } else {
                    webViewAnn.loadUrl(annotationURL);
                }
                Constants.printLine("ResourceAnnotation", webViewAnn.getUrl());
                break;

            default:
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                annoTypeTextView.setText("Page not found");
                break;

        }

        if (compDialog != null) {
            compDialog.show();
        }


    }


    private void showAnnotationListDialog() {
        Dialog compDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            compDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            compDialog = new Dialog(context);
        }

        compDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        compDialog.setContentView(R.layout.annotation_info_popup);
        compDialog.setCancelable(false);
        compDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        RecyclerView recyclerView = (RecyclerView) compDialog.findViewById(R.id.annotationLists);
        ImageButton closeButton = (ImageButton) compDialog.findViewById(R.id.closeButton);


        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        ArrayList<AnnoataionListModel> list = new ArrayList<>();
        for (int index = 0; index < annotationsDetailModels.size(); index++) {

            String tempList;
            tempList = getAnnotType(Integer.parseInt(annotationsDetailModels.get(index).type), annotationsDetailModels.get(index).location);

            tempList = tempList.replace("_", " ").toUpperCase();
            if (!tempList.isEmpty())
                list.add(new AnnoataionListModel(annotationsDetailModels.get(index).startTime, annotationsDetailModels.get(index).endTime, tempList));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AnnoatationListAdapter(context, list));

        final Dialog dialog = compDialog;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {

                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();

                    exoPlayerHandler.postDelayed(
                            exoPlayerRunnable, 0);

                }
            }
        });

        compDialog.show();


    }

    private String getAnnotType(int type, String resource) {
        String value = "";
        if (resource.isEmpty())
            return "";
        switch (type) {
            case 1:
                value = "Image";
                break;

            case 3:
                value = "Question";
                break;

            case 2:
                value = "Test";
                break;

            case 5:
                value = "Web page";
                break;

            case 6:
                value = "Web link";
                break;

            case 4:
                value = "Resource";
                break;
        }

        return value;
    }

}
