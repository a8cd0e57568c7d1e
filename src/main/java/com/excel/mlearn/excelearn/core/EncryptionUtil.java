/*
 * Singleton that decrypts an encrypted input stream into an output file with a javax.crypto
 * Cipher. Each call builds a new Cipher, and the key is derived by a SecretKeyFactory from the
 * password and salt held in Constants. The transformation, IV, factory and key algorithm names all
 * come from Constants.
 */
package com.excel.mlearn.excelearn.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

public class EncryptionUtil {
    private static EncryptionUtil _instance = new EncryptionUtil();

    private EncryptionUtil() {
    }

    public static EncryptionUtil getInstance() {

        synchronized (_instance) {
            if (_instance == null)
                _instance = new EncryptionUtil();
        }
        return _instance;
    }

    /**
     * The IV is the UTF-8 bytes of the Constants string, and its length must match what the
     * transformation expects or init throws.
     */
    private Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(Constants.cipherTransformation);
        byte[] iv = Constants.decryptAesIv.getBytes("UTF-8");
        cipher.init(mode, generateKey(), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * The whole input is read into memory and decrypted in one doFinal call, so the file must fit
     * in memory. Both streams are closed in nested finally blocks, so the output is closed even if
     * closing the input throws, and callers must not reuse either stream.
     */
    public void decryptAESDotNetCompatible(FileInputStream encryptedData, FileOutputStream fileOutputStream) throws Exception {
        try {
            byte[] encrypt = IOUtils.toByteArray(encryptedData);
            byte[] decodedPlainText = getCipher(Cipher.DECRYPT_MODE).doFinal(encrypt);
            fileOutputStream.write(decodedPlainText);
        } finally {
            try {
                if (encryptedData != null) {
                    encryptedData.close();
                }
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
        }
    }

    private Key generateKey() throws Exception {

        SecretKeyFactory factory = SecretKeyFactory.getInstance(Constants.SecretKeyFactory);
        // 65536 iterations and a 128-bit key length; this derivation runs again on every getCipher
        // call.
        KeySpec spec = new PBEKeySpec(Constants.decryptedAesPassword.toCharArray(), Constants.decryptAesSalt.getBytes("UTF-8"), 65536, 128);
        byte[] key = factory.generateSecret(spec).getEncoded();
        // The derived bytes are wrapped as a key for the algorithm named in
        // Constants.alogorithName.
        return new SecretKeySpec(key, Constants.alogorithName);
    }

}
