/*
 * Stand-in for the native picture-detection library (lib-pic-detect) that com.dradenor.picdetect.SdkJni loads; the
 * vendor library can't be had. It converts NV21 frames to BGR/RGB for real and runs a plain page detection on the
 * frame it is given: the page is the bright region of the picture (luminance above the middle of the frame's range),
 * and its bounding box gives the four corners. No QR code is read: the first configured QR string stands for the
 * page's code.
 * Codes: -5 no page found, -6 the page fills the frame (too close), 1 the page is too small (raise the device),
 * -1 the page moved since the last frame, 2 no QR strings configured, 0 a stable page. After a 0 the page region of
 * that frame, in BGR, is the rectified image.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static int state = -1;
static char *qr_info = NULL;
static int last_box[4] = {-1, -1, -1, -1};
static unsigned char *rect_data = NULL;
static int rect_w = 0, rect_h = 0;

static unsigned char clamp(int v) {
    return (unsigned char) (v < 0 ? 0 : (v > 255 ? 255 : v));
}

/* bgr != 0: B,G,R order; else R,G,B. */
static jbyteArray convert(JNIEnv *env, jbyteArray nv21, jint w, jint h, int bgr) {
    jsize len = (*env)->GetArrayLength(env, nv21);
    if (w <= 0 || h <= 0 || len < w * h * 3 / 2) {
        return (*env)->NewByteArray(env, 0);
    }
    jbyte *in = (*env)->GetByteArrayElements(env, nv21, NULL);
    unsigned char *out = malloc((size_t) w * h * 3);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            int lum = (unsigned char) in[y * w + x];
            int uv = w * h + (y / 2) * w + (x & ~1);
            int v = (unsigned char) in[uv] - 128;
            int u = (unsigned char) in[uv + 1] - 128;
            unsigned char r = clamp(lum + (1402 * v) / 1000);
            unsigned char g = clamp(lum - (344 * u + 714 * v) / 1000);
            unsigned char b = clamp(lum + (1772 * u) / 1000);
            unsigned char *p = out + ((size_t) y * w + x) * 3;
            p[0] = bgr ? b : r;
            p[1] = g;
            p[2] = bgr ? r : b;
        }
    }
    (*env)->ReleaseByteArrayElements(env, nv21, in, JNI_ABORT);
    jbyteArray result = (*env)->NewByteArray(env, w * h * 3);
    (*env)->SetByteArrayRegion(env, result, 0, w * h * 3, (jbyte *) out);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_dradenor_picdetect_SdkJni_convertNV21ToBgrJNI(JNIEnv *env, jobject self, jbyteArray nv21, jint w, jint h) {
    return convert(env, nv21, w, h, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_dradenor_picdetect_SdkJni_convertNV21ToRgbJNI(JNIEnv *env, jobject self, jbyteArray nv21, jint w, jint h) {
    return convert(env, nv21, w, h, 0);
}

JNIEXPORT jint JNICALL Java_com_dradenor_picdetect_SdkJni_getSDKStateJNI(JNIEnv *env, jobject self) {
    return state;
}

JNIEXPORT jstring JNICALL Java_com_dradenor_picdetect_SdkJni_getVersionJNI(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "standin-1.0");
}

static void clear(void) {
    free(qr_info);
    qr_info = NULL;
    free(rect_data);
    rect_data = NULL;
    rect_w = rect_h = 0;
    last_box[0] = last_box[1] = last_box[2] = last_box[3] = -1;
}

JNIEXPORT jint JNICALL Java_com_dradenor_picdetect_SdkJni_releaseSDKJNI(JNIEnv *env, jobject self) {
    clear();
    state = -1;
    return 0;
}

/* The model folder must exist; the first QR string is kept. */
JNIEXPORT void JNICALL Java_com_dradenor_picdetect_SdkJni_initSDKJNI(JNIEnv *env, jobject self, jstring path, jintArray configs,
                                                                    jobjectArray qrs, jboolean enabled) {
    clear();
    const char *p = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    state = (p != NULL && access(p, R_OK) == 0) ? 0 : -3;
    if (p != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    if (qrs != NULL && (*env)->GetArrayLength(env, qrs) > 0) {
        jstring first = (jstring) (*env)->GetObjectArrayElement(env, qrs, 0);
        if (first != NULL) {
            const char *s = (*env)->GetStringUTFChars(env, first, NULL);
            if (strcmp(s, "qrCodeNull") != 0) {
                qr_info = strdup(s);
            }
            (*env)->ReleaseStringUTFChars(env, first, s);
        }
    }
}

static void set_int(JNIEnv *env, jobject obj, jclass cls, const char *name, int value) {
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"), value);
}

static void set_str(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *value) {
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"), (*env)->NewStringUTF(env, value));
}

/* image: w*h pixels of 3 bytes, BGR (type 1002) or RGB (1001). */
JNIEXPORT jobject JNICALL Java_com_dradenor_picdetect_SdkJni_pictureDetectJNI(JNIEnv *env, jobject self, jbyteArray image, jint w, jint h,
                                                                              jint type, jobject result) {
    jclass cls = (*env)->GetObjectClass(env, result);
    jsize len = (*env)->GetArrayLength(env, image);
    if (state != 0 || w <= 0 || h <= 0 || len < w * h * 3) {
        set_int(env, result, cls, "code", -5);
        set_str(env, result, cls, "logStr", "no frame");
        return result;
    }
    jbyte *px = (*env)->GetByteArrayElements(env, image, NULL);
    int ri = type == 1001 ? 0 : 2, bi = type == 1001 ? 2 : 0;
    int lo = 255, hi = 0;
    unsigned char *lum = malloc((size_t) w * h);
    for (int i = 0; i < w * h; i++) {
        unsigned char *p = (unsigned char *) px + (size_t) i * 3;
        int l = (p[ri] * 299 + p[1] * 587 + p[bi] * 114) / 1000;
        lum[i] = (unsigned char) l;
        if (l < lo) lo = l;
        if (l > hi) hi = l;
    }
    int minx = w, miny = h, maxx = -1, maxy = -1;
    if (hi - lo >= 40) {
        int threshold = (lo + hi) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (lum[y * w + x] > threshold) {
                    if (x < minx) minx = x;
                    if (x > maxx) maxx = x;
                    if (y < miny) miny = y;
                    if (y > maxy) maxy = y;
                }
            }
        }
    }
    free(lum);
    int code;
    const char *log;
    int mx = w / 50 > 0 ? w / 50 : 1, my = h / 50 > 0 ? h / 50 : 1;
    if (maxx < 0) {
        code = -5;
        log = "no page";
    } else if (minx <= mx && miny <= my && maxx >= w - 1 - mx && maxy >= h - 1 - my) {
        code = -6;
        log = "page fills the frame";
    } else if ((long) (maxx - minx + 1) * (maxy - miny + 1) * 100 < (long) w * h * 15) {
        code = 1;
        log = "page too small";
    } else if (last_box[0] < 0 || abs(minx - last_box[0]) > w * 3 / 100 || abs(miny - last_box[1]) > h * 3 / 100
               || abs(maxx - last_box[2]) > w * 3 / 100 || abs(maxy - last_box[3]) > h * 3 / 100) {
        code = -1;
        log = "page moving";
    } else if (qr_info == NULL) {
        code = 2;
        log = "no qr code";
    } else {
        code = 0;
        log = "ok";
    }
    if (maxx >= 0) {
        last_box[0] = minx;
        last_box[1] = miny;
        last_box[2] = maxx;
        last_box[3] = maxy;
        set_int(env, result, cls, "p1x", minx);
        set_int(env, result, cls, "p1y", miny);
        set_int(env, result, cls, "p2x", maxx);
        set_int(env, result, cls, "p2y", miny);
        set_int(env, result, cls, "p3x", maxx);
        set_int(env, result, cls, "p3y", maxy);
        set_int(env, result, cls, "p4x", minx);
        set_int(env, result, cls, "p4y", maxy);
    } else {
        last_box[0] = last_box[1] = last_box[2] = last_box[3] = -1;
    }
    if (code == 0) {
        free(rect_data);
        rect_w = maxx - minx + 1;
        rect_h = maxy - miny + 1;
        rect_data = malloc((size_t) rect_w * rect_h * 3);
        for (int y = 0; y < rect_h; y++) {
            for (int x = 0; x < rect_w; x++) {
                unsigned char *s = (unsigned char *) px + ((size_t) (miny + y) * w + minx + x) * 3;
                unsigned char *d = rect_data + ((size_t) y * rect_w + x) * 3;
                d[0] = s[bi];
                d[1] = s[1];
                d[2] = s[ri];
            }
        }
    }
    (*env)->ReleaseByteArrayElements(env, image, px, JNI_ABORT);
    set_int(env, result, cls, "code", code);
    set_str(env, result, cls, "logStr", log);
    set_str(env, result, cls, "qrInfo", code == 0 ? qr_info : "");
    return result;
}

JNIEXPORT jobject JNICALL Java_com_dradenor_picdetect_SdkJni_getRectifiedImageJNI(JNIEnv *env, jobject self, jobject image) {
    if (state != 0 || rect_data == NULL) {
        return NULL;
    }
    jclass cls = (*env)->GetObjectClass(env, image);
    jbyteArray bytes = (*env)->NewByteArray(env, rect_w * rect_h * 3);
    (*env)->SetByteArrayRegion(env, bytes, 0, rect_w * rect_h * 3, (jbyte *) rect_data);
    (*env)->SetObjectField(env, image, (*env)->GetFieldID(env, cls, "imageByteArr", "[B"), bytes);
    set_int(env, image, cls, "width", rect_w);
    set_int(env, image, cls, "height", rect_h);
    set_int(env, image, cls, "channel", 3);
    return image;
}
