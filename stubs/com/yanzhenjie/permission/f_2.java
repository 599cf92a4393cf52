// Stand-in for AndPermission (com.yanzhenjie.permission): the fork's short name of its settings-page request.
package com.yanzhenjie.permission;

public interface f_2 {
    /** Called when the user comes back from the app's system settings page. */
    interface a_2 {
        void onAction();
    }
}
