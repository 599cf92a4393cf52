// Stand-in for the Robust hot-patch runtime's PatchProxy (not served by any registry):
// the runtime with no patch loaded. Every call answers a result whose isSupported is false,
// so each method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
