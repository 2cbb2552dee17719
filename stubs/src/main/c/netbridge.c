/*
 * Stand-in for the network bridge's native tunnel library (libnetbridge), which is not in the
 * project and which no registry serves: the JNI methods NetBridgeService declares, built for this
 * machine with gcc. It forwards no packets: a context is made, a tunnel run waits until it is
 * stopped, and the MTU is a fixed size.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

#define FUNC(name) Java_com_norvatra_netbridge_service_NetBridgeService_##name

struct context {
    pthread_mutex_t lock;
    pthread_cond_t changed;
    int stopped;
};

JNIEXPORT jlong JNICALL FUNC(jni_1init)(JNIEnv *env, jobject service, jint sdk) {
    struct context *ctx = calloc(1, sizeof(struct context));
    pthread_mutex_init(&ctx->lock, NULL);
    pthread_cond_init(&ctx->changed, NULL);
    return (jlong) (intptr_t) ctx;
}

JNIEXPORT void JNICALL FUNC(jni_1start)(JNIEnv *env, jobject service, jlong context, jint loglevel) {
    struct context *ctx = (struct context *) (intptr_t) context;
    pthread_mutex_lock(&ctx->lock);
    ctx->stopped = 0;
    pthread_mutex_unlock(&ctx->lock);
}

/* Runs the tunnel on the given interface until jni_stop. */
JNIEXPORT void JNICALL FUNC(jni_1run)(JNIEnv *env, jobject service, jlong context, jint tun, jboolean fwd53, jint rcode) {
    struct context *ctx = (struct context *) (intptr_t) context;
    pthread_mutex_lock(&ctx->lock);
    while (!ctx->stopped) {
        pthread_cond_wait(&ctx->changed, &ctx->lock);
    }
    pthread_mutex_unlock(&ctx->lock);
}

JNIEXPORT void JNICALL FUNC(jni_1stop)(JNIEnv *env, jobject service, jlong context) {
    struct context *ctx = (struct context *) (intptr_t) context;
    pthread_mutex_lock(&ctx->lock);
    ctx->stopped = 1;
    pthread_cond_broadcast(&ctx->changed);
    pthread_mutex_unlock(&ctx->lock);
}

JNIEXPORT jint JNICALL FUNC(jni_1get_1mtu)(JNIEnv *env, jobject service) {
    return 1500;
}

JNIEXPORT void JNICALL FUNC(jni_1clear)(JNIEnv *env, jobject service, jlong context) {
}

JNIEXPORT void JNICALL FUNC(jni_1done)(JNIEnv *env, jobject service, jlong context) {
    struct context *ctx = (struct context *) (intptr_t) context;
    if (ctx != NULL) {
        pthread_cond_destroy(&ctx->changed);
        pthread_mutex_destroy(&ctx->lock);
        free(ctx);
    }
}
