package com.excel.mlearn.excelearn.web_service;

import android.content.Context;
import android.content.res.AssetManager;

import com.excel.mlearn.excelearn.core.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpsSSLSocketFactory {
    // context object containing information to be used for making https call
    private SSLSocketFactory socketFactoryContext = null;
    // key for reading https logs
    private static final String httpsLogKey = "httpsLog";
    // folder containing https certificates
    private static final String certificateFolder = "certs";
    // instance object for singleton design
    private static HttpsSSLSocketFactory _instance;
    // context for accessing assets and the package name used as certificate alias
    private Context activityContext;

    // private constructor
    private HttpsSSLSocketFactory() {
    }

    // private constructor.
    // perform all the heavy steps of initializing the certificates and instantiating objects
    private HttpsSSLSocketFactory(Context context, boolean throughLocalfiles) throws Exception {
        activityContext = context;
        if (!throughLocalfiles) {
            return;
        }

        try {
            CertificateFactory cf;
            cf = CertificateFactory.getInstance("X.509");

            AssetManager assetManager = activityContext.getAssets();
            String[] filesInAssets = assetManager.list(certificateFolder);

            if (filesInAssets.length == 0) {
                throw new Exception("certs is missing or no certificates are available for https");
            }

            KeyStore ks = null;
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);

            for (int i = 0; i < filesInAssets.length; i++) {
                InputStream caInput = assetManager.open(certificateFolder + "/" + filesInAssets[i]
                        .toString());
                try {
                    Certificate ca = cf.generateCertificate(caInput);
                    ks.setCertificateEntry(filesInAssets[i].toString(), ca);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    caInput.close();
                }
            }

            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(ks);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            socketFactoryContext = sslContext.getSocketFactory();

        } catch (CertificateException e) {
            Constants.printLine(httpsLogKey, " : CertificateException catch block :: " + e
                    .getMessage());
            e.printStackTrace();
            throw e;
        } catch (KeyStoreException e) {
            Constants.printLine(httpsLogKey, " : KeyStoreException catch block :: " + e.getMessage());
            e.printStackTrace();
            throw e;
        } catch (KeyManagementException e) {
            System.out.println(httpsLogKey + " : KeyManagementException catch block :: " + e
                    .getMessage());
            e.printStackTrace();
            throw e;
        } catch (NoSuchAlgorithmException e) {
            Constants.printLine(httpsLogKey, " : NoSuchAlgorithmException catch block :: " + e.getMessage());
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            Constants.printLine(httpsLogKey, " : IOException catch block :: " + e
                    .getMessage());
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Returns the socket factory trusting the certificates served by the given connection.
     *
     * @param context    The context whose package name is used as certificate alias.
     *                   <br>Note: If null, null is returned.
     * @param connection The connection object to get certificates from.
     *                   <br>Note: If null, null is returned.
     * @return Factory
     * @throws Exception
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context, HttpsURLConnection
            connection) throws Exception {
        if (context == null || connection == null) {
            return null;
        }

        if (_instance == null || _instance.socketFactoryContext == null) {
            _instance = new HttpsSSLSocketFactory();
            _instance.activityContext = context;
            Certificate certs[] = _instance.getHTTPSCertificates(connection);
            if (certs == null || certs.length == 0) {
                // no certificates found in the connection
            } else {
                //Store certificates from the connection
                _instance.initCertificatesFromConnection(certs);
            }
        }
        return _instance.socketFactoryContext;
    }

    /**
     * Returns the socket factory trusting the given certificates.
     *
     * @param context         The context whose package name is used as certificate alias.
     *                        <br>Note: If null, null is returned.
     * @param certificateList certificates list
     *                        <br>Note: If null or empty, null is returned.
     * @return Factory
     * @throws Exception
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context, Certificate
            certificateList[]) throws Exception {
        if (context == null || certificateList == null || certificateList.length == 0) {
            return null;
        }
        if (_instance == null) {
            _instance = new HttpsSSLSocketFactory();
            _instance.activityContext = context;
        }

        //Store certificates from the preferences
        _instance.initCertificatesFromConnection(certificateList);
        return _instance.socketFactoryContext;
    }

    /**
     * Returns the socket factory trusting the certificates bundled in the assets folder.
     *
     * @param context The context used to access the assets.
     *                <br>Note: If null, null is returned.
     * @return Factory
     * @throws Exception
     */
    public static SSLSocketFactory getSSLSocketFactoryFromResources(Context context) throws
            Exception {
        if (context == null) {
            return null;
        }
        if (_instance == null) {
            _instance = new HttpsSSLSocketFactory(context, true);
            _instance.activityContext = context;
        }
        return _instance.socketFactoryContext;
    }


    // this function returns the certificates from given connection.
    private Certificate[] getHTTPSCertificates(HttpURLConnection conn) {
        HttpsURLConnection connection = (HttpsURLConnection) conn;
        try {
            connection.getInputStream();
            return connection.getServerCertificates();

        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();

        } catch (IllegalStateException ie) {
            ie.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initialize the certificates from the given list of certificates.
     * Also, it is done to set the socketFactoryContext with new configurations
     *
     * @param certificateList list of certificates
     * @throws Exception
     */
    public void initCertificatesFromConnection(Certificate certificateList[]) throws Exception {
        KeyStore ks = null;
        ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);

        String prefix = activityContext == null ? "AppCerts" : activityContext.getPackageName();
        for (int i = 0; i < certificateList.length; i++) {
            Certificate ca = certificateList[i];
            ks.setCertificateEntry(prefix + "_" + i, ca);
        }

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(ks);

        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);

        socketFactoryContext = context.getSocketFactory();
    }
}
