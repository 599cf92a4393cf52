/*
 * Makes the detection model available as files. getModelPath extracts model.zip from the assets
 * into zybPicDetectModel under the app's internal files directory, then reports the model
 * subfolder path through ModelCallback. The callback arrives later, after the background
 * extraction finishes, and not during the call itself.
 */
package com.dradenor.picdetect.tool;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModelTool {
    public static final ModelTool INSTANCE = new ModelTool();
    public static ChangeQuickRedirect changeQuickRedirect;

    private ModelTool() {
    }

    public final void getModelPath(Context context, ModelCallback modelCallback) {
        // The whole body runs only when PatchProxy does not take the call, which inverts the
        // early-return form used elsewhere.
        if (!PatchProxy.proxy(new Object[]{context, modelCallback}, this, changeQuickRedirect, false, 30960, new Class[]{Context.class, ModelCallback.class}, Void.TYPE).isSupported) {
            String modelRootPath = context.getFilesDir().getAbsolutePath() + "/zybPicDetectModel";
            // The reported path is <filesDir>/zybPicDetectModel/model, and it exists only if the
            // archive contains a model folder.
            String modelPath = modelRootPath + "/model";
            // Nothing checks for an earlier extraction, so the archive is unpacked again on every
            // call, overwriting the files already there.
            AssetsTool.unzipAssetZipToSdCard(context, "model.zip", modelRootPath, new AssetsTool.UnzipAssetZipCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUnzipComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30961, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (modelCallback != null) {
                        modelCallback.onReady(modelPath);
                    }
                }

                @Override
                public void onUnzipFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30962, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (modelCallback != null) {
                        modelCallback.onError();
                    }
                }
            });
        }
    }

    public interface ModelCallback {
        void onError();

        void onReady(String path);
    }
}
