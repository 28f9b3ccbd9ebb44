/* Stand-in for the game's native library (libgame.so): the five natives of
 * com.brivotor.lib.cpp.A5LibCpp; init answers true, the others print one line
 * to the VM's standard output (System.out) with what they received. */
#include <jni.h>
#include <stdio.h>

static void print_line(JNIEnv *env, const char *line)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, sys,
		(*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void print_string(JNIEnv *env, const char *name, jstring s)
{
	char line[4096];
	const char *text = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(line, sizeof line, "libgame: %s(%s)", name, text ? text : "null");
	if (text)
		(*env)->ReleaseStringUTFChars(env, s, text);
	print_line(env, line);
}

JNIEXPORT jboolean JNICALL Java_com_brivotor_lib_cpp_A5LibCpp_init(JNIEnv *env, jclass cls)
{
	print_line(env, "libgame: init()");
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_brivotor_lib_cpp_A5LibCpp_onPayResult(JNIEnv *env, jclass cls, jint payresult, jint feeindex)
{
	char line[128];
	snprintf(line, sizeof line, "libgame: onPayResult(payresult=%d, feeindex=%d)", (int) payresult, (int) feeindex);
	print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_brivotor_lib_cpp_A5LibCpp_onChallenge(JNIEnv *env, jclass cls)
{
	print_line(env, "libgame: onChallenge()");
}

JNIEXPORT void JNICALL Java_com_brivotor_lib_cpp_A5LibCpp_onDownloadDataSuccess(JNIEnv *env, jclass cls, jstring result)
{
	print_string(env, "onDownloadDataSuccess", result);
}

JNIEXPORT void JNICALL Java_com_brivotor_lib_cpp_A5LibCpp_onDownloadDataFailed(JNIEnv *env, jclass cls, jstring result)
{
	print_string(env, "onDownloadDataFailed", result);
}
