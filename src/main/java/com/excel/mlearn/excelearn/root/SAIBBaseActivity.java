/*
 * Sets up every screen that extends it: on creation it copies strings from a bundled native
 * library into static Constants fields and applies the stored language. It also holds the dialogs
 * for a rooted device. Their OK button wipes the app's user data through the system service and
 * the package manager. The native library loads when the class initializes, before any native
 * method is reachable.
 */
package com.excel.mlearn.excelearn.root;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

public class SAIBBaseActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every activity creation reassigns these static fields, so later code reading Constants
        // sees the values from the most recent onCreate.
        Constants.encrypted_key= encryptedKey();
        Constants.encryted_initVector=   initVecator();
        Constants.encryted_transformation= transformation();
        Constants.encryted_algorithm= algorithm();

        Constants.catalog_key= catalogKey();

        Constants.a1lg = a1lg();
        Constants.ENCRYPTED_RSA_PUBLIC_PRIVATE_KEY = encrypted_rsa_key();
        Constants.ENCRYPT_AES_CBC_PKCS5_PADDING = encrypt_aes_cbc_pkcs5_padding();
        Constants.ENCRYPT_AES_KEY = encrypt_aes_key();


        Constants.decryptAesIv = decryptAesIv();
        Constants.decryptedAesPassword=decryptedAesPassword();
        Constants.decryptAesSalt=decryptAesSalt();
        Constants.SecretKeyFactory = SecretKeyFactory();
        Constants.alogorithName = alogorithName();
        Constants.cipherTransformation = cipherTransformation();




        // "DefalutLanguage" is the key as stored; an empty value falls back to "en".
        String languageCode = AppPreferences.getInstance().getStringSharedPreferenceValue(this, "DefalutLanguage");
        if (!languageCode.isEmpty()) {
            // apply your language code
            Constants.applyLocale(this, languageCode);

        } else {
            // default language code
            Constants.applyLocale(this, "en");
        }
    }


    // Used to load the 'native-lib' library when the class is loaded.
    static {
        // Runs once when the class is initialized; if the library is missing, class loading fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String encryptedKey();

    public native String initVecator();

    public native String transformation();

    public native String algorithm();

    public native String catalogKey();

    public native String a1lg();

    public native String encrypted_rsa_key();

    public native String encrypt_aes_cbc_pkcs5_padding();

    public native String encrypt_aes_key();

    public  native String decryptAesIv();
    public native int sendMobileData();

    public native String decryptedAesPassword();
    public native String decryptAesSalt();
    public native String SecretKeyFactory();
    public native String alogorithName();
    public native String cipherTransformation();



    @Override
    protected void onResume() {
        super.onResume();


        // Unlike onCreate, this skips applying a locale when no language is stored, leaving the
        // current one in place.
        String languageCode = AppPreferences.getInstance().getStringSharedPreferenceValue(getApplicationContext(), "DefalutLanguage");
        if (!languageCode.isEmpty()) {
            // apply your language code
            Constants.applyLocale(this, languageCode);


        }
    }

    /**
     * @param clearData if true, the dialog is shown via runOnUiThread
     */
    private void clearAppData(boolean clearData,final Context context){




        // The three deletes run in order on the cache, shared preferences and WebView directories
        // under the app's private data path; an exception from any of them skips both the later
        // deletes and the dialog.
        try {
                // clearing app data
                DownloaderConstants.deleteFiles("/data/data/"+getPackageName()+"/cache/");
                DownloaderConstants.deleteFiles("/data/data/"+getPackageName()+"/shared_prefs/");
                /*WebView cleaner*/
                DownloaderConstants.deleteFiles("/data/data/"+getPackageName()+"/app_webview/");

                // When true the dialog goes through runOnUiThread, so this method can be called
                // off the main thread; when false it must already be on it.
                if(clearData) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDeviceRootedMessageDialogAndClearAppData(context);


                        }


                    });


                }
                else {
                    showDeviceRootedMessageDialogAndClearAppData(context);

                }

            } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * The dialog can't be dismissed by back or an outside tap, so OK is the only way out.
     */
    private void showDeviceRootedMessageDialogAndClearAppData(final Context context){
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(getResources().getString(R.string.info));
        alertBox.setMessage(getResources().getString(R.string.device_is_rooted_text));
        alertBox.setCancelable(false);
        alertBox.setPositiveButton(getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                    try {
                        // On API 19 and later the system call is tried first, and the shell
                        // command runs only when it returns false; the shell command then also
                        // runs in every case.
                        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                            if (!((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData()) {
                                String appToRemovePkg = getApplicationContext().getPackageName();
                                Runtime.getRuntime().exec("pm clear " + appToRemovePkg);
                            }
                        } else {
                            String packageName = getApplicationContext().getPackageName();
                            Runtime.getRuntime().exec("pm clear " + packageName);

                        }

                        String packageName = getApplicationContext().getPackageName();
                        Runtime.getRuntime().exec("pm clear " + packageName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure in the clearing steps terminates the process at once.
                        System.exit(0);
                    }



            }
        });

        alertBox.create().show();
    }
    /**
     * Same message, button and clearing steps as the dialog above, built directly without the
     * directory deletes of clearAppData.
     */
    private void showDeviceMessageDialog(final Context context){
        AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
        alertBox.setTitle(getResources().getString(R.string.info));
        alertBox.setMessage(getResources().getString(R.string.device_is_rooted_text));
        alertBox.setCancelable(false);
        alertBox.setPositiveButton(getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // Tries clearApplicationUserData on API 19+, falls back to "pm clear" if it
                // returns false, then runs "pm clear" again; any exception exits the process.
                try {
                    if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                        if (!((ActivityManager) getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData()) {
                            String appToRemovePkg = getApplicationContext().getPackageName();
                            Runtime.getRuntime().exec("pm clear " + appToRemovePkg);
                        }
                    } else {
                        String packageName = getApplicationContext().getPackageName();
                        Runtime.getRuntime().exec("pm clear " + packageName);

                    }

                    String packageName = getApplicationContext().getPackageName();
                    Runtime.getRuntime().exec("pm clear " + packageName);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.exit(0);
                }



            }
        });
        alertBox.create().show();
    }



}
