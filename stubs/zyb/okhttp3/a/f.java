// Stand-in for the Cronet helper of the repackaged OkHttp 3 fork (zyb.okhttp3.a.f): there is no Cronet engine here,
// so preparing a host for it does nothing.
package zyb.okhttp3.a;

public class f {
    public static void b(String host) {
    }
}
