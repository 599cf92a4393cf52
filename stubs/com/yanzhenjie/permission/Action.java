// Stand-in for AndPermission (com.yanzhenjie.permission, a patched fork that no registry serves): the result
// callback of a permission request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
