/*
 * Part of the stand-in learning server: reads and writes cipher text with the app's own code
 * (core.Constants), after giving Constants the development values that native-lib's stand-in
 * hands the app (stubs/native-lib/settings.properties), the way SAIBBaseActivity copies them in.
 */
package stubserver;

import com.excel.mlearn.excelearn.core.Constants;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public final class Cipher {
    private Cipher() {
    }

    static void load() throws IOException {
        Properties values = new Properties();
        try (Reader reader = new FileReader(System.getProperty("nativelib.settings",
                new File(StubServer.stubs(), "native-lib/settings.properties").getPath()))) {
            values.load(reader);
        }
        Constants.encrypted_key = values.getProperty("encryptedKey");
        Constants.encryted_initVector = values.getProperty("initVecator");
        Constants.encryted_transformation = values.getProperty("transformation");
        Constants.encryted_algorithm = values.getProperty("algorithm");
        Constants.decryptAesIv = values.getProperty("decryptAesIv");
        Constants.decryptedAesPassword = values.getProperty("decryptedAesPassword");
        Constants.decryptAesSalt = values.getProperty("decryptAesSalt");
        Constants.SecretKeyFactory = values.getProperty("SecretKeyFactory");
        Constants.alogorithName = values.getProperty("alogorithName");
        Constants.cipherTransformation = values.getProperty("cipherTransformation");
    }

    public static String decrypt(String cipherText) {
        return Constants.decryptSenData(cipherText);
    }

    public static String encrypt(String plainText) {
        return Constants.encryptSenData(plainText);
    }
}
