/*
 * Stand-in for the maker's native library "rtx_rebrand", which is not to be had. It exports the
 * three native methods of com.renvavo.SmarterVOD.UI.SplashRTX:
 *   performHttpsGet   a real HTTPS GET with libcurl (certificates checked); "" on any failure.
 *   nativeDecrypt,
 *   nativeDecryptName return their input unchanged: no decoder is written here, so the config
 *                     stub serves its list in the clear.
 * Settings, from the environment:
 *   RTX_CONNECT_TO  libcurl connect-to entry, e.g. config.example:443:127.0.0.1:8443
 *   RTX_CA_FILE     PEM file of the certificate(s) to trust instead of the system's
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <curl/curl.h>

struct body {
    char *data;
    size_t size;
};

static size_t append(char *chunk, size_t size, size_t count, void *userdata) {
    struct body *body = userdata;
    size_t length = size * count;
    char *grown = realloc(body->data, body->size + length + 1);
    if (grown == NULL) {
        return 0;
    }
    body->data = grown;
    memcpy(body->data + body->size, chunk, length);
    body->size += length;
    body->data[body->size] = '\0';
    return length;
}

JNIEXPORT jstring JNICALL Java_com_renvavo_SmarterVOD_UI_SplashRTX_performHttpsGet(
        JNIEnv *env, jobject self, jstring url) {
    struct body body = {NULL, 0};
    struct curl_slist *connect_to = NULL;
    const char *setting = getenv("RTX_CONNECT_TO");
    const char *ca_file = getenv("RTX_CA_FILE");
    const char *address = (*env)->GetStringUTFChars(env, url, NULL);
    CURL *curl = curl_easy_init();
    CURLcode result = CURLE_FAILED_INIT;
    long status = 0;

    if (curl != NULL) {
        curl_easy_setopt(curl, CURLOPT_URL, address);
        curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, append);
        curl_easy_setopt(curl, CURLOPT_WRITEDATA, &body);
        curl_easy_setopt(curl, CURLOPT_FOLLOWLOCATION, 1L);
        curl_easy_setopt(curl, CURLOPT_TIMEOUT, 30L);
        if (setting != NULL && *setting != '\0') {
            connect_to = curl_slist_append(NULL, setting);
            curl_easy_setopt(curl, CURLOPT_CONNECT_TO, connect_to);
        }
        if (ca_file != NULL && *ca_file != '\0') {
            curl_easy_setopt(curl, CURLOPT_CAINFO, ca_file);
        }
        result = curl_easy_perform(curl);
        curl_easy_getinfo(curl, CURLINFO_RESPONSE_CODE, &status);
        curl_easy_cleanup(curl);
    }
    curl_slist_free_all(connect_to);
    (*env)->ReleaseStringUTFChars(env, url, address);

    jstring text = (*env)->NewStringUTF(env,
            result == CURLE_OK && status < 400 && body.data != NULL ? body.data : "");
    free(body.data);
    return text;
}

JNIEXPORT jstring JNICALL Java_com_renvavo_SmarterVOD_UI_SplashRTX_nativeDecrypt(
        JNIEnv *env, jclass type, jstring data) {
    return data;
}

JNIEXPORT jstring JNICALL Java_com_renvavo_SmarterVOD_UI_SplashRTX_nativeDecryptName(
        JNIEnv *env, jclass type, jstring data) {
    return data;
}
