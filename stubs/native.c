/*
 * Stand-in for the game's native side (C++ on the cocos2d-x engine, not in this repo): receives
 * every native callback of org.bb.breaker.AppActivity and logs its name and argument through
 * android.util.Log.d with tag "native", so a run or a test sees what reached the game.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void logCall(JNIEnv *env, const char *method, jstring arg) {
    const char *text = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "";
    size_t size = strlen(method) + strlen(text) + 3;
    char *message = malloc(size);
    snprintf(message, size, arg ? "%s: %s" : "%s", method, text);
    if (arg) (*env)->ReleaseStringUTFChars(env, arg, text);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "native"),
                                (*env)->NewStringUTF(env, message));
    free(message);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_fbGetFriendsListCallback(JNIEnv *env, jclass c, jstring s) {
    logCall(env, "fbGetFriendsListCallback", s);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_fbGetUserAndFriendsInfoCallback(JNIEnv *env, jclass c, jstring s) {
    logCall(env, "fbGetUserAndFriendsInfoCallback", s);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_fbSessionOpened(JNIEnv *env, jobject o) {
    logCall(env, "fbSessionOpened", NULL);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_fbLoginCancelled(JNIEnv *env, jobject o) {
    logCall(env, "fbLoginCancelled", NULL);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_vkActivityCallback(JNIEnv *env, jobject o, jstring s) {
    logCall(env, "vkActivityCallback", s);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_rewardedVideoActivityCallback(JNIEnv *env, jobject o, jstring s) {
    logCall(env, "rewardedVideoActivityCallback", s);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_interstitialActivityCallback(JNIEnv *env, jobject o, jstring s) {
    logCall(env, "interstitialActivityCallback", s);
}

JNIEXPORT void JNICALL Java_org_bb_breaker_AppActivity_iapSucceededCallBack(JNIEnv *env, jobject o, jstring s) {
    logCall(env, "iapSucceededCallBack", s);
}
