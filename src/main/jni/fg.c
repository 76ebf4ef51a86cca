/* Native part of the game: the engine's start-up hand-over and the game-over check. */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_midavel_diving_Game_jniInitEngine(JNIEnv *env, jobject self, jobject game, jobject gameScene)
{
    return gameScene;
}

JNIEXPORT jboolean JNICALL
Java_com_midavel_diving_GameScene_compute(JNIEnv *env, jobject self, jfloat score, jfloat dt)
{
    return score > 0.0f ? JNI_TRUE : JNI_FALSE;
}
