package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.EncryptionUtil;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseAsyncOperation;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentEncryptionInput;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import cordova.CordovaWebView;
import cordova.CordovaWebViewImpl;
import cordova.engine.SystemWebView;
import cordova.engine.SystemWebViewEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class ScoPlayer
        extends CordovaActivity
        implements
        GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener,
        BroadcastInterface,
        DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener,
        Player.EventListener,
        OnAudioVolumeChangedListener,
        LanguagePopUpList.LanguageSelectionListener,
        TestPlayerCallBacks
{

    public static String scoLaunchURLOnline, scoLaunchURLOffline;
    public static String scoLoaderPageOnline, scoLoaderPageOffline;
    public static String scoRepositoryPathOnline, scoRepositoryPathOffline;
    public static String scoContentPath, scoLoaderPage;
    public static Context applicationContext, context;

    public static String productId;
    public static int courseId;
    public static String CSAssetId;
    public static String packageId;
    public static String sessionCourseID;
    private ScoMetadata scoMeta;
    String nonScomURL;
    private ScoPlayerInput input;
    private SystemWebView webView;

    private ConstraintLayout topNavBar;
    private ImageView youTubePlayPauseImageButton;

    private ConstraintLayout bottomNavBar;

    private List<CourseDataTable> courseList;
    private List<ResourceDataTable> playableContents;
    private Map<Integer, List<ResourceDataTable>> allCourseContents;

    private com.google.android.exoplayer2.ExoPlayer exoPlayer;
    private GestureDetector gestureDetector;

    private SwipeRefreshLayout swipeRefreshLayout;

    public int selectedResourcePosition;
    public int selectedCoursePosition;

    private boolean isContentLoading;
    private boolean isNonScoContent;
    private boolean isFromCltPage;

    private SCO_PLAYER_MODE presentPlayerMode;
    private long playbackPosition;

    private String dbClassName;
    private int currentReferencePlayerId;

    private Boolean isYouTubeVideoWasPlaying;
    private Boolean isExoPlayerVideoWasPlaying;
    private int nonScoTrackedSeconds;

    private YouTubePlayer youTubePlayer;
    private static CountDownTimer scoInitializationTimer;

    WebView webViewAnn;

    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
                webView.reload();
            }

            super.onPause();

            try {
                if (webView != null) {
                    if (isNonScoContent) {

                        if (nonScomURL != null) {
                            if (nonScomURL.endsWith(".mp3")) {
                                webView.onPause();
                                webView.pauseTimers();
                                webView.loadUrl("");
                                webView.reload();
                            }
                        } else {
                            webView.onPause();
                            webView.pauseTimers();
                        }
                    } else {
                        webView.onPause();
                        webView.pauseTimers();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!scoContentPath.isEmpty()) {
                    if (playableContents != null && !playableContents
                            .get(selectedResourcePosition).isSco) {
                        trackNonSco(Sco_Helper
                                .convertSecondsToTimeString(nonScoTrackedSeconds));
                        cancelNonScoTracker();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // 1: ExoPlayer, 2: YouTube player
            if (currentReferencePlayerId == 1
                    && exoPlayer != null) {
                if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_READY
                        && exoPlayer.getPlayWhenReady()) {
                    isExoPlayerVideoWasPlaying = true;
                }
                pausePlayer();
                playbackPosition = (int) exoPlayer.getCurrentPosition();
                exoPlayer.seekTo(playbackPosition);
            } else if (currentReferencePlayerId == 2
                    && youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    isYouTubeVideoWasPlaying = true;
                    pausePlayYouTubePlayer();
                }
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
            }

            if (webViewAnn != null) {
                webViewAnn.pauseTimers();
                webViewAnn.onPause();
                webViewAnn.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProduct() {
        DatabaseOperationsEntity dbOpEntity = new DatabaseOperationsEntity();
        dbOpEntity.nodeId = input.productId;
        dbOpEntity.categoryId = input.categoryId;

        new DatabaseAsyncOperation(applicationContext, dbOpEntity, dbClassName,
                "fetch_programs_by_parent_id_current_id", new JSONObject().toString())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void handleNavigationFromResourseList(int position) {
        if (position == selectedResourcePosition) {
            return;
        }
        if (!(courseList.get(selectedCoursePosition).isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()
                && !Constants.isNetworkAvailable(this))) {
            onPlayerNavigation(position);
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    private void finishActivity() {
        try {
            new ScoPlayerAsyncOperation(applicationContext, "resetUploadStatusOfFailedRecords").execute(new ScoPlayerAsyncInputObj());

            if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
                ApplicationDialogManager.dismiss();
                ((ScoPlayer) context).finish();
            } else {
                if (Constants.isNetworkAvailable(this)) {
                    ScoDataSyncManager.getInstance(this.getApplicationContext()).uploadProgressData();
                }

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApplicationDialogManager.dismiss();
                                if (context != null) {
                                    if (Constants.isFromPushNotification) {
                                        Constants.isFromPushNotification = false;
                                    }
                                    ((ScoPlayer) context).finish();
                                }
                            }
                        });
                    }
                }, 500);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            this.finish();
        }
    }

    private void loadSiblingLink(Long delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                                          ScoDataSyncManager.getInstance(applicationContext).uploadProgressData();
                                      }

                                      ResourceDataTable resourceObj = playableContents.get(selectedResourcePosition);
                                      CSAssetId = resourceObj.CSAssetId;
                                      packageId = resourceObj.packageId;
                                      sessionCourseID = resourceObj.sessionCourseId;
                                      if (courseList.get(selectedCoursePosition).isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                          scoContentPath = scoRepositoryPathOffline + resourceObj.assetPath;
                                          scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                          isNonScoContent = !Sco_Helper.isThisPlayableInScoPlayer(playableContents.get(selectedResourcePosition).assetPath);
                                          if (presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {
                                              presentPlayerMode = SCO_PLAYER_MODE.OFFLINE;
                                              setWebViewPreference(presentPlayerMode);
                                              launchUrl = scoLaunchURLOffline;
                                              scoLoaderPage = scoLoaderPageOffline;
                                              loadContentURL(launchUrl);
                                          } else {
                                              if (!Sco_Helper.isThisPlayableInScoPlayer(scoContentPath)) {
                                                  showNonScoView();
                                              } else {
                                                  hideNonScoView();
                                              }
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");

                                              if (Sco_Helper.isThisPlayableInScoPlayer(scoContentPath) && !playableContents.get(selectedResourcePosition).isSco) {
                                                  if (scoContentPath.contains("http") || scoContentPath.contains("https") || scoContentPath.startsWith("file")) {
                                                      scoContentPath = scoContentPath;
                                                  } else {
                                                      scoContentPath = scoContentPath;
                                                  }
                                                  launchUrl = scoLaunchURLOffline;
                                                  if (!"True".equals(playableContents.get(selectedResourcePosition).isComplete)) {
                                                      setCompletedStatusToAsset(selectedResourcePosition);
                                                  }
                                                  initNonScoTracker();

                                              } else {
                                                  if (isDocumentType() && !(playableContents.get(selectedResourcePosition).isComplete.equals("True"))) {
                                                      setCompletedStatusToAsset(selectedResourcePosition);
                                                  }
                                                  cancelNonScoTracker();
                                              }
                                              if (context != null) {
                                                  if (scoContentPath.endsWith(".mp4")) {
                                                      ContentEncryptionInput contentEncryptionInput = new ContentEncryptionInput();
                                                      ArrayList<ResourceDataTable> list = new ArrayList<>();
                                                      list.add(allCourseContents.get(courseId).get(selectedResourcePosition));
                                                      contentEncryptionInput.resources = list;
                                                      contentEncryptionInput.categoryId = input.categoryId;
                                                      contentEncryptionInput.programId = Integer.parseInt(input.productId);
                                                      contentEncryptionInput.courseId = courseId;

                                                      // the encrypted video is decrypted into the cache once and played from there
                                                      try {


                                                          File inputFile = new File(scoContentPath);
                                                          File file = new File("/data/data/com.excel.mlearn.demo/cache/" + allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);
                                                          if (!file.exists()) {
                                                              File outputFile = new File("/data/data/com.excel.mlearn.demo/cache/" + allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);
                                                              // make sure the path directories exist.
                                                              File exportPath = new File(outputFile.getParent());
                                                              exportPath.mkdirs();

                                                              exportPath.getAbsolutePath();

                                                              EncryptionUtil.getInstance().decryptAESDotNetCompatible(new FileInputStream(inputFile),
                                                                      new FileOutputStream(outputFile));

                                                              launchContent("/data/data/com.excel.mlearn.demo/cache/" + allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);

                                                          } else {
                                                              launchContent("/data/data/com.excel.mlearn.demo/cache/" + allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);

                                                          }

                                                      } catch (Exception exception) {
                                                          exception.printStackTrace();
                                                      }
                                                  } else {
                                                      loadNextContentURL();
                                                  }
                                              }
                                          }

                                      } else {
                                          if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
                                              scoContentPath = scoRepositoryPathOnline + resourceObj.assetPath;
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                              loadContentURL(scoContentPath);
                                          } else {
                                              scoContentPath = scoRepositoryPathOnline + resourceObj.assetPath;
                                              scoContentPath = scoContentPath.replace("\\", "/");
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                              if (presentPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
                                                  presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
                                                  setWebViewPreference(presentPlayerMode);
                                                  launchUrl = scoLaunchURLOnline;
                                                  scoLoaderPage = scoLoaderPageOnline;
                                                  loadContentURL(launchUrl);
                                              } else {
                                                  if (playableContents.get(selectedResourcePosition).isSco) {
                                                      cancelNonScoTracker();
                                                      loadContentURL(launchUrl);
                                                  } else {
                                                      if (!"True".equals(playableContents.get(selectedResourcePosition).isComplete)) {
                                                          setCompletedStatusToAsset(selectedResourcePosition);
                                                      }
                                                      initNonScoTracker();
                                                  }
                                                  if (context != null) {
                                                      loadNextContentURL();
                                                  }
                                              }
                                          }
                                      }
                                      JCommunicatorPlugin.print("Loading ScoContent : " + scoContentPath);

                                      isContentLoading = false;

                                  }
                              }
                );
            }
        }, delay);
    }

    private void setVisibleStatusForAllViews(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        if (isFromCltPage) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        webView.setVisibility(visibility);
        topNavBar.setVisibility(visibility);
        bottomNavBar.setVisibility(visibility);
    }

    private void startScoInitializationTimer() {
        scoInitializationTimer = new CountDownTimer(6000, 6000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (context != null) {
                    ApplicationDialogManager.dismiss();
                }
            }
        };

        scoInitializationTimer.start();
    }

    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.offlineScoPlayerWebView);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        // allow local file access
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    public enum SCO_PLAYER_MODE {
        ONLINE,
        OFFLINE
    }
}
