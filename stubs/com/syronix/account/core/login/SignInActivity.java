// Stand-in for the account SDK's sign-in screen: no sign-in server here. It asks for a user id and records it as
// the local user (LoginManager's setting); then it answers RESULT_OK or opens the screen named by EXTRA_NEXT.
package com.syronix.account.core.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.homework.common.login.LoginManager;

public class SignInActivity extends Activity {
    public static final String EXTRA_NEXT = "next";

    private EditText userIdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        userIdView = new EditText(this);
        userIdView.setHint("user id");
        userIdView.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button button = new Button(this);
        button.setText("登录");
        button.setOnClickListener(v -> signIn(userIdView.getText().toString().trim()));
        root.addView(userIdView);
        root.addView(button);
        setContentView(root);
    }

    public void signIn(String userId) {
        long uid;
        try {
            uid = TextUtils.isEmpty(userId) ? 0 : Long.parseLong(userId);
        } catch (NumberFormatException e) {
            uid = 0;
        }
        if (uid <= 0) {
            userIdView.setError("user id");
            return;
        }
        LoginManager.getInstance().setUser(uid, userId);
        String next = getIntent().getStringExtra(EXTRA_NEXT);
        if (next != null) {
            Intent intent = new Intent().setClassName(this, next);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }
}
