package com.syronix.module.service.user;

import android.content.Context;

/**
 * Changes the user's grade on the server.
 */
public interface UserGradeService {

    interface Callback {
        void onSuccess();

        void onError();
    }

    void updateUserGrade(Context context, int gradeId, Callback callback);
}
