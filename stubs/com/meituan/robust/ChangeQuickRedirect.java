// Stand-in for the Robust hot-patch runtime's ChangeQuickRedirect (not served by any registry).
// No patch is ever loaded here, so every changeQuickRedirect field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, String paramsClassTypes, Object[] paramsArray);

    Object accessDispatch(String methodName, String paramsClassTypes, Object[] paramsArray);
}
