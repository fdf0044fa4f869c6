/*
 * Stand-in for the app's native library libappJni.so (outside code, not in the repo): the JNI side of
 * com.common.UserAppEnv and com.common.common.UserAppEnv.
 *   jniCall("3", text)  -> appjni.AppJniCodec.encode(text)   (payload encoding, Java, shared with the server stand-in)
 *   jniCall(other, ...)  -> null (nothing in the app calls other names)
 *   sendAndRecvByClient -> null, sendDataByClient -> false (the local socket client; nothing in the app calls them)
 * Build: gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o libappJni.so appjni.c
 */
#include <jni.h>
#include <string.h>

static jobject app_jni_call(JNIEnv *env, jstring name, jobject data) {
    if (name == NULL || data == NULL) {
        return NULL;
    }
    const char *call = (*env)->GetStringUTFChars(env, name, NULL);
    if (call == NULL) {
        return NULL;
    }
    int isEncode = strcmp(call, "3") == 0;
    (*env)->ReleaseStringUTFChars(env, name, call);
    if (!isEncode) {
        return NULL;
    }
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    if (stringClass == NULL || !(*env)->IsInstanceOf(env, data, stringClass)) {
        return NULL;
    }
    /* FindClass goes through the class loader of UserAppEnv, so the codec comes from the app's class path */
    jclass codec = (*env)->FindClass(env, "appjni/AppJniCodec");
    if (codec == NULL) {
        return NULL;
    }
    jmethodID encode = (*env)->GetStaticMethodID(env, codec, "encode", "(Ljava/lang/String;)Ljava/lang/String;");
    if (encode == NULL) {
        return NULL;
    }
    return (*env)->CallStaticObjectMethod(env, codec, encode, data);
}

JNIEXPORT jobject JNICALL Java_com_common_UserAppEnv_jniCall(JNIEnv *env, jobject self, jstring name, jobject data) {
    return app_jni_call(env, name, data);
}

JNIEXPORT jstring JNICALL Java_com_common_UserAppEnv_sendAndRecvByClient(JNIEnv *env, jobject self, jstring who,
        jstring func, jstring p1, jint p2) {
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_common_UserAppEnv_sendDataByClient(JNIEnv *env, jobject self, jstring who,
        jstring func, jstring p1, jint p2) {
    return JNI_FALSE;
}

JNIEXPORT jobject JNICALL Java_com_common_common_UserAppEnv_jniCall(JNIEnv *env, jobject self, jstring name,
        jobject data) {
    return app_jni_call(env, name, data);
}

JNIEXPORT jstring JNICALL Java_com_common_common_UserAppEnv_sendAndRecvByClient(JNIEnv *env, jobject self,
        jstring msg, jstring path, jstring recvMsg, jint recvBufLen) {
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_common_common_UserAppEnv_sendDataByClient(JNIEnv *env, jobject self,
        jstring msg, jstring path, jstring recvMsg, jint recvBufLen) {
    return JNI_FALSE;
}
