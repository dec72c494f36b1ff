/*
 * Stand-in for the game's native library libdalnezo (the product's own library is not part of
 * this project). getUa/getPp build the agreement and privacy URLs from their two arguments on
 * this machine's strategy-server stand-in; jcu/jcum name the receiver of the game's messages,
 * the FakerActivity stand-in's sendMessage.
 */
#include <jni.h>
#include <stdio.h>

static jstring build_url(JNIEnv *env, const char *kind, jstring first, jstring second) {
    char url[512];
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = (*env)->GetStringUTFChars(env, second, NULL);
    snprintf(url, sizeof url, "http://localhost:18765/%s/%s/%s.html", kind, a, b);
    (*env)->ReleaseStringUTFChars(env, first, a);
    (*env)->ReleaseStringUTFChars(env, second, b);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_dalnezo_jni_DalneZoJniImpl_getUa(JNIEnv *env, jobject self, jstring a, jstring b) {
    return build_url(env, "agreement", a, b);
}

JNIEXPORT jstring JNICALL Java_com_dalnezo_jni_DalneZoJniImpl_getPp(JNIEnv *env, jobject self, jstring a, jstring b) {
    return build_url(env, "privacy", a, b);
}

JNIEXPORT jstring JNICALL Java_com_dalnezo_jni_DalneZoJniImpl_jcu(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "com.fakerandroid.boot.FakerActivity");
}

JNIEXPORT jstring JNICALL Java_com_dalnezo_jni_DalneZoJniImpl_jcum(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "sendMessage");
}
