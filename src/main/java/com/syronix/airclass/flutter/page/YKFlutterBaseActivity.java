package com.syronix.airclass.flutter.page;

import android.content.Intent;

import com.syronix.airclass.flutter.action.ActivityResultAction;
import com.syronix.zyb_flutter_route.ZybFlutterBoostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Flutter page host. Actions that start a screen for a result register here; a result
 * goes to each of them until one reports it handled, and that one is dropped.
 */
public class YKFlutterBaseActivity extends ZybFlutterBoostActivity {
    private final List<ActivityResultAction> resultActions = new ArrayList<>();

    public void registerResultAction(ActivityResultAction action) {
        if (action != null && !resultActions.contains(action)) {
            resultActions.add(action);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultAction action : new ArrayList<>(resultActions)) {
            if (action.handleActivityResult(this, requestCode, resultCode, data)) {
                resultActions.remove(action);
                break;
            }
        }
    }
}
