/*
 * Stand-in for the app's native-lib (no native source is in the tree). It implements the natives
 * that SAIBBaseActivity calls in every onCreate and returns the development values of the
 * stand-in setup, read from settings.properties beside this file (the system property
 * nativelib.settings names it; a run from the project root finds it without). It holds no value
 * of its own and decodes nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void settings_path(JNIEnv *env, char *path, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "nativelib.settings"),
            (*env)->NewStringUTF(env, "stubs/native-lib/settings.properties"));
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(path, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

/* The value of `key` in the settings file; an absent key or file gives "". */
static jstring setting(JNIEnv *env, const char *key) {
    char path[4096], line[4096], value[4096] = "";
    settings_path(env, path, sizeof path);
    FILE *file = fopen(path, "r");
    if (file != NULL) {
        size_t length = strlen(key);
        while (fgets(line, sizeof line, file) != NULL) {
            if (strncmp(line, key, length) == 0 && line[length] == '=') {
                snprintf(value, sizeof value, "%s", line + length + 1);
                value[strcspn(value, "\r\n")] = '\0';
                break;
            }
        }
        fclose(file);
    }
    return (*env)->NewStringUTF(env, value);
}

#define SETTING(java_name, key) \
    JNIEXPORT jstring JNICALL Java_com_excel_mlearn_excelearn_root_SAIBBaseActivity_##java_name( \
            JNIEnv *env, jobject self) { return setting(env, key); }

SETTING(encryptedKey, "encryptedKey")
SETTING(initVecator, "initVecator")
SETTING(transformation, "transformation")
SETTING(algorithm, "algorithm")
SETTING(catalogKey, "catalogKey")
SETTING(a1lg, "a1lg")
SETTING(encrypted_1rsa_1key, "encrypted_rsa_key")
SETTING(encrypt_1aes_1cbc_1pkcs5_1padding, "encrypt_aes_cbc_pkcs5_padding")
SETTING(encrypt_1aes_1key, "encrypt_aes_key")
SETTING(decryptAesIv, "decryptAesIv")
SETTING(decryptedAesPassword, "decryptedAesPassword")
SETTING(decryptAesSalt, "decryptAesSalt")
SETTING(SecretKeyFactory, "SecretKeyFactory")
SETTING(alogorithName, "alogorithName")
SETTING(cipherTransformation, "cipherTransformation")

/* ScoPlayer's YouTube key: the stand-in YouTube player only asks that there is one. */
JNIEXPORT jstring JNICALL Java_com_excel_mlearn_excelearn_native_1course_1player_view_ScoPlayer_youtudeAPIKey(
        JNIEnv *env, jobject self) { return setting(env, "youtudeAPIKey"); }
