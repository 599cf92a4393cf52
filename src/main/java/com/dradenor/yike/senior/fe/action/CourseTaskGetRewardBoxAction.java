/*
 * Handles the "courseTaskGetRewardBox" call from a web page by parsing the call's JSON into a star
 * reward point item, making sure its goods rewards carry receive button text, and showing a reward
 * box dialog that matches the item's state. onAction parses the item and stores the page callback.
 * getGoodsStatus decides whether that text comes from local defaults or from the server.
 * updateBoxData runs the network request, and boxClick picks, logs and shows the dialog. Each
 * branch of getGoodsStatus ends in boxClick, and a failed request still reaches it with the item's
 * text unchanged.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.common.net.model.v1.RewardNodeDetail;
import com.baidu.homework.common.ui.widget.HybridWebView.WebCallback;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.senior.coursetask.CourseTaskStat;
import com.dradenor.yike.senior.coursetask.listener.BoxDescChangeListener;
import com.dradenor.yike.senior.reward.RewardDialogHelper;
import com.dradenor.yike.senior.reward.common.BaseDialogOption;
import com.dradenor.yike.senior.reward.widgets.RewardDialog;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "courseTaskGetRewardBox")
public class CourseTaskGetRewardBoxAction extends WebAction {
    /**
     * Robust patch hook checked at the start of each method; when a patch reports the call as
     * handled, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page callback from the latest onAction; it is only invoked from the open-box dialog's
     * onShow, so a later call on the same instance replaces the target.
     */
    private WebCallback returnCallback;
    /**
     * Status values reported with the stats events, one per dialog branch in boxClick; 0 is
     * reported when no branch matches.
     */
    private static final int AWARD_STATUS_UNOPEN = 1;
    private static final int AWARD_STATUS_OPENING = 2;
    private static final int AWARD_STATUS_OPENED = 3;

    @Override
    public void onAction(Activity activity, JSONObject callJson, final WebCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, callJson, callback}, this, changeQuickRedirect, false, 46624, new Class[]{Activity.class, JSONObject.class, WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is nothing to host the dialog, and without JSON there is no
        // item to parse.
        if (activity == null || callJson == null) {
            return;
        }

        String popupStr = callJson.toString();
        if (TextUtils.isEmpty(popupStr)) {
            LogcatHelper.e("CourseTaskGetRewardBoxAction.error popupStr is empty");
            return;
        }
        // optInt returns 0 when a key is missing or not numeric, so both values default to 0
        // rather than failing.
        final int courseId = callJson.optInt("courseId");
        final int courseStatus = callJson.optInt("courseStatus");
        try {
            // Stored before parsing so the open-box dialog, which may appear only after an
            // asynchronous request, can still reach the page.
            returnCallback = callback;
            Gson gson = new Gson();
            // The whole call JSON, including courseId and courseStatus, is read as the reward
            // item; Gson skips keys the item type does not declare. Exceptions thrown here or in
            // the synchronous part of the dialog flow, such as a null rewardContent, are caught
            // and logged below.
            getGoodsStatus(activity, (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem) gson.fromJson(popupStr.toString(), new TypeToken<CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem>() {
            }.getType()), courseId, courseStatus);
        } catch (Exception e) {
            e.printStackTrace();
            LogcatHelper.e("CourseTaskGetRewardBoxAction.error e=[" + e.getMessage() + "]");
        }
    }

    /**
     * Makes sure goods rewards have receive button text before the dialog is built, in one of
     * three ways: nothing to do when no reward has rewardType 5, local defaults when the first
     * such reward has no button title, or server text when it has one.
     */
    private void getGoodsStatus(final Activity activity, final CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem item, final int courseId, final int courseStatus) {
        if (PatchProxy.proxy(new Object[]{activity, item, new Integer(courseId), new Integer(courseStatus)}, this, changeQuickRedirect, false, 46625, new Class[]{Activity.class, CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean hasGoods = false;
        boolean hasTitle = false;
        // Only the first reward with rewardType 5 is checked; break ends the scan, so later goods
        // items do not affect hasTitle.
        for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem rewardContentItem : item.rewardContent) {
            if (rewardContentItem.rewardType == 5) {
                hasGoods = true;
                if (!TextUtils.isEmpty(rewardContentItem.goodsInfo.receiveBtnTitle)) {
                    hasTitle = true;
                }
                break;
            }
        }
        if (!hasGoods) {
            boxClick(activity, item, courseId, courseStatus);
        } else {
            // The default title, button image and description are written into every rewardType 5
            // item, not only the first one.
            if (!hasTitle) {
                for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem rewardContentItem : item.rewardContent) {
                    if (rewardContentItem.rewardType == 5) {
                        rewardContentItem.goodsInfo.receiveBtnTitle = "核对物流地址";
                        rewardContentItem.goodsInfo.receiveBtnImgUrl = "https://img.example/cc7c3d358578409f3b157b338d9dc6b0.png";
                        rewardContentItem.goodsInfo.receiveDescTitle = "结课30天后无法领取";
                    }

                }
                boxClick(activity, item, courseId, courseStatus);
            } else {
                // Fetches per-goods receive text for this reward; the listener runs on the
                // request's result, after getGoodsStatus has already returned.
                updateBoxData(activity, item.rewardId, new BoxDescChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onChange(RewardNodeDetail data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 46629, new Class[]{RewardNodeDetail.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null data means the request failed, so the item keeps the text it
                        // arrived with.
                        if (data != null) {
                            for (CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.RewardContentItem rewardContentItem : item.rewardContent) {
                                if (rewardContentItem.rewardType == 5) {
                                    for (RewardNodeDetail.GoodsReceiveInfoItem goodsReceiveInfoItem : data.goodsReceiveInfo) {
                                        // Entries are matched by goodsId; each response entry
                                        // whose id equals the reward's goodsId overwrites the
                                        // three text fields, so with duplicate ids the last match
                                        // wins.
                                        if (rewardContentItem.goodsInfo.goodsId == goodsReceiveInfoItem.goodsId) {
                                            rewardContentItem.goodsInfo.receiveBtnTitle = goodsReceiveInfoItem.receiveBtnTitle;
                                            rewardContentItem.goodsInfo.receiveBtnImgUrl = goodsReceiveInfoItem.receiveBtnImgUrl;
                                            rewardContentItem.goodsInfo.receiveDescTitle = goodsReceiveInfoItem.receiveDescTitle;
                                        }
                                    }
                                }
                            }
                        }

                        // Runs after success and after failure alike, so the dialog shows either
                        // way.
                        boxClick(activity, item, courseId, courseStatus);
                    }
                }, courseId);
            }
        }
    }

    /**
     * Requests reward node details for courseId and rewardId and reports to the listener once: the
     * parsed response on success, null on a network error.
     */
    public void updateBoxData(Activity activity, String rewardId, final BoxDescChangeListener boxDataChangeListener, int courseId) {
        if (PatchProxy.proxy(new Object[]{activity, rewardId, boxDataChangeListener, new Integer(courseId)}, this, changeQuickRedirect, false, 46626, new Class[]{Activity.class, String.class, BoxDescChangeListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The course id is sent as its decimal string, so 123 becomes "123".
        VideoSeekRequester.request(activity, RewardNodeDetail.Input.buildInput(courseId + "", rewardId), new HttpClient.NetCallback<RewardNodeDetail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(RewardNodeDetail response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 46630, new Class[]{RewardNodeDetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                boxDataChangeListener.onChange(response);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 46632, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                boxDataChangeListener.onChange(null);
            }
        });
    }

    /**
     * Chooses one of three dialogs from rewardSatisfyStatus and rewardGetStatus, attaches a
     * listener that logs hide and apply events with the matching status, then logs a display event
     * and shows the dialog.
     */
    private void boxClick(Activity activity, CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem item, final int courseId, final int courseStatus) {
        if (PatchProxy.proxy(new Object[]{activity, item, new Integer(courseId), new Integer(courseStatus)}, this, changeQuickRedirect, false, 46627, new Class[]{Activity.class, CourseTaskMain.CourseTaskInfo.StarRewardPointInfoItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseDialogOption option = null;
        int awardStatus = 0;
        // rewardSatisfyStatus 0 uses the show-box builder with false and maps to
        // AWARD_STATUS_UNOPEN. In every branch rewardLevelTypeId must be a numeric string, since
        // Integer.parseInt throws otherwise.
        if (item.rewardSatisfyStatus == 0) {
            option = RewardDialogHelper.buildShowRewardBoxDialogOption(item.rewardContent,
                    Integer.parseInt(item.rewardLevelTypeId),
                    false, item.rewardStarCount);
            option.setOperationListener(new RewardDialog.DialogOperationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow() {
                }

                @Override
                public void onHide() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46633, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Hide logs YK_N111_27_2 with awardStatus "1", matching this branch; the other
                    // branches send "2" and "3".
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "1");
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46634, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);
                }
            });
            awardStatus = AWARD_STATUS_UNOPEN;
        } else if (item.rewardSatisfyStatus == 1 && item.rewardGetStatus == 0) {

            // Satisfied but not yet received: the open-box builder also gets rewardId and
            // courseId, and this is the only branch whose dialog answers the page.
            option = RewardDialogHelper.buildOpenRewardBaxDialogOption(item.rewardContent, Integer.parseInt(item.rewardLevelTypeId), item.rewardId, courseId);

            option.setOperationListener(new RewardDialog.DialogOperationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46635, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Answers the page with an empty string when the dialog appears;
                    // returnCallback stays null if the page passed no callback.
                    if (returnCallback != null) {
                        returnCallback.call("");
                    }

                }

                @Override
                public void onHide() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46636, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "2");
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46637, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);
                }
            });
            awardStatus = AWARD_STATUS_OPENING;

        } else if (item.rewardSatisfyStatus == 1 && item.rewardGetStatus == 1) {
            // Satisfied and received: the same show-box builder as the first branch, but with
            // true.
            option = RewardDialogHelper.buildShowRewardBoxDialogOption(item.rewardContent,
                    Integer.parseInt(item.rewardLevelTypeId),
                    true, item.rewardStarCount);
            option.setOperationListener(new RewardDialog.DialogOperationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46638, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_27_2, courseId, courseStatus, "awardStatus", "3");
                }

                @Override
                public void onApplyClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46639, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_28_2, courseId, courseStatus);
                }
            });
            awardStatus = AWARD_STATUS_OPENED;
        }
        // Logged even when no branch matched, in which case awardStatus stays 0; for example
        // rewardSatisfyStatus 1 with rewardGetStatus 2 reports "0".
        CourseTaskStat.courseTaskStat(CourseTaskStat.YK_N111_26_2, courseId, courseStatus, "awardStatus", awardStatus + "");
        // option is null only when no branch matched, and then no dialog is shown.
        if (option != null) {
            RewardDialogHelper.showDialog(activity, option);
        }
    }
}
