/* Stand-in for the cocos2dx engine's native library (not rebuilt here): it gives the engine
 * version that Cocos2dxGameJoyAssistant asks for. The host loads it, as the engine does. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_tencent_qqgamemi_Cocos2dxGameJoyAssistant_GetCocos2dxVersion(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "3.17-stand-in");
}
