// Stand-in for the account SDK's login service types (the sign-in service is not rebuilt here).
package com.syronix.account.core.login;

public interface LoginService {
    interface Callback {
        void onSuccess();
    }
}
