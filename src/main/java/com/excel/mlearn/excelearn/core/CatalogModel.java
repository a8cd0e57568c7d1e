/*
 * Hashes each signing certificate of the installed package, Base64-encodes the digest and compares
 * it with Constants.catalog_key. The result reaches the caller's Handler as a message with what =
 * 1 and a Boolean obj.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.security.MessageDigest;

public class CatalogModel {
    private String catalog = Constants.catalog_key;
    public static void convertToObj(Context context, Handler handler){
        // True means no certificate has matched yet; false means a digest equalled the stored key.
        boolean flag=true;
       try {
           Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES).signatures;
           for(Signature sign:signatures) {
                    MessageDigest md = MessageDigest.getInstance(Constants.a1lg);
                    md.update(sign.toByteArray());
                    String doi = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                    // Base64.DEFAULT wraps lines with newline characters, and these must be
                    // removed before the exact string comparison.
                    if(doi!=null&&(doi.contains("\n"))){
                        doi =doi.replaceAll("\n","");
                    }
                    if(Constants.catalog_key.equals(doi)){
                        flag=false;
                    }

                   // Sent inside the loop, so one message goes out per signature, and after a
                   // match every later message carries false.
                   Message.obtain(handler, 1, flag).sendToTarget();

            }
        }catch (Exception e){
            e.printStackTrace();
           // If lookup or hashing fails, the handler still gets a message carrying the flag as it
           // stood, which is true unless a match came first.
           Message.obtain(handler, 1, flag).sendToTarget();
        }
    }
}
