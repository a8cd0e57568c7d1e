/*
 * Collects a resource name, a short summary and one attached file (camera photo, camera video,
 * microphone recording or picked document), then uploads them as a knowledge resource in three
 * server round trips. The create-content icon opens a four-option popup. Each option checks
 * runtime permissions and either starts capture at once or requests the permissions, and
 * onRequestPermissionsResult resumes the capture when the grant arrives. onActivityResult,
 * saveFile or audioCaptureComplete then stores the file path in caputreContentPath and shows it
 * through setContentType. The upload button validates the form and posts a name-exists check; each
 * response returns as a broadcast to onBroadcastReceived, which starts the next step: file upload,
 * then metadata post, then clearing the form. The fields caputreContentPath, captureMode,
 * photoFile and mLastClickTime are shared across these callbacks.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.ProfileDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so the CommonBroadcastReceiver registered in onCreate can hand
 * responses to onBroadcastReceived, and the CaptureAudio listener so a finished recording reaches
 * audioCaptureComplete.
 */
public class CustomContentCreateActivity extends SAIBActivity implements BroadcastInterface, CaptureAudio.audioCaptureCompleteListener {
    /**
     * Chooser dialog built by open(); onBackPressed dismisses it if it is still showing.
     */
    Dialog dialog = null;
    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by comparing
     * against these values.
     */
    static final int REQUEST_VIDEO_CAPTURE = 2;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_DEFAULT_FILE_PICKER = 7;
    /**
     * Code for the in-app FilePicker fallback, whose result carries the chosen path in the
     * "file_path" extra.
     */
    public static final  int REQUEST_SELECT_DOCUMENT = 300;
    /**
     * FileProvider content URI of the photo target, passed to the camera as EXTRA_OUTPUT. It is
     * assigned only when a photo file was created, so otherwise it keeps its earlier value.
     */
    Uri imageUri;
    /**
     * Permission request codes. onRequestPermissionsResult switches on them, and
     * checkStoragePermission maps each camera or audio code to its storage counterpart so that the
     * storage grant can resume the right capture.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_VIDEO = 105;
    public static final int REQUEST_STORAGE_PERMISSION = 101;
    public static final int REQUEST_AUDIO_PERMISSION = 102;
    public static final int REQUEST_STORAGE_PERMISSION_AUDIO = 103;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA = 104;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO = 106;
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the dialog from the latest showAlert call; each call replaces it, and the settings
     * button's legacy-storage branch shows it again through this reference.
     */
    AlertDialog permissionRequestDilog = null;
    /**
     * Target file of the current photo capture. onSaveInstanceState writes its path and onCreate
     * restores it, so the REQUEST_IMAGE_CAPTURE result can still find the file if the activity is
     * recreated while the camera app runs.
     */
    File photoFile = null;
    private TextView AttachmentTextView;
    private Button upload_button;
    private Button cancel_button;
    private ImageView horizontal_image_view;
    private ImageView notificationImageView;
    private ImageView backImageView;
    private TextView summaryTextView;
    private TextView uploadKnowledTextView;
    private EditText resourceNameEditText;
    private EditText summaryEditText;
    private TextView resourceNameTextView;
    private TextView attachedFileNameText;
    private TextView resourceDocumentTextView;
    private ImageView createContentImageView;
    /**
     * Last chosen capture type. The REQUEST_PERMISSION_CAMERA_GALLARY result reads it to resume
     * the same capture once camera and storage are granted.
     */
    private FILE_TYPE captureMode;
    /**
     * Codes for the combined requests made from the popup; their results index grantResults by the
     * order of the requested permissions.
     */
    static final int REQUEST_PERMISSION_AUDIO_GALLARY = 1005;
    static final int REQUEST_PERMISSION_CAMERA_GALLARY = 1006;
    /**
     * Registered in onCreate for the className action and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * Set to the photo file after a camera result; deleteCapturedImage removes that file after a
     * successful upload.
     */
    private File imageUriFilePath;
    /**
     * Active recorder. onPause stops it while it is recording, and audioCaptureComplete clears it.
     */
    private CaptureAudio captureAudioObj;
    private ConstraintLayout contentPreviewLayout;
    /**
     * Absolute path of the attachment. Null or empty means no file is attached; validation, the
     * size check, the preview and the upload all read it.
     */
    private String caputreContentPath;
    private Context context;
    /**
     * Broadcast action this screen listens on. It is also passed to each data service so that
     * their responses are delivered back here.
     */
    private String className;
    /**
     * Written by createImageFile with the absolute path of every file it creates.
     */
    String currentPhotoPath;
    File file;
    /**
     * Tags passed to CommonDataService and matched as the parcelType in onBroadcastReceived to
     * tell the two responses apart.
     */
    private final String UPLOAD_KR_CONTENT = "uploadKRContent";
    private final String CHECK_KR_EXISTS = "checkIfKRExists";
    /**
     * Debounce timestamp shared by the upload and create-content buttons, so a tap on either
     * within 1000 ms of the last accepted tap on either one is ignored.
     */
    private long mLastClickTime = 0;
    public enum FILE_TYPE {
        audio,video,image
    }
    /**
     * Request code used when opening the settings screens from showAlert; onActivityResult has no
     * branch of its own for it.
     */
    public final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING = 4865;

    /**
     * Inflates the layout, registers the response receiver and restores the pending photo path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_learing);
        context = this;
        // Suffixing the class name with the bundle id gives an action string unique to this screen
        // within the app.
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered before any request can be sent, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from inside this app.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElements();
        // Restores the photo target saved in onSaveInstanceState. Without it, photoFile would be
        // null when the camera result arrives and that branch would end in its catch with a
        // failure toast.
        if (savedInstanceState != null && savedInstanceState.getString("photoFilePath") != null) {
            photoFile = new File(savedInstanceState.getString("photoFilePath"));
        }
    }

    /**
     * A recording still in progress is stopped whenever the activity pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (captureAudioObj != null && captureAudioObj.getAudioCaptureStatus()) {
            captureAudioObj.stopRecording();
        }
    }

    /**
     * Looks up the views and wires the buttons. The preview area stays hidden until an attachment
     * is set through setContentType.
     */
    private void initUIElements() {
        resourceNameTextView = findViewById(R.id.resource_name_text);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);
        summaryTextView = findViewById(R.id.summary_text_view);
        AttachmentTextView = findViewById(R.id.attachment_text_view);
        uploadKnowledTextView = findViewById(R.id.upload_knowledge_text);
        resourceNameEditText = findViewById(R.id.resource_name_edit_text);
        AppPreferences appPrefences = AppPreferences.getInstance();
        String language = appPrefences.getStringSharedPreferenceValue(this, "DefalutLanguage");
        // For the default or English language the resource name only accepts ASCII letters, digits
        // and spaces; for example, typing "Intro-1" drops the hyphen.
        if(language.isEmpty() || language.equals("en")) {
            resourceNameEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
            // setKeyListener also replaces the input type, so the raw input type is set afterwards
            // to keep a text keyboard without changing the listener.
            resourceNameEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        summaryEditText = findViewById(R.id.summary_edit_text);
        upload_button = findViewById(R.id.upload_button);
        upload_button.setOnClickListener(uploadListener);
        cancel_button = findViewById(R.id.cancel_button);
        GradientDrawable shape = (GradientDrawable) cancel_button.getBackground();
        cancel_button.setOnClickListener(calcelClickListener);
        createContentImageView = findViewById(R.id.createContentImageView);
        createContentImageView.setOnClickListener(createContentListener);
        contentPreviewLayout = findViewById(R.id.contentPreview);
        // INVISIBLE rather than GONE keeps the preview's space in the layout, so the form does not
        // shift when a file is attached.
        contentPreviewLayout.setVisibility(View.INVISIBLE);
        resourceNameEditText = findViewById(R.id.resource_name_edit_text);
        summaryEditText = findViewById(R.id.summary_edit_text);
        attachedFileNameText = findViewById(R.id.attached_file_name);
        horizontal_image_view = findViewById(R.id.horizontal_image_view);
        backImageView = findViewById(com.excel.sapientury.R.id.back_image);
        backImageView.setOnClickListener(v -> {
            finish();
        });

    }

    private View.OnClickListener calcelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Runs the checks in order: debounce, form validation, file size, then network. It only sends
     * the name-exists check; the actual file upload starts from onBroadcastReceived when that
     * check comes back.
     */
    private View.OnClickListener uploadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Debounce example: an accepted tap at 10 000 ms means a tap at 10 600 ms is ignored
            // (600 < 1000) and one at 11 200 ms proceeds.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The time is recorded before validation, so a tap rejected for invalid input still
            // starts a new 1000 ms window.
            mLastClickTime = SystemClock.elapsedRealtime();

            // isValidContent shows its own toast on failure, so nothing more is needed here.
            if (!isValidContent()) return;
            // Null means the file is within the limit; otherwise the string is the message to
            // show.
            String maxfileSizeMessage = checkIfFileMaxSize();
            if(maxfileSizeMessage != null){
                Constants.myLearnDialogWithMessage(context, maxfileSizeMessage, getString(R.string.info), context.getString(R.string.ok), null, null, null);
            }else {
                if (Constants.isNetworkAvailable(context)) {
                    // The progress dialog stays up across all three requests and is dismissed only
                    // by a branch of onBroadcastReceived.
                    ApplicationDialogManager.show(context, getString(R.string.uploadingKnowledBooster));
                    String APP_CODE = WebServiceURL.Companion.getAPP_CODE();
                    String resourceName = resourceNameEditText.getText().toString().trim();

                    JSONObject payLoad = new JSONObject();
                    try {
                        payLoad.put("appCode", APP_CODE);
                        // This check identifies the user by getUserId, while the later metadata
                        // request uses getLMSUserId.
                        payLoad.put("userID", User.getActiveUser(context).getUserId());
                        payLoad.put("resourceName", resourceName);
                    } catch (JSONException e) {
                        // A put failure is only logged, and the request is still sent with
                        // whatever fields were added.
                        e.printStackTrace();
                    }
                    // The reply arrives as a broadcast on className and is handled in the
                    // CHECK_KR_EXISTS case of onBroadcastReceived.
                    new CommonDataService(context, className, CHECK_KR_EXISTS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_CHECK_KNOWLEDGE_BOOSTER_EXISTS(), payLoad);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        }
    };
    /**
     * Stops at the first failed rule and shows one toast. The trimmed name and the trimmed summary
     * must each be 1 to 100 characters, and an attachment path must be set. For example, a
     * 101-character name fails with the character-limit toast before the summary is checked.
     */
    private boolean isValidContent() {
         if( resourceNameEditText.getText().toString().trim().length() == 0){
            Toast.makeText(context,context.getString(R.string.enterResourceName),Toast.LENGTH_SHORT).show();
            return false;
        }else if(resourceNameEditText.getText().toString().trim().length() > 100){
            // The limit 100 is passed both to the check and as the format argument of the message,
            // so the two must change together.
            Toast.makeText(context,context.getString(R.string.resourceNameCharLimit,100),Toast.LENGTH_SHORT).show();
            return false;
        }else if( summaryEditText.getText().toString().trim().length() == 0){
            Toast.makeText(context,getString(R.string.enterSummary),Toast.LENGTH_SHORT).show();
            return false;
        }else if( summaryEditText.getText().toString().trim().length() > 100){
            Toast.makeText(context,getString(R.string.descriptionCharLimit,100),Toast.LENGTH_SHORT).show();
            return false;
        }else if(caputreContentPath != null && caputreContentPath.length() !=0){
            // onActivityResult sets the path to "" on any OK result, so a pick that failed
            // validation counts as no attachment here.
            return true;
        }
        Toast.makeText(context,getString(R.string.selectUploadFile),Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Converts the byte length to binary megabytes and rejects anything over 5 of them. For
     * example, 5 500 000 bytes is 5.245 MB, which returns the limit message. A path to a file that
     * does not exist has length 0 and passes.
     */
    private String checkIfFileMaxSize(){
        File filee = new File(caputreContentPath);
        float fileSizeInMB= filee.length() / 1024f / 1024f;
        // Both document-type branches currently use the same limit of 5.
        Constants.DOC_TYPE docType = Constants.getDocumentType(caputreContentPath);
        if(docType == Constants.DOC_TYPE.VIDEO){
            // This limit is in units of 1024 × 1024 bytes, while the pick-time checks in
            // onActivityResult and saveFile use 5 000 000 bytes, so the pick-time checks are the
            // tighter ones.
            if(fileSizeInMB > 5){
                return getString(R.string.fileSizeLimit, 5);
            }
        }else{
            if(fileSizeInMB > 5){
                return getString(R.string.fileSizeLimit, 5);
            }
        }
        return null;
    }
// Check for gallery and camera permissons
    private void requestCameraGalleryPermissions() {
        // The order matters: the result handler reads grantResults[0] as camera and
        // grantResults[1] as storage.
        String[] permissions = { Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE };
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CAMERA_GALLARY);
    }
    private void requestAudioGalleryPermissions() {
        // Microphone comes first and storage second, matching the indices read in the
        // REQUEST_PERMISSION_AUDIO_GALLARY result.
        String[] permissions = { Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE };
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_AUDIO_GALLARY);
    }

    /**
     * The storage grant for this code comes back to fetchDoc through onRequestPermissionsResult.
     */
    private void requestGalleryPermissions() {
        String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
        ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is granted; nothing is requested here.
     */
    private boolean checkGalleryPermission_() {
        int storagePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((storagePermission != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    /**
     * True only when both camera and storage are granted; either one missing returns false.
     */
    private boolean checkCameraGalleryPermission() {
        int cameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if ((cameraPermission != PackageManager.PERMISSION_GRANTED) || (storagePermission != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    /**
     * True only when both microphone and storage are granted.
     */
    private boolean checkAudioPermission_() {
        int audioPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        int storagePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if ((audioPermission != PackageManager.PERMISSION_GRANTED) || (storagePermission != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the four-option chooser in a two-column grid and shows it as an untitled Dialog. The
     * option index is what popUpClickListener receives.
     */
    private void showPop(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.v2_create_content_pop_up,null);
        builder.setView(view);
        int mColumnCount = 2;
        // The insertion order fixes the positions: 0 camera, 1 video, 2 document, 3 audio.
        // popUpClickListener depends on that order.
        ArrayList<String> menuText = new ArrayList<String>();
        menuText.add(getString(R.string.p_camera));
        menuText.add(getString(R.string.Video));
        menuText.add(getString(R.string.Document));
        menuText.add(getString(R.string.Audio));
        Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomCreateContentOptionGridAdapter adapter = new CustomCreateContentOptionGridAdapter(context, menuText,alertDialog);

        adapter.setClickListener(popUpClickListener);
        RecyclerView listview = view.findViewById(R.id.create_content_pop_up_list);
        listview.setHasFixedSize(true);
        // Two columns give a 2 × 2 grid for the four options.
        listview.setLayoutManager(new GridLayoutManager(context,mColumnCount));
        listview.setAdapter(adapter);

        alertDialog.setContentView(view);

        alertDialog.show();
    }

    /**
     * Shares mLastClickTime with the upload button, so opening the chooser right after an upload
     * tap is also ignored for one second.
     */
    private View.OnClickListener createContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            showPop();
        }
    };

    /**
     * Opens an external viewer through ACTION_VIEW with a wildcard MIME type for video and audio
     * only; other document types do nothing.
     */
    private View.OnClickListener previewContentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(caputreContentPath == null){
                Toast.makeText(context, "Please capture a content to preview", Toast.LENGTH_SHORT).show();
            }else{
                // The type is derived from the path alone.
                Constants.DOC_TYPE docType = Constants.getDocumentType(caputreContentPath);
                switch (docType){
                    case VIDEO:
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(caputreContentPath));
                        intent.setDataAndType(Uri.parse(caputreContentPath), "video/*");
                        startActivity(intent);
                        break;
                    case AUDIO:
                        Intent audioIntent = new Intent();
                        audioIntent.setAction(android.content.Intent.ACTION_VIEW);
                        audioIntent.setDataAndType(Uri.parse(caputreContentPath), "audio/*");
                        startActivity(audioIntent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Maps a chooser position to a capture. Camera and video both need camera plus storage under
     * REQUEST_PERMISSION_CAMERA_GALLARY, so captureMode is set before the check and the result
     * handler can resume the chosen mode.
     */
    private CustomCreateContentOptionGridAdapter.ClickListener popUpClickListener = new CustomCreateContentOptionGridAdapter.ClickListener() {
        @Override
        public void onItemClick(int position) {
            if(position == 0){
                captureMode = CustomContentCreateActivity.FILE_TYPE.image;
                if (checkCameraGalleryPermission()) {
                    captureResource(captureMode);
                } else {
                    requestCameraGalleryPermissions();
                }
            }else if (position==1) {
                captureMode = CustomContentCreateActivity.FILE_TYPE.video;
                if (checkCameraGalleryPermission()) {
                    captureResource(captureMode);
                } else {
                    requestCameraGalleryPermissions();
                }
            } else if (position==2) {
                // Documents need only storage; the grant returns through
                // REQUEST_STORAGE_PERMISSION to fetchDoc.
                if (checkGalleryPermission_()) {
                    fetchDoc();
                } else {
                    requestGalleryPermissions();
                }
            } else if (position==3) {
                // captureMode is set only once both permissions are held; the audio result handler
                // sets it itself when the grant arrives later.
                if (checkAudioPermission_()) {
                    captureMode = FILE_TYPE.audio;
                    captureResource(captureMode);
                } else {
                    requestAudioGalleryPermissions();
                }
            }
        }
    };

    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Builds the older three-row chooser. By the listeners it attaches, the gallery row starts
     * video capture, the camera row starts audio, and the remove-photo row starts photo capture.
     */
    private void open() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choose_photo_dialog_box);
        RelativeLayout relativeLayoutMain = (RelativeLayout) dialog.findViewById(R.id.relativeLayoutMain);
        TextView textViewChoosePhoto = (TextView) dialog.findViewById(R.id.textViewChoosePhoto);
        //Gallery options
        LinearLayout linearLayoutGallery = (LinearLayout) dialog.findViewById(R.id.linearLayoutGallery);
        ImageView imageViewGallery = (ImageView) dialog.findViewById(R.id.imageViewGallery);
        TextView textViewGallery = (TextView) dialog.findViewById(R.id.textViewGallery);
        linearLayoutGallery.setOnClickListener(captureVideoListener);
        //Camera options
        LinearLayout linearLayoutCamera = (LinearLayout) dialog.findViewById(R.id.linearLayoutCamera);
        ImageView imageViewCamera = (ImageView) dialog.findViewById(R.id.imageViewCamera);
        TextView textViewCamera = (TextView) dialog.findViewById(R.id.textViewCamera);
        linearLayoutCamera.setOnClickListener(captureAudioListener);
        //Remove options
        LinearLayout linearLayoutRemovePhoto = (LinearLayout) dialog.findViewById(R.id.linearLayoutRemovePhoto);
        ImageView imageViewRemovePhoto = (ImageView) dialog.findViewById(R.id.imageViewRemovePhoto);
        TextView textViewRemovePhoto = (TextView) dialog.findViewById(R.id.textViewRemovePhoto);
        linearLayoutRemovePhoto.setOnClickListener(captureImageListener);

        dialog.show();
    }
    /**
     * Unregisters the receiver; any exception, such as one from a receiver that is no longer
     * registered, is logged instead of crashing teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the chooser dialog if it is open, then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.finish();
    }

    private View.OnClickListener captureVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            captureVideo();
        }
    };

    /**
     * Sets captureMode to video before checking, so the camera grant handled in
     * onRequestPermissionsResult can resume with it.
     */
    private void captureVideo() {
        captureMode = FILE_TYPE.video;
        boolean permissionResauest = false;
        // The grant is handled by the MY_PERMISSIONS_REQUEST_CAMERA case in
        // onRequestPermissionsResult.
        if (context.getPackageManager().checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            // Camera is already granted, so capture starts without checking storage.
            permissionResauest = true;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // When a rationale is due, nothing is requested and no alert is shown, so the tap has
            // no visible effect.
            permissionResauest = false;
        } else {
            permissionResauest = false;
            //REQUEST PERMISSION
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
        if (permissionResauest) {
            captureResource(captureMode);
        }
    }

    private View.OnClickListener captureImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            captureImage();
        }
    };

    private View.OnClickListener captureAudioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            checkAudioPermission();
        }
    };

    /**
     * Photo capture goes through the full camera-then-storage check in checkCameraPermission.
     */
    private void captureImage() {
        checkCameraPermission();
    }

    /**
     * When storage is not granted, checkStoragePermission asks for it under
     * REQUEST_STORAGE_PERMISSION, and the grant then calls fetchDoc.
     */
    private void checkDocumentPermission() {
       if(checkStoragePermission(REQUEST_STORAGE_PERMISSION)){
           fetchDoc();
       }
    }

    /**
     * Prefers the system picker and falls back to the in-app FilePicker. The two return under
     * different request codes, so onActivityResult handles their results separately.
     */
    private void fetchDoc() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/jpg", "image/png", "audio/*",
                    "text/plain","application/x-excel",
                    "text/html","application/pdf","application/x-mspowerpoint",
                    "application/msword","video/mp4","application/vnd.ms-excel",
                    "application/vnd.ms-powerpoint","application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"});

            // Without a resolvable activity, startActivityForResult would throw; checking first
            // sends the user straight to FilePicker.
            boolean isCallable = intent.resolveActivity(getPackageManager()) != null;
            if (isCallable) {
                startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER);
            } else {
                Intent pickIntent = new Intent(CustomContentCreateActivity.this, FilePicker.class);
                startActivityForResult(pickIntent, REQUEST_SELECT_DOCUMENT);
            }
        } catch (ActivityNotFoundException ex) {
            // Both catch blocks fall back to the same FilePicker launch, so any launch failure
            // still offers a way to choose a file.
            Intent pickIntent = new Intent(CustomContentCreateActivity.this, FilePicker.class);
            startActivityForResult(pickIntent, REQUEST_SELECT_DOCUMENT);
        } catch (Exception ex) {
            Intent pickIntent = new Intent(CustomContentCreateActivity.this, FilePicker.class);
            startActivityForResult(pickIntent, REQUEST_SELECT_DOCUMENT);
        }
       }


    private void checkAudioPermission() {
        // The microphone is checked first, then storage through
        // checkStoragePermission(REQUEST_AUDIO_PERMISSION). Recording starts only when both are
        // held.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                // After an earlier denial, the alert sends the user to settings instead of asking
                // again.
                showAlert(getString(R.string.access_microphone_text));
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_AUDIO_PERMISSION);
            }
        } else {
            // If storage is missing, the request goes out under REQUEST_STORAGE_PERMISSION_AUDIO
            // and its grant starts the audio capture.
            if(checkStoragePermission(REQUEST_AUDIO_PERMISSION)){
                captureMode = FILE_TYPE.audio;
                captureResource(captureMode);
            }
        }
    }

    private void checkVideoPermission() {
        // Same camera-then-storage sequence as checkCameraPermission, but it resumes as video
        // through MY_PERMISSIONS_REQUEST_CAMERA_VIDEO.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showAlert(getString(R.string.access_camera_text));
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA_VIDEO);
            }
        } else {
            if(checkStoragePermission(MY_PERMISSIONS_REQUEST_CAMERA_VIDEO)){
                captureMode = FILE_TYPE.video;
                captureResource(captureMode);
            }

        }
    }

    private void checkCameraPermission() {
        // Camera first; when granted, storage is checked under MY_PERMISSIONS_REQUEST_CAMERA,
        // which maps to REQUEST_STORAGE_PERMISSION_CAMERA.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // Shows the settings alert in place of a request when the system says a rationale
                // is due.
                showAlert(getString(R.string.access_camera_text));
            } else {

                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            }

        } else {
            if(checkStoragePermission(MY_PERMISSIONS_REQUEST_CAMERA)){
                captureMode = FILE_TYPE.image;
                captureResource(captureMode);
            }
        }
    }

    private boolean checkStoragePermission(int call){
        // Returns true only when storage is already granted. Otherwise it shows the settings alert
        // or sends a request and returns false, and the capture resumes later from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showAlert(getString(R.string.access_storage_text));
            } else {
                // Picks the storage request code that tells the result handler what to resume. For
                // example, call 102 (REQUEST_AUDIO_PERMISSION) becomes 103, whose grant starts
                // audio capture. Any unmapped call stays at 101, which opens the document picker.
                int loadFrom= REQUEST_STORAGE_PERMISSION;
                if(call==REQUEST_AUDIO_PERMISSION){
                    loadFrom= REQUEST_STORAGE_PERMISSION_AUDIO;
                }else if(call==MY_PERMISSIONS_REQUEST_CAMERA){
                    loadFrom= REQUEST_STORAGE_PERMISSION_CAMERA;
                }else if(call==MY_PERMISSIONS_REQUEST_CAMERA_VIDEO){
                    loadFrom= REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO;
                }
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        loadFrom);
            }
            // False even after a request is sent, because the answer arrives asynchronously in
            // onRequestPermissionsResult.
            return false;
        }else{
            return true;
        }
    }

    private void showAlert(String permissionMessage) {
        // A new dialog is built on every call. When the result handler calls this twice in a row,
        // for example once for camera and once for storage, two alerts open one over the other.
        permissionRequestDilog = new AlertDialog.Builder(this).create();
        permissionRequestDilog.setTitle(getResources().getString(R.string.alert_header));
        permissionRequestDilog.setMessage(permissionMessage);
        // Cancel only closes the alert; no permission state changes.
        permissionRequestDilog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        permissionRequestDilog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // From API 30, for the storage alert when storage is not in legacy mode, the button
                // opens this package's all-files-access screen. If that intent fails it falls back
                // to the general all-files screen, and the dialog is dismissed either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissionMessage.equals(getString(R.string.access_storage_text))) {
                    // With legacy external storage still in effect, the button shows the same
                    // alert again rather than opening a settings screen.
                    if (!Environment.isExternalStorageLegacy()) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            // The "package:" URI opens the all-files-access page for this app
                            // only.
                            Uri uri = Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()));
                            intent.setData(uri);
                            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                        } finally {
                            dialog.dismiss();
                        }
                    } else {
                        // Reuses the field, which at this point holds the dialog built by this
                        // call.
                        permissionRequestDilog.show();
                    }
                } else {
                    // Below API 30, and for camera or microphone alerts, the app details screen is
                    // opened, where runtime permissions can be granted.
                    Intent intent = new Intent();
                    // The app details screen lists runtime permissions that can be turned on
                    // manually after the system stops asking.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    Log.v("packagePermission", "packagePermission" + uri);
                    intent.setData(uri);
                    // The return from settings arrives in onActivityResult; an OK result there
                    // also clears the current attachment.
                    startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                    dialog.dismiss();
                }
            }
        });
        permissionRequestDilog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves only the photo target path under "photoFilePath", which onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
        }
    }


    /**
     * Launches the capture for the given type. The video and audio cases use a local file; the
     * image case writes the photoFile field so it survives recreation and onActivityResult can
     * find it.
     */
    private void captureResource(FILE_TYPE captureMode) {
        // This local variable shadows the field of the same name, so video and audio files are not
        // saved in the instance state.
        File photoFile = null;
        switch (captureMode) {
            case video:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Only starts when some app can handle video capture; otherwise the choice
                // silently does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    try {
                        photoFile = createImageFile("mp4");
                    } catch (IOException ex) {
                        // Error occurred while creating the File

                    }
                    if (photoFile != null) {
                        // The FileProvider authority must match a provider declared with the
                        // package name plus ".fileprovider", or getUriForFile throws.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile));
                    }
                    // EXTRA_DURATION_LIMIT is in seconds, so recordings are capped at 15 seconds.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                    // The result is handled by saveFile, which copies the returned content into a
                    // new mp4 file instead of reading the file created here.
                    startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
                }
                break;
            case audio:
                try {
                    // The recording is written to a newly created m4a file in the same app folder
                    // as photos and videos.
                    photoFile = createImageFile("m4a");
                } catch (IOException ignored) {

                }
                // The third argument is 15 * 1000, that is 15000, given to CaptureAudio together
                // with the target path.
                captureAudioObj = new CaptureAudio(photoFile.getAbsolutePath(), context, 15 * 1000);
                // The listener is set before the popup opens so a completed recording reaches
                // audioCaptureComplete.
                captureAudioObj.audioCaptureCompleteListenerObj = this;
                captureAudioObj.showAudioPopUp();
                break;
            case image:
                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

                try {
                    // Written to the field rather than the local so that onSaveInstanceState can
                    // preserve it.
                    this.photoFile = createImageFile("jpg");
                } catch (IOException ex) {
                    // Error occurred while creating the File

                }
                if (this.photoFile != null) {
                    imageUri =
                            FileProvider.getUriForFile(this,
                                    getPackageName() + ".fileprovider",
                                    this.photoFile);

                }

                // If no file could be created, this passes the URI left from an earlier capture,
                // or null.
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // start camera intent
                if (cameraintent.resolveActivity(getPackageManager()) != null) {
                    // Without a camera app that resolves the intent, nothing is launched and no
                    // message is shown.
                    startActivityForResult(cameraintent, REQUEST_IMAGE_CAPTURE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Creates an empty file in the app-specific external Pictures folder and records its path in
     * currentPhotoPath.
     */
    private File createImageFile(String extension) throws IOException {
        String currentTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix carries the extension and a second-resolution timestamp; createTempFile adds
        // a unique number, so two calls within the same second still get different names.
        String imageFileName = extension + "_" + currentTimeStamp + "_";
        // If external storage is unavailable this is null, and createTempFile then uses the system
        // temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                "." + extension,         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path of the created file
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns a file URI for profile.png in the external cache folder, or null when that folder is
     * unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "profile.png"));
        }
        return outputFileUri;
    }

    /**
     * Shows the preview first, then stores the path, then drops the recorder so onPause no longer
     * consults a finished recording.
     */
    @Override
    public void audioCaptureComplete(String audioCapturePath) {
        setContentType(audioCapturePath);
        caputreContentPath = audioCapturePath;
        captureAudioObj = null;
    }

    /**
     * Resumes the capture that was waiting on a grant. The request code tells which capture to
     * resume, and each case reads grantResults in the order its permissions were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
            case MY_PERMISSIONS_REQUEST_CAMERA_VIDEO:
                // An empty result, which the platform delivers when a request is interrupted, is
                // ignored.
                if (grantResults.length > 0) {
                    // After camera is granted, storage is tested under the video code first. If
                    // storage is already granted, video capture starts; if not, that first call
                    // asks for storage under REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO, whose grant
                    // later starts video capture.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Storage permission is checked as well before capturing
                        if(checkStoragePermission(MY_PERMISSIONS_REQUEST_CAMERA_VIDEO)){
                            captureMode = FILE_TYPE.video;
                            captureResource(captureMode);
                        }else if(checkStoragePermission(MY_PERMISSIONS_REQUEST_CAMERA)){
                            captureMode = FILE_TYPE.image;
                            captureResource(captureMode);
                        }
                    }else{
                        showAlert(getString(R.string.access_camera_text));
                    }

                }
                break;
            case REQUEST_STORAGE_PERMISSION:
            case REQUEST_STORAGE_PERMISSION_AUDIO:
            case REQUEST_STORAGE_PERMISSION_CAMERA:
            case REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO:
                // Each of these requests asks for one permission, so the loop runs once and
                // grantResults[0] is that permission's answer.
                for (String permission : permissions) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        showAlert(getString(R.string.access_storage_text));
                    }else if(requestCode == REQUEST_STORAGE_PERMISSION){
                        // Storage alone was needed for a document, so the picker opens directly.
                        fetchDoc();
                    }else if(requestCode == REQUEST_STORAGE_PERMISSION_AUDIO){
                        // Each storage code resumes the capture that checkStoragePermission
                        // recorded in the code: 103 audio, 104 photo, 106 video.
                        captureMode = FILE_TYPE.audio;
                        captureResource(captureMode);
                    }else if(requestCode == REQUEST_STORAGE_PERMISSION_CAMERA){
                        captureMode = FILE_TYPE.image;
                        captureResource(captureMode);
                    }else if(requestCode == REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO){
                        captureMode = FILE_TYPE.video;
                        captureResource(captureMode);
                    }else{
                        checkDocumentPermission();
                    }
                }
                break;
            // Microphone granted leads on to the storage check; if that storage request is still
            // pending, its own result (103) starts the recording.
            case REQUEST_AUDIO_PERMISSION:
                for (String permission : permissions) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        showAlert(getString(R.string.access_microphone_text));
                    } else{
                        if(checkStoragePermission(REQUEST_AUDIO_PERMISSION)){
                            captureMode = FILE_TYPE.audio;
                            captureResource(captureMode);
                        }
                    }
                }
                break;
            // Camera and storage were requested together, so index 0 is camera and index 1 is
            // storage.
            case REQUEST_PERMISSION_CAMERA_GALLARY:
                if (grantResults.length > 0) {
                    boolean cameraPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean galaryPermissionGranted = grantResults[1]  == PackageManager.PERMISSION_GRANTED;
                    if (cameraPermissionGranted && galaryPermissionGranted) {
                        // Null when the request was not made from the popup; photo capture is then
                        // the default.
                        if(captureMode == null){
                            captureMode = FILE_TYPE.image;
                        }
                        captureResource(captureMode);
                    }else if(!cameraPermissionGranted && !galaryPermissionGranted){
                        // If both were denied, only the camera alert is shown.
                        showAlert(getString(R.string.access_camera_text));
                    }else{
                        // When exactly one was denied, only that permission's alert is shown.
                        if(!cameraPermissionGranted){
                            showAlert(getString(R.string.access_camera_text));
                        }

                        if(!galaryPermissionGranted){
                            showAlert(getString(R.string.access_storage_text));
                        }
                    }
                }
                break;
        // Microphone is at index 0 and storage at index 1. A full grant always resumes audio,
        // whatever captureMode held before.
        case REQUEST_PERMISSION_AUDIO_GALLARY:
            if (grantResults.length > 0) {
                boolean AudioPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean galaryPermissionGranted = grantResults[1]  == PackageManager.PERMISSION_GRANTED;
                if (AudioPermissionGranted && galaryPermissionGranted) {
                    captureMode = FILE_TYPE.audio;
                    captureResource(captureMode);
                }else if(!AudioPermissionGranted && !galaryPermissionGranted){
                    showAlert(getString(R.string.access_microphone_text));
                }else{
                    if(!AudioPermissionGranted){
                        showAlert(getString(R.string.access_microphone_text));
                    }

                    if(!galaryPermissionGranted){
                        showAlert(getString(R.string.access_storage_text));
                    }
                }
            }
        // The audio-gallery case above has no break and falls through to here, which only breaks.
        default:
            break;
        }

    }

    /**
     * Translates the EXIF orientation tag into clockwise degrees; every other tag value, including
     * the mirrored ones, gives 0.
     */
    private float rotateImageIfRequired(Context context, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        // Above API 23 the EXIF data is read from the content stream; on older versions it is read
        // from the URI's path string.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            default:
                return 0;
        }
    }

    /**
     * Returns a new filtered bitmap rotated by the given degrees; for 90 or 270 the width and
     * height come out swapped.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Each result branch validates the chosen file and, on success, sets caputreContentPath and
     * calls setContentType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request code, including the return from the settings screen (4865).
        // Any OK result therefore clears the current attachment and hides the preview until a
        // branch below sets them again. A cancelled result keeps them.
        if (resultCode == RESULT_OK) {
            caputreContentPath = "";
            contentPreviewLayout.setVisibility(View.INVISIBLE);
        }
        // The camera wrote into photoFile, so the file is read from disk rather than from the
        // returned intent.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            try {
                File tempFile = new File(photoFile.getPath());
                // Recorded before validation, so deleteCapturedImage can remove this photo even
                // when it was rejected here.
                imageUriFilePath = tempFile;
                // The limit is 5 * 1000 * 1000 = 5 000 000 bytes. A 5 100 000-byte photo is
                // refused with the size dialog.
                if (tempFile.length() < 5 * 1000 * 1000) {
                    //validate files
                    if (tempFile.exists()){
                        String path_file = tempFile.getAbsolutePath();
                        String filename_extension = FilenameUtils.getExtension(path_file);
                        boolean filFound = false;
                            // The extension is compared with a leading dot and ignoring case, so a
                            // file ending in "JPG" is tested as ".JPG" against each accepted
                            // entry.
                            for (int i = 0; i < Constants.acceptedFileExtensionsForKnowledgeBooster.length; i++) {
                                if (Constants.acceptedFileExtensionsForKnowledgeBooster[i].equalsIgnoreCase("." + filename_extension)) {
                                    filFound = true;
                                    break;
                                } else {
                                    filFound = false;
                                }
                            }
                        if (!filFound){
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        } else{
                            caputreContentPath = tempFile.getAbsolutePath();
                            setContentType(caputreContentPath);
                        }
                    } else {
                        Constants.myLearnDialogWithMessage(CustomContentCreateActivity.this, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                    }

                } else {
                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_size_cannot_exceed_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                }
            } catch (Exception e) {
                // Any failure, including a null photoFile after a recreation that did not restore
                // it, ends in this toast.
                Toast.makeText(context, getResources().getString(R.string.faied_to_load_image_text), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            // Video goes through saveFile, which copies the returned content into a new app file
            // before validating it.
            saveFile(FILE_TYPE.video, data);

        } else if (requestCode == REQUEST_SELECT_DOCUMENT && resultCode == RESULT_OK) {
           // The FilePicker path is accepted without the size and type checks here; the size is
           // still checked at upload time by checkIfFileMaxSize.
           caputreContentPath = data.getStringExtra("file_path");
            setContentType(caputreContentPath);
        } else if (requestCode == REQUEST_DEFAULT_FILE_PICKER && resultCode == RESULT_OK) {
            try {
                // The returned content URI is turned into a file-system path by the Constants
                // helpers; Drive and Downloads URIs share one helper and all others use
                // getPathFromUri.
                Uri fileUri = data.getData();
                String path="";
                if (fileUri != null) {
                    String imageFilePath = "";
                    if (Constants.isDriveUri(fileUri)){
                        imageFilePath = Constants.getPathFromDrive(context,fileUri);
                    }else if (Constants.isDownloadsDocument(fileUri)){
                        imageFilePath = Constants.getPathFromDrive(context,fileUri);
                    }else {
                        imageFilePath = Constants.getPathFromUri(context,fileUri);
                    }
                    // The test matches "raw" anywhere, but only the "raw:" prefix is removed. For
                    // example, "raw:/storage/a.pdf" becomes "/storage/a.pdf", while
                    // "/sdcard/drawings/a.pdf" stays unchanged.
                    if (imageFilePath.contains("raw")){
                        path = imageFilePath.replace("raw:","");
                    }else {
                        path = imageFilePath;
                    }
                    File tempFile = new File(path);
                    Log.d("file_Path:",path);
                    // The size check runs before the existence check. A missing file has length 0,
                    // passes the size check, and then gets the not-supported dialog.
                    if (tempFile.length() < 5 * 1000 * 1000) {
                        //validate files
                        if (tempFile.exists()){
                            String path_file = tempFile.getAbsolutePath();
                            String filename_extension = FilenameUtils.getExtension(path_file);
                            boolean filFound = false;
                            // Same case-insensitive extension match as in the photo branch.
                            for (int i = 0; i < Constants.acceptedFileExtensionsForKnowledgeBooster.length; i++) {
                                if (Constants.acceptedFileExtensionsForKnowledgeBooster[i].equalsIgnoreCase("." + filename_extension)) {
                                    filFound = true;
                                    break;
                                } else {
                                    filFound = false;
                                }
                            }
                            if (!filFound){
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                            } else{
                                caputreContentPath = path;
                                setContentType(caputreContentPath);
                            }
                
                        } else {
                            Constants.myLearnDialogWithMessage(CustomContentCreateActivity.this, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                        }
                    } else {
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_size_cannot_exceed_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    }
                } else {
                    // A result without a data URI is reported with the server error message.
                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.server_error_message), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                }
            }catch ( Exception e){
                // Any exception while resolving or reading the file is reported as an unsupported
                // type.
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the existence, size and extension checks on a path but records nothing except the
     * file field. A null path reaches isEmpty() first, throws, and the catch logs it.
     */
    private void convertToFile(String filePath) {
        try{
            if(filePath.isEmpty() || filePath == null){
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
            } else{
             file = new File(filePath);
            System.out.println("file path : "+filePath);
            if (file.exists()){
                // Uses <= here, so a file of exactly 5 000 000 bytes passes, while the other
                // checks use < and reject it.
                if (file.length() <= 5 * 1000 * 1000){
                    String path_file = file.getAbsolutePath();
                    String filename_extension = FilenameUtils.getExtension(path_file);
                    for(int i =0; i<Constants.acceptedFileExtensionsForKnowledgeBooster.length; i++) {
                        if (Constants.acceptedFileExtensionsForKnowledgeBooster[i].equalsIgnoreCase("."+filename_extension)) {
                            break;
                        }
                    }
                }else {
                    Toast.makeText(context, "File size > 5MB", Toast.LENGTH_SHORT).show();
                }
            } else{
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
            }
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore images under the title "image_" followed by a
     * random number from 1 to 100, and returns the URI string the insert gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage, Uri fileUri) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "image_"+ (new Random().nextInt(100) + 1), null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row the query returns; the cursor is closed in finally
     * whether or not the read succeeds.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes the file at full resolution (inSampleSize 1), then applies the EXIF rotation. Null
     * input returns null, and any failure, such as a file that cannot be decoded, also returns
     * null.
     */
    public static Bitmap decodeFile(String filePath) {
        if (filePath == null)
            return null;

        Bitmap b = null;

        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;


            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            b = BitmapFactory.decodeFile(filePath, o2);
            ExifInterface exif = new ExifInterface(filePath);

            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            android.util.Log.e("ExifInteface .........", "rotation =" + rotation);

            android.util.Log.e("orientation", "" + rotation);
            Matrix m = new Matrix();

            // Only the 90, 180 and 270 orientation tags produce a rotated copy; every other tag
            // returns the decoded bitmap unchanged.
            if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                m.postRotate(180);
                android.util.Log.e("in orientation", "" + rotation);
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                        b.getHeight(), m, true);
                return bitmap;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                m.postRotate(90);
                android.util.Log.e("in orientation", "" + rotation);
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                        b.getHeight(), m, true);
                return bitmap;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                m.postRotate(270);
                android.util.Log.e("in orientation", "" + rotation);
                Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                        b.getHeight(), m, true);
                return bitmap;
            }
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the video returned by the camera app into a new mp4 file in the app folder, then
     * accepts it only if it is under 5 000 000 bytes. A null intent or URI throws and ends in the
     * failure toast.
     */
    public void saveFile(FILE_TYPE captureMode, @Nullable Intent data) {
        try {
            AssetFileDescriptor videoAsset;
            FileInputStream in;
            ContentResolver resolver = getContentResolver();
            // Opens the returned URI read-only through the content resolver, which works for
            // content URIs that have no file path.
            videoAsset = resolver.openAssetFileDescriptor(data.getData(), "r");
            in = videoAsset.createInputStream();
            String captureFolderPath = "";
            File photoFile = null;
            try {
                photoFile = createImageFile("mp4");
            } catch (IOException ignored) {

            }
            captureFolderPath = photoFile.getAbsolutePath();
            File file = new File(captureFolderPath);
            FileOutputStream out = new FileOutputStream(file);
            // Copies in 1024-byte chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buff = new byte[1024];
            int read = 0;
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            in.close();
            out.close();
            // The size is checked after copying, so an oversized video has already been written to
            // the app folder when the dialog appears.
            if (file.length() < 5 * 1000 * 1000){
                caputreContentPath = photoFile.getAbsolutePath();
                setContentType(caputreContentPath);
            } else {
                Constants.myLearnDialogWithMessage(context,getResources().getString(R.string.file_size_cannot_exceed_text),getResources().getString(R.string.info),context.getString(R.string.ok),null,null,null);
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Failed to load video", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Shows the preview row with the file name and an icon chosen by document type. It does not
     * store the path, so callers must assign caputreContentPath themselves.
     */
    private void setContentType(String caputreContentPath) {
        contentPreviewLayout.setVisibility(View.VISIBLE);
        File fileImage = new File(caputreContentPath);
        String fileName = fileImage.getName();
        attachedFileNameText.setText(fileName);
        // The type is derived from the path; text files and unrecognised types both get the
        // default icon.
        Constants.DOC_TYPE docType = Constants.getDocumentType(caputreContentPath);
        if (docType == Constants.DOC_TYPE.VIDEO) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
        } else if (docType == Constants.DOC_TYPE.AUDIO) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
        } else if (docType == Constants.DOC_TYPE.IMAGE) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
        } else if (docType == Constants.DOC_TYPE.WORD_DOC) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
        } else if (docType == Constants.DOC_TYPE.PDF) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
        } else if (docType == Constants.DOC_TYPE.WORD_EXCEL) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
        } else if (docType == Constants.DOC_TYPE.WORD_PPT) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));

        } else if (docType == Constants.DOC_TYPE.HTML) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
        }else if (docType == Constants.DOC_TYPE.TEXT) {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
        } else {
            horizontal_image_view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
        }

    }

    /**
     * Builds a "media" + current milliseconds + extension name inside an app-named folder under
     * the data directory, creating the folder with mkdir when needed. For example, 123456 ms and
     * video give "media123456.mp4". It returns null when no file was built.
     */
    public String getFilePath(FILE_TYPE type, Context context) {

        File finalFile = null;
        String filePath = null;

        if (Environment.getDataDirectory().equals(Environment.MEDIA_MOUNTED)) {

            File f = new File(Environment.getDataDirectory() + File.separator + context.getString(R.string.app_name));
            final boolean folderExist = f.exists();
            String fileNameWithType = null;

            switch (type) {
                case video:
                    fileNameWithType = "media" + System.currentTimeMillis() + ".mp4";
                    break;
                case audio:
                    fileNameWithType = "media" + System.currentTimeMillis() + ".m4a";
                    break;
                case image:
                    fileNameWithType = "media" + System.currentTimeMillis() + ".jpg";
                    break;
            }

            if (folderExist) {
                finalFile = new File(f, fileNameWithType);
            } else {
                f.mkdir();
                finalFile = new File(f, fileNameWithType);
            }
        }
        if (null != finalFile) {
            filePath = finalFile.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * Builds the metadata request from the active user, the summary text, four asset fields taken
     * from the upload response, and the local file size in bytes. getString throws when a field is
     * absent, and the caller's catch then dismisses the progress dialog.
     */
    private JSONObject getKRUploadRequestObject(JSONObject jsObj) throws JSONException {

        JSONObject request = new JSONObject();
        User user = User.getActiveUser(this);
        String APP_CODE = WebServiceURL.Companion.getAPP_CODE();
        request.put("userID", user.getLMSUserId(APP_CODE));
        request.put("appCode", APP_CODE);
        request.put("userType", user.getUserType());
        request.put("Author", user.getUserName());

        request.put("ParentID", "");
        request.put("AssetDescription", summaryEditText.getText().toString().trim());
        // The folder and file names and paths come from the upload response, so this only works
        // after a successful file upload.
        request.put("AssetNameFolder", jsObj.getString("AssetNameFolder"));
        request.put("AssetPathFolder", jsObj.getString("AssetPathFolder"));
        request.put("AssetNameFile", jsObj.getString("AssetNameFile"));
        request.put("AssetPathFile", jsObj.getString("AssetPathFile"));
        File file = new File(caputreContentPath);
        request.put("FileSize", file.length());
        // These fields are sent as empty strings.
        request.put("IsCntrbDoc_KRDCreated", "");
        request.put("LanguageID", "");
        request.put("ExpiryDate", "");
        return request;
    }

    /**
     * Receives all three server responses, told apart by the parcelType extra. The order is
     * CHECK_KR_EXISTS, then knowledgeFileUpload, then UPLOAD_KR_CONTENT, and each case either
     * starts the next request or dismisses the progress dialog with a message.
     */
    @Override
        public void onBroadcastReceived(Intent intent) {
            // A null intent is ignored and leaves the progress dialog as it is.
            if (intent == null) return;

            try {
                JSONObject responseObj;
                String responseJSON;
                JSONObject response;
                // Missing extras or a null parcelType throw inside the try, and the catch
                // dismisses the progress dialog.
                String parcelType = intent.getExtras().getString("parcelType");

                switch (parcelType) {
                case "knowledgeFileUpload":
                    responseJSON = intent.getExtras().getString(parcelType);
                    response = new JSONObject(responseJSON);

                    // The file-upload step succeeded only when statusCode equals F005, ignoring
                    // case; any other code ends the flow with the error dialog.
                    if ("F005".equalsIgnoreCase(response.getString("statusCode"))) {

                        JSONObject request = getKRUploadRequestObject(response);

                        JSONObject payLoad = new JSONObject();
                        try {
                            payLoad.put("request", request);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        // The metadata post answers under UPLOAD_KR_CONTENT, and the progress
                        // dialog stays up until that answer arrives.
                        new CommonDataService(context, className, UPLOAD_KR_CONTENT, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPLOAD_KNOWLEDGE_BOOSTER(), request);
                    } else {
                        ApplicationDialogManager.dismiss();
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.error_uploading_kr_text), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    }
                    break;
                case UPLOAD_KR_CONTENT:
                    // Dismissed first because every outcome of this final step ends the upload.
                    ApplicationDialogManager.dismiss();
                    responseJSON = intent.getExtras().getString(parcelType);
                    response = new JSONObject(responseJSON);
                    Constants.printLine("Response for KR upload--",response.toString());
                    // S001, ignoring case, clears the form and hides the preview. The success
                    // dialog's OK button then closes the screen.
                    if ("S001".equalsIgnoreCase(response.getString("statusCode"))) {
                        String resourceName = resourceNameEditText.getText().toString().trim();
                        resourceNameEditText.setText("");
                        summaryEditText.setText("");
                        contentPreviewLayout.setVisibility(View.INVISIBLE);
                        // Removes only the file from the last photo capture; recorded videos,
                        // recordings and picked documents are left in place.
                        deleteCapturedImage();
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.successfully_uploaded_text)+getResources().getString(R.string.kr_avail_after_approved_text), getResources().getString(R.string.info),
                                context.getString(R.string.ok),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                }, null, null);

                    } else if ("E006".equalsIgnoreCase(response.getString("statusCode"))) {
                        // E006, ignoring case, reports that the name is already taken; the form is
                        // kept so the name can be edited.
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.kr_name_already_exists_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    } else {
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.error_uploading_kr_text), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    }
                    break;

                // Name-check reply: s001 with resourceExists true stops with the duplicate-name
                // dialog. s001 with false or absent starts the file upload, and any other status
                // shows the error dialog.
                case CHECK_KR_EXISTS:
                    responseJSON = intent.getExtras().getString(parcelType);
                    response = new JSONObject(responseJSON);
                    if ("s001".equalsIgnoreCase(response.getString("statusCode"))) {
                        boolean isExists = response.optBoolean("resourceExists", false);
                        if (isExists) {
                            ApplicationDialogManager.dismiss();
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.kr_name_already_exists_text), getResources().getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        } else {
                            User user = User.getActiveUser(this);
                            String APP_CODE = WebServiceURL.Companion.getAPP_CODE();
                            String LMSuserId = user.getLMSUserId(APP_CODE);

                            // Line breaks are removed from the encrypted id because a raw newline
                            // is not allowed inside the quoted JSON string it is embedded in.
                            String fileuplpdGuid = Constants.encryptSenData(LMSuserId).replace("\n", "").replace("\r", "");

                            // The payload is a template: FileName and Code hold the placeholder
                            // names in quotes, while FileSize, Buffer, ChunkSize and Offset hold
                            // them unquoted.
                            String FILE_LENGTH = "FILE_LENGTH";
                            String FILE_OFFSET = "FILE_OFFSET";
                            String FILE_CODE = "FILE_CODE";
                            String FILE_NAME_PLACEHOLDER ="FILE_NAME_PLACEHOLDER";
                            String FILE_CONTENT ="FILE_CONTENT";
                            String FILE_SIZE ="FILE_SIZE";
                            // The resource name is quoted so that user input cannot alter the JSON structure
                            String jsonPayload = "{" +
                                    "  \"FileName\": \""+FILE_NAME_PLACEHOLDER+"\"," +
                                    "  \"Caption\": null," +
                                    "  \"FileSize\": "+FILE_SIZE+"," +
                                    "  \"Buffer\": ["+FILE_CONTENT+"]," +
                                    "  \"ChunkSize\": "+FILE_LENGTH+"," +
                                    "  \"Offset\": "+FILE_OFFSET+"," +
                                    "  \"RepositoryPath\": null," +
                                    "  \"Code\": \""+FILE_CODE+"\"," +
                                    "  \"FileUploadFolderGUID\": \""+fileuplpdGuid+"\"," +
                                    "\"appCode\":\""+APP_CODE+"\"," +
                                    "   \"ResourceName\":"+ JSONObject.quote(resourceNameEditText.getText().toString().trim()) +
                                    "}";


                            // Tagged knowledgeFileUpload and built on the application context, so
                            // its reply arrives in the first case of this switch on the className
                            // action.
                            ProfileDataService krService = new ProfileDataService(getApplication(), className, "knowledgeFileUpload");
                            krService.uploadKRDocument(WebServiceURL.Companion.getSERVICE_UPLOAD_KR_DOCUMENT_LMS(), caputreContentPath, null, fileuplpdGuid, jsonPayload);
                        }
                    } else {
                        ApplicationDialogManager.dismiss();
                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.error_uploading_kr_text), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                    }
                    break;
                // An unknown parcelType only dismisses the progress dialog.
                default:
                    ApplicationDialogManager.dismiss();
                    break;
            }
        }catch(Exception ex)

        {
            // Any JSON or extras failure is logged, and the progress dialog is dismissed so the
            // screen is not left blocked.
            ex.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }
    /**
     * Deletes the file recorded by the last photo result. When no photo was taken the field is
     * null, exists() throws, and the catch logs it.
     */
    private void deleteCapturedImage() {
        try{
            if(imageUriFilePath.exists()) {
                imageUriFilePath.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
