/*
 * Holds shared string keys, question-type codes and tag markers, plus static helpers used across
 * the player: an input filter for typed text, a symmetric encrypt and decrypt pair, and a builder
 * for the app's custom alert dialog. encryptData and decryptData read the same Base64-stored
 * cipher settings through decryptBase64, so text produced by one is read back by the other.
 * Ciphertext is carried as Base64 text through the Android Base64 class with the CRLF flag.
 * dialogWithMessage inflates its own layout on each call and needs an Activity as its context.
 */
package com.excel.testplayer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.excel.testplayer.R;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Constants {

    public static final String LAYOUT_SUFFIX = "-layout";
    public static final String QUESTION_BOOKMARK_SUFFIX = "-bookmark";
    /**
     * Instance field, unlike the other keys, so it is read only through a Constants object.
     */
    public final String CONTENT_RESOURCE_ID = "ResourceID";

    public static final String TEST_AUDIO_VIEW = "testAudio";
    public static final String TEST_IMAGE_VIEW = "testImage";
    public static final String TEST_VIDEO_VIEW = "testVideo";
    public static final String TEST_TABLE_VIEW = "QueTable";

    public static final String IMAGE_START = "<img";
    public static final String IMAGE_END = ">";
    public static final String TEST_IMAGE_IDENTIFIER = "testImage";

    public static final String AUDIO_START = "<audio";
    public static final String AUDIO_END = "</audio>";
    public static final String TEST_AUDIO_IDENTIFIER = "testAudio";

    public static final String VIDEO_START = "<video";
    public static final String VIDEO_END = "</video>";
    public static final String TEST_VIDEO_IDENTIFIER = "testVideo";

    public static final String HYPERLINK_START = "<a ";
    public static final String HYPERLINK_END = "</a>";
    public static final String HYPERLINK_IDENTIFIER = " -:HL:- ";

    public static final String YOUTUBE_TAG_1 = "https://youtu.";
    public static final String YOUTUBE_TAG_2 = "https://www.youtube.";
    public static final String YOUTUBE_IDENTIFIER = " -:YT:- ";

    public static final String NEW_LINE_IDENTIFIER = " -:NewLine:- ";
    public static final String WEBLINK_IDENTIFIER = " -:WL:- ";


    public static final String TABLE_START = "<table";
    public static final String TABLE_END = "</table>";
    public static final String TEST_EDIT_TEXT = " testBlankEdit ";
    public static final String QUE_TABLE_IDENTIFIER = "QueTable";

    // table content constants
    public static final String OPTION_TABLE_CONTENT_TYPE = "p";
    public static final String QUESTION_TABLE_CONTENT_TYPE = "q";
    public static final String TABLE_CONTENT = "tableContent";
    public static final String TABLE_CONTENT_MAX_CHAR = "maxCharInTable";
    public static final String ESSAY_TYPE = "AS008";

    // question type constants
    public enum QUESTION_TYPE {
        /**
         * Each code here matches a Q_ string constant below; keep both in step when adding or
         * changing a type.
         */
        MULTIPLE_CHOICE("AS009"), MULTIPLE_RESPONSE("AS010"), TRUE_FALSE ("AS021"), MATCH_THE_FOLLOWING("AS0051"),
        FILL_IN_THE_BLANKS("AS018"), SCRAMBLED_WORDS("40"), TAP_AND_DRAG("50"), ESSAY("AS008"), UN_SUPPORTED_QUESTION("UN_SUPPORTED");

        private String value;

        QUESTION_TYPE(String value) {this.value = value;}

        public String getValue(){return value;}
    }
    /**
     * Same codes as the QUESTION_TYPE values; Q_REARRANGE_WORDS carries the code of
     * SCRAMBLED_WORDS, and Q_ESSAY equals ESSAY_TYPE.
     */
    public static final String Q_MULTIPLE_CHOICE = "AS009";
    public static final String Q_MULTIPLE_RESPONSE = "AS010";
    public static final String Q_TRUE_FALSE = "AS021";
    public static final String Q_MATCH_THE_FOLLOWING = "AS0051";
    public static final String Q_FILL_IN_THE_BLANKS = "AS018";
    public static final String Q_REARRANGE_WORDS = "40";
    public static final String Q_TAP_AND_DRAG = "50";
    public static final String Q_ESSAY = "AS008";
    public static final String Q_UN_SUPPORTED = "UN_SUPPORTED";

    public enum ANSWER_STATUS {
        CORRECT, PARTIAL_CORRECT, WRONG
    }

    // FILL_IN_THE_BLANKS constants
    public enum FIB_PREFERENCE {
        CASE_SENSITIVE
    }

    public static final String SERVICE_GET_TEST_REPORT = "";
    public static final String SERVICE_GET_TEST_DETAILS = "";
    public static final String SERVICE_UPLOAD_TEST_DETAILS = "";
    public static final String SERVICE_GET_FEEDBACK_DETAILS = "";
    public static final String SERVICE_UPLOAD_FEEDBACK_DETAILS = "SubmitCourseFeedBack";
    public static final String URL_VD = "";
    public static final String URL_VD_PRODUCT = "";

    /**
     * Cipher settings kept as Base64 text; decryptBase64 turns each back into the algorithm name,
     * key, transformation or IV on every encrypt and decrypt call.
     */
    private static String encrypted_algorithm = "QUVT";
    private static String encrypted_key = "ViN2PjRfS0IvLz5wMmUkRA==";
    private static String encrypted_transformation = "QUVTL0NCQy9QS0NTNVBBRERJTkc=";
    private static String encrypted_initVector = "d1YhLy96ZWxmbW1zcHVwLQ==";

    public enum displayList {
        all, answered, unanswered, bookmarks
    }

    /**
     * Not final, unlike the other service names, so it can be reassigned at runtime.
     */
    public static String SERVICE_UPLOAD_SINGLE_USER_RESPONSE = "";

    // used to filter the String entered in the keyboard
    public static InputFilter editTextFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions and other edits that insert nothing come through here unchanged.
            if (source.equals("")) return source;
            // The whole inserted chunk must consist of ASCII letters, digits, newline, space or
            // the listed punctuation; a paste with one other character is dropped entirely,
            // because returning an empty string replaces the insertion with nothing.
            if (source.toString().matches("[a-zA-Z0-9\n _@#();',.\"?/&+-]+")) return source;
            return "";
        }
    };

    // encryption-decryption
    public static String encryptData(String strData) {
        try {
            // Blank input, such as only spaces, returns null without encrypting; a null argument
            // throws here and also ends in the catch, returning null.
            if (strData.trim().isEmpty()) {
                return null;
            }
            String _initVector = decryptBase64(encrypted_initVector);
            String _key = decryptBase64(encrypted_key);
            // Key and IV are the UTF-8 bytes of the decoded strings; a length the cipher rejects
            // makes init throw, which the catch turns into null.
            IvParameterSpec ivSpec = new IvParameterSpec(_initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(_key.getBytes("UTF-8"), decryptBase64(encrypted_algorithm));
            Cipher cipher = Cipher.getInstance(decryptBase64(encrypted_transformation));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(strData.getBytes("UTF-8"));
            // The ciphertext is Base64-encoded so it can travel as text; decryptData reverses this
            // step before decrypting.
            byte[] encodeToBase = encodeBase64(encrypted);
            return new String(encodeToBase, "UTF-8");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String decryptData(String str) {
        // Unlike encryptData, only null and empty are rejected here; a blank string is passed on
        // to the decode and cipher steps.
        if (str == null) {
            return null;
        } else if (str.isEmpty()) {
            return null;
        }

        try {
            String _initVector = decryptBase64(encrypted_initVector);
            String _key = decryptBase64(encrypted_key);
            IvParameterSpec ivSpec = new IvParameterSpec(_initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(_key.getBytes("UTF-8"), decryptBase64(encrypted_algorithm));
            Cipher cipher = Cipher.getInstance(decryptBase64(encrypted_transformation));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // Reverses encryptData: Base64 text back to ciphertext bytes, then doFinal with the
            // same key, IV and transformation.
            byte[] encrypted = decodeBase64(str.getBytes());
            byte[] original = cipher.doFinal(encrypted);
            return new String(original);
        } catch (Exception ex) {
            // A failure, such as text not produced with this key, prints the trace and yields null
            // rather than throwing.
            ex.printStackTrace();
        }
        return null;
    }

    //Base 64 decoder
    private static byte[] decodeBase64(byte[] input) {
        return Base64.decode(input, Base64.CRLF);
    }

    //Base 64 encoder
    private static byte[] encodeBase64(byte[] input) {
        // Without NO_WRAP, Android's encoder breaks long output into lines ending in CRLF, so long
        // ciphertexts come back as multi-line text.
        return Base64.encode(input, Base64.CRLF);
    }

    // for keys decryption
    private static String decryptBase64(String base64Str) {
        String decodedStr;
        byte[] data;
        try {
            // A decoding failure is printed and returns an empty string instead of throwing.
            data = Base64.decode(base64Str, Base64.DEFAULT);
            decodedStr = new String(data, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return decodedStr;
    }

    /**
     *  used to display information dialog on user clicked UI components
     */
    public static void dialogWithMessage(Context context, String contentText, String headerText, String okButtonText,
                                   View.OnClickListener okButtonOnClick, String cancelButtonText, View.OnClickListener cancelButtonOnClick) {
        // dialog builder to customise pop-up
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here.
        View mDialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.tp_dialog_testplayer, null);
        alertDialogBuilder.setView(mDialogView);
        // Back presses and outside taps do not close the dialog; the button handlers below do.
        alertDialogBuilder.setCancelable(false);
        // create the dialog box
        final AlertDialog alert = alertDialogBuilder.create();

        // custom header for pop-up
        TextView dialogHeaderTv = mDialogView.findViewById(R.id.dialogHeaderText);
        View topLine = mDialogView.findViewById(R.id.dialogTopSeparatorLine);
        View bottomLine = mDialogView.findViewById(R.id.dialogBottomSeparatorLine);

        // show dialog Header as info on the top of dialog
        if (headerText != null && !headerText.trim().isEmpty()) {
            dialogHeaderTv.setText(headerText);
        } else {
            // A null or blank header falls back to the info string.
            dialogHeaderTv.setText(context.getResources().getString(R.string.info));
        }

        // show message inside pop-up
        final TextView msgTv = mDialogView.findViewById(R.id.contentText);
        if (contentText != null && !contentText.trim().isEmpty()) {
            msgTv.setText(contentText);
        } else { // hide content if message did not pass
            // GONE removes the message from the layout, so the dialog shrinks around the header
            // and buttons.
            msgTv.setVisibility(View.GONE);
        }

        // if ok button text got passed, display ok button
        final TextView okButton = mDialogView.findViewById(R.id.okButton);
        if (okButtonText != null && !okButtonText.trim().isEmpty()) {
            okButton.setText(okButtonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled first, then the optional action runs with the
                    // clicked view.
                    alert.cancel();
                    // perform action on button click if passed
                    if (okButtonOnClick != null) {
                        okButtonOnClick.onClick(v);
                    }
                }
            });
        } else {
            // Without a label the button text is cleared, but the view stays visible and gets no
            // listener from this method.
            okButton.setText("");
        }

        // if cancel button text got passed, display cancel button
        final TextView cancelButton = mDialogView.findViewById(R.id.cancelButton);
        if (cancelButtonText != null && !cancelButtonText.trim().isEmpty()) {
            cancelButton.setText(cancelButtonText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                    // perform action on button click if passed
                    if (cancelButtonOnClick != null) {
                        cancelButtonOnClick.onClick(v);
                    }
                }
            });
        } else {
            cancelButton.setText("");
            // INVISIBLE hides the cancel button but keeps the space it takes in the layout.
            cancelButton.setVisibility(View.INVISIBLE);
        }
        alert.show();
    }

}
