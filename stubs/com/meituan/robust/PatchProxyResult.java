// Stand-in for the Robust hot-patch runtime's PatchProxyResult (not served by any registry).
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
