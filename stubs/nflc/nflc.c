/*
 * Stand-in for the app's native DLNA module, libnflc.so, which can't be had. It is not the real
 * module: each native method of NflcInterface that the app reaches hands its arguments to the
 * same-named static method of the Java stand-in stubs.nflc.NflcStandIn, which does the work.
 * The only work done here is writing GetContentListNum's count into the caller's Integer.
 * Contract: ../shared/nflc-native.md.
 */
#include <jni.h>

static jclass standin;

/* Looked up from inside a native call, so the class loader is NflcInterface's. */
static jclass cls(JNIEnv *env)
{
    if (standin == NULL) {
        standin = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "stubs/nflc/NflcStandIn"));
    }
    return standin;
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
    return (*env)->GetStaticMethodID(env, cls(env), name, sig);
}

#define S "Ljava/lang/String;"
#define O "Ljava/lang/Object;"
#define A "[Ljava/lang/Object;"
#define NATIVE(sym) JNIEXPORT jint JNICALL Java_com_talbeza_android_nflifeconnect_NflcInterface_JNI_1##sym
#define CALL(name, sig, ...) return (*env)->CallStaticIntMethod(env, cls(env), method(env, name, sig), ##__VA_ARGS__)
#define NO_ARGS(sym, name) NATIVE(sym)(JNIEnv *env, jclass c) { CALL(name, "()I"); }
#define STRING_ARG(sym, name) NATIVE(sym)(JNIEnv *env, jclass c, jstring s) { CALL(name, "(" S ")I", s); }
#define INT_ARG(sym, name) NATIVE(sym)(JNIEnv *env, jclass c, jint i) { CALL(name, "(I)I", i); }
#define NUM(sym, name) NATIVE(sym)(JNIEnv *env, jclass c, jint cat, jstring server, jstring exclude) \
    { CALL(name, "(I" S S ")I", cat, server, exclude); }
#define LIST(sym, name) NATIVE(sym)(JNIEnv *env, jclass c, jint cat, jstring server, jstring exclude, jobjectArray a, jint n) \
    { CALL(name, "(I" S S A "I)I", cat, server, exclude, a, n); }
#define DEVICES(sym, name) NATIVE(sym)(JNIEnv *env, jclass c, jobjectArray a, jint n) { CALL(name, "(" A "I)I", a, n); }

JNIEXPORT void JNICALL Java_com_talbeza_android_nflifeconnect_NflcInterface_JNI_1nflc_1Finalize(JNIEnv *env, jclass c)
{
    (*env)->CallStaticVoidMethod(env, cls(env), method(env, "JNI_nflc_Finalize", "()V"));
}

NATIVE(nflc_1Initialize)(JNIEnv *env, jclass c, jboolean dmc, jboolean dms, jboolean dmr, jobject param)
{
    CALL("JNI_nflc_Initialize", "(ZZZ" O ")I", dmc, dms, dmr, param);
}

NO_ARGS(nflcServer_1On, "JNI_nflcServer_On")
NO_ARGS(nflcServer_1Off, "JNI_nflcServer_Off")
NATIVE(nflcServer_1GetInfo)(JNIEnv *env, jclass c, jobject device) { CALL("JNI_nflcServer_GetInfo", "(" O ")I", device); }
STRING_ARG(nflcServer_1ChangeFriendlyName, "JNI_nflcServer_ChangeFriendlyName")
NATIVE(nflcServerAccess_1SessionRestrict)(JNIEnv *env, jclass c, jboolean b)
{
    CALL("JNI_nflcServerAccess_SessionRestrict", "(Z)I", b);
}
STRING_ARG(nflcServerSetup_1FolderAdd, "JNI_nflcServerSetup_FolderAdd")
NATIVE(nflcServerSetup_1FolderPublish)(JNIEnv *env, jclass c, jstring folder, jobject data)
{
    CALL("JNI_nflcServerSetup_FolderPublish", "(" S O ")I", folder, data);
}

NO_ARGS(nflcClientSearch_1DaemonStart, "JNI_nflcClientSearch_DaemonStart")
NO_ARGS(nflcClientSearch_1DaemonStop, "JNI_nflcClientSearch_DaemonStop")
STRING_ARG(nflcClientSearch_1DBRefresh, "JNI_nflcClientSearch_DBRefresh")
STRING_ARG(nflcClientSearch_1GetBrowseStatus, "JNI_nflcClientSearch_GetBrowseStatus")
NO_ARGS(nflcClient_1GetServerNum, "JNI_nflcClient_GetServerNum")
DEVICES(nflcClient_1GetServerList, "JNI_nflcClient_GetServerList")
NO_ARGS(nflcClient_1GetRendererNum, "JNI_nflcClient_GetRendererNum")
DEVICES(nflcClient_1GetRendererList, "JNI_nflcClient_GetRendererList")

NATIVE(nflcClientSearch_1GetContentListNum)(JNIEnv *env, jclass c, jint cat, jstring skey, jint scat, jstring fkey,
        jint fcat, jstring xkey, jint xcat, jobject out)
{
    jint count = (*env)->CallStaticIntMethod(env, cls(env),
            method(env, "JNI_nflcClientSearch_GetContentListNum", "(I" S "I" S "I" S "I)I"),
            cat, skey, scat, fkey, fcat, xkey, xcat);
    if (count < 0 || (*env)->ExceptionCheck(env)) {
        return count < 0 ? count : -100;
    }
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, integer, "value", "I"), count);
    return 0;
}

NATIVE(nflcClientSearch_1GetContentList)(JNIEnv *env, jclass c, jint cat, jstring skey, jint scat, jstring fkey,
        jint fcat, jstring xkey, jint xcat, jint sort, jint start, jint n, jobject list)
{
    CALL("JNI_nflcClientSearch_GetContentList", "(I" S "I" S "I" S "IIIILjava/util/ArrayList;)I",
            cat, skey, scat, fkey, fcat, xkey, xcat, sort, start, n, list);
}

JNIEXPORT jstring JNICALL Java_com_talbeza_android_nflifeconnect_NflcInterface_JNI_1nflcClientSearch_1GetContentInfo(
        JNIEnv *env, jclass c, jint id, jint type)
{
    return (jstring) (*env)->CallStaticObjectMethod(env, cls(env),
            method(env, "JNI_nflcClientSearch_GetContentInfo", "(II)" S), id, type);
}

NUM(nflcClientSearch_1GetAlbumNum, "JNI_nflcClientSearch_GetAlbumNum")
LIST(nflcClientSearch_1GetAlbumList, "JNI_nflcClientSearch_GetAlbumList")
NUM(nflcClientSearch_1GetArtistNum, "JNI_nflcClientSearch_GetArtistNum")
LIST(nflcClientSearch_1GetArtistList, "JNI_nflcClientSearch_GetArtistList")
NUM(nflcClientSearch_1GetContainerNum, "JNI_nflcClientSearch_GetContainerNum")
LIST(nflcClientSearch_1GetContainerList, "JNI_nflcClientSearch_GetContainerList")
NATIVE(nflcClientSearch_1GetDateNum)(JNIEnv *env, jclass c, jint type, jint cat, jstring server, jstring exclude)
{
    CALL("JNI_nflcClientSearch_GetDateNum", "(II" S S ")I", type, cat, server, exclude);
}
NATIVE(nflcClientSearch_1GetDateList)(JNIEnv *env, jclass c, jint type, jint cat, jstring server, jstring exclude,
        jobjectArray a, jint n)
{
    CALL("JNI_nflcClientSearch_GetDateList", "(II" S S A "I)I", type, cat, server, exclude, a, n);
}

NATIVE(nflcClientRemotePlay_1PlayStart)(JNIEnv *env, jclass c, jint id, jstring renderer, jint mode, jobject param)
{
    CALL("JNI_nflcClientRemotePlay_PlayStart", "(I" S "I" O ")I", id, renderer, mode, param);
}
NO_ARGS(nflcClientRemotePlay_1Stop, "JNI_nflcClientRemotePlay_Stop")
NO_ARGS(nflcClientRemotePlay_1Pause, "JNI_nflcClientRemotePlay_Pause")
NO_ARGS(nflcClientRemotePlay_1Resume, "JNI_nflcClientRemotePlay_Resume")
INT_ARG(nflcClientRemotePlay_1TimeSeek, "JNI_nflcClientRemotePlay_TimeSeek")
INT_ARG(nflcClientRemotePlay_1FF, "JNI_nflcClientRemotePlay_FF")
INT_ARG(nflcClientRemotePlay_1FR, "JNI_nflcClientRemotePlay_FR")
NO_ARGS(nflcClientRemotePlay_1GetPlayTime, "JNI_nflcClientRemotePlay_GetPlayTime")
NO_ARGS(nflcClientRemotePlay_1GetVolume, "JNI_nflcClientRemotePlay_GetVolume")
INT_ARG(nflcClientRemotePlay_1SetVolume, "JNI_nflcClientRemotePlay_SetVolume")
NO_ARGS(nflcClientRemotePlay_1GetState, "JNI_nflcClientRemotePlay_GetState")
NO_ARGS(nflcClientRemotePlay_1Cancel, "JNI_nflcClientRemotePlay_Cancel")
