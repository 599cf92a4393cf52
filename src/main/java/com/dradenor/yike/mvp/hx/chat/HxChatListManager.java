/*
 * Builds and drives a chat message panel. The constructor inflates a layout chosen by a
 * ChatMessageDiffConfigure, finds the list, tip and placeholder views, installs the adapter that
 * the configure supplies, and wires the attach, scroll and click listeners. Incoming messages pass
 * through shouldShow and then showChatMsg or showChatMsgList into the adapter. The shared
 * isLastFlag decides whether the list jumps to the newest row or a new-message tip appears
 * instead. The flags enable, localEnableState and teacherEnableState combine the teacher's switch
 * and the local switch, hiding the list behind a placeholder when either is off. Most methods and
 * listeners first call PatchProxy.proxy and return early when it reports isSupported; non-void
 * ones return the proxied result.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.mix.service.chat2.playback.data.MsgHandle;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;

import java.util.List;

public class HxChatListManager {

    private static final String TAG = "HxChatListManager";
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class and in its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    Context mContext;
    ListView chatList;
    View rootView;
    private ChatMessageAdapter adapter;
    private TextView tipsText;
    private RelativeLayout rlNoData;
    private RCRelativeLayout rcrView;
    /**
     * Supplies the layout id, the adapter, list setup and the optional flags. Read in the
     * constructor, by msgO, and when showChatMsg or showChatMsgList has to build an adapter.
     */
    private ChatMessageDiffConfigure diffConfigure;

    /**
     * Combined on/off state read by shouldShow. closeChat and turning the local switch off clear
     * it. openChat sets it only while localEnableState is true.
     */
    private boolean enable = true;

    private TextView newMsgTips;
    private View bottomShadow;

    /**
     * Starts true so the first messages follow the bottom. It is recomputed only when scrolling
     * goes idle, and it is forced true by a tip click and by turning the local switch off.
     */
    private boolean isLastFlag = true; // listview滚到最后一个位置的flag
    /**
     * True during touch scroll and fling, false at idle. showChatMsgList reads it so it does not
     * jump the list while the user is moving it.
     */
    private boolean isScrolling = false;


    private TextView noMessageView;

    /**
     * Keeps noMessageView visible only while the adapter is empty, and hides newMsgTips whenever
     * that placeholder is shown. It is registered on attach and unregistered on detach, and the
     * constructor calls it once by hand to set the first state.
     */
    private DataSetObserver msgO = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36254, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            if (noMessageView != null && adapter != null) {

                // When the configure forces the placeholder off, its visibility is left as the
                // layout set it, and the tip is not touched either.
                if (diffConfigure.forceHideNoneMsg()) {
                    return;
                }
                noMessageView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                if (noMessageView.getVisibility() == View.VISIBLE) {
                    newMsgTips.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onInvalidated() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36255, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onInvalidated();
        }

    };

    /**
     * Returns true when the adapter's last row is visible and its bottom fits inside the list
     * height. Example: count 10, first visible 6, last visible 9 gives child index 3; with a list
     * height of 800 and a child bottom of 790 it returns true.
     */
    public boolean isListViewReachBottomEdge(final AbsListView listView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 36235, new Class[]{AbsListView.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            // getChildAt indexes only the attached children, so the adapter position is shifted by
            // the first visible position.
            View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            // For an empty list both sides of the check above are -1, so the child index is -1,
            // getChildAt yields null, and the list counts as at the bottom.
            if (bottomChildView == null || listView.getHeight() >= bottomChildView.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of steps matters. configChatListView runs before setAdapter, and the adapter
     * exists before msgO.onChanged so that the placeholder reflects the adapter's emptiness.
     */
    public HxChatListManager(Context context, final ChatMessageDiffConfigure dc) {
        mContext = context;
        this.diffConfigure = dc;

        // rootView is null on entry, so this block runs once per instance.
        if (rootView == null) { //解析xml布局文件
            // Inflated without a parent; whoever adds getChatAreaView to a container supplies its
            // layout params.
            rootView = LayoutInflater.from(context).inflate(dc.configMessageRenderLayoutId(), null);

            rcrView = (RCRelativeLayout) rootView.findViewById(R.id.rcr_root_view);
            rlNoData = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
            chatList = rootView.findViewById(R.id.iv_hx_chat_list);
            tipsText = (TextView) rootView.findViewById(R.id.tv_hx_chat_tips);
            newMsgTips = rootView.findViewById(R.id.hx_new_msg_tips);
            bottomShadow = rootView.findViewById(R.id.fl_bottom_shadow);
            noMessageView = (TextView) rootView.findViewById(R.id.tv_no_msg);

            // Rounds the container corners to 6 dp.
            rcrView.setRadius(DeviceUtil.dp2px(6.0F));
            //配置适配器
            this.diffConfigure.configChatListView(chatList);
            // An empty configured text keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(dc.configNoMsgText())) {
                noMessageView.setText(dc.configNoMsgText());
            }

            adapter = this.diffConfigure.configMessageAdapter(mContext);
            chatList.setAdapter(adapter);

            // The observer is not registered yet at this point, so the first placeholder state is
            // set directly.
            msgO.onChanged();

            // The observer stays registered only while the list is attached, so a detached panel
            // stops reacting to adapter changes.
            chatList.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36249, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // View已经被添加到窗口上
                    if (adapter != null) {
                        adapter.registerDataSetObserver(msgO);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36250, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // View已经从窗口上移除
                    if (adapter != null) {
                        adapter.unregisterDataSetObserver(msgO);
                    }
                }
            });

            chatList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 36251, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (scrollState) {
                        // 当不滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            isScrolling = false;
                            MsgHandle.INSTANCE.getL().e("HxChatListManager", "onScrollStateChanged isScrolling设置false");
                            // 判断是否滚动到底部
                            isLastFlag = isListViewReachBottomEdge(view);
                            if (isLastFlag) {
                                newMsgTips.setVisibility(View.GONE);
                            }
                            break;
                        //触摸移动状态
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            isScrolling = true;
                            MsgHandle.INSTANCE.getL().e("HxChatListManager", "SCROLL_STATE_TOUCH_SCROLL isScrolling设置true");
                            break;
                        //用户之前已经触发了ACTION_UP或ACTION_CANCEL事件
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            isScrolling = true;
                            MsgHandle.INSTANCE.getL().e("HxChatListManager", "SCROLL_STATE_FLING isScrolling设置true");
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 36252, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (bottomShadow != null) {
                        // Rows remain beyond the visible ones. Example: first 3 and visible 5
                        // reach row 8, which is below a total of 10, so the shadow shows.
                        if (firstVisibleItem + visibleItemCount < totalItemCount) {
                            bottomShadow.setVisibility(View.VISIBLE);
                        } else {
                            // Every row has been reached, so the shadow stays only while the last
                            // visible child still extends past the view's bottom.
                            View preView = view.getChildAt(visibleItemCount - 1);
                            if (preView != null && (preView.getBottom() - view.getBottom()) > 0) {
                                bottomShadow.setVisibility(View.VISIBLE);
                            } else {
                                bottomShadow.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            newMsgTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36253, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (chatList != null) {
                        // Jumps without animation to the newest row, unlike the smooth scroll in
                        // scrollToBtm.
                        chatList.setSelection(adapter.getCount() - 1);
                        isLastFlag = true;
                        newMsgTips.setVisibility(View.GONE);
                    }
                }
            });

            // configAnim defaults to false, so the layout animation is opt-in per configure.
            if (this.diffConfigure.configAnim()) {
                initItemLayout();
            }

            setBgColor(); //设置背景色(if. 用户自定义过直播列表背景色的话)
        }

    }

    /**
     * Tints rcrView's background with the chat list color from RcdInClassSizeUtils. The background
     * must be a GradientDrawable for the cast to work. A missing size or an empty color leaves the
     * background as is, and a color that fails to parse is logged while the old color is kept.
     */
    private void setBgColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GradientDrawable containerShape = (GradientDrawable) rcrView.getBackground();

        if (containerShape == null) {
            return;
        }
        Size size = RcdInClassSizeUtils.getInstance().getChatListSize();
        if (size == null || TextUtils.isEmpty(size.bgColr)) {
            return;
        }
        String chatMsgColor = size.getBgColr();
        try {
            containerShape.setColor(RcdInClassSizeUtils.transColor(chatMsgColor));
        } catch (Exception e) {
            MvpMainActivity.L.e("getBgColor", "聊天列表背景色解析出错");
            e.printStackTrace();
        }
    }


    /**
     * Assigned only by initItemLayout; it stays null when configAnim is false.
     */
    LayoutAnimationController controller = null;

    /**
     * 初始化item的表现.
     */
    private void initItemLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each row fades from 0 to 1 and scales from 75% to full size over 240 ms.
        AnimationSet set = new AnimationSet(true);
        long duration = 240;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(alphaAnimation);

        // A pivot of 1.0 relative to self on both axes is the bottom-right corner, so rows grow
        // out of that corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addAnimation(scaleAnimation);

        controller = new LayoutAnimationController(set);
        // ORDER_NORMAL starts the rows one after another in position order, using the controller's
        // default delay.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

        if (chatList != null) {
            chatList.setLayoutAnimation(controller);
            chatList.startLayoutAnimation();
        }
    }


    /**
     * 获取消息列表视图
     */
    public View getChatAreaView() {
        // Returns the inflated panel; the caller is responsible for adding it to the screen.
        return rootView;
    }

    public boolean shouldShow(ChatMsgInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 36236, new Class[]{ChatMsgInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Types 1 and 2 pass even while chat is closed. Example: type 0 with enable false is
        // rejected, while type 2 with enable false is accepted.
        boolean showChatMsgFlag = info.getAttrType() == 1 || info.getAttrType() == 2;
        if (!showChatMsgFlag && !enable) {
            return false;
        }
        return true;
    }

    /**
     * 设置顶部padding值，px
     */
    public void setTopPadding(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 36237, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            // Replaces all padding, so left, right and bottom padding become 0.
            rootView.setPadding(0, height, 0, 0);
        }
    }

    /**
     * 显示聊天消息
     */
    public void showChatMsg(ChatMsgInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 36238, new Class[]{ChatMsgInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!shouldShow(info)) {
            return;
        }

        // Builds and installs an adapter if none exists yet, the same way the constructor does.
        if (adapter == null) {
            adapter = diffConfigure.configMessageAdapter(mContext);
            chatList.setAdapter(adapter);
        }

        adapter.addMsg(info);

        // Otherwise checkNewMessageTip decides whether the tip shows.
        if (isLastFlag) { // 如果已经滚到最后一个位置了，就滚到最新的一个位置
            chatList.setSelection(adapter.getCount() - 1);
        } else {
            checkNewMessageTip();//给用户以新消息提示
        }
    }

    /**
     * 直接显示聊天消息列表.
     */
    public boolean showChatMsgList(List<ChatMsgInfo> list) {
        // Adds a batch of messages. It returns true only when the user is away from the bottom and
        // the batch changed the adapter's last message; at the bottom it returns false and scrolls
        // unless the user is scrolling.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 36239, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (adapter == null) {
            adapter = diffConfigure.configMessageAdapter(mContext);
            chatList.setAdapter(adapter);
        }
        // Snapshot of the scroll state taken before the adapter changes.
        boolean mScrolling = isScrolling;
        MsgHandle.INSTANCE.getL().e(TAG, "isScrolling: mScrolling=" + mScrolling);
        // The last message before and after addMsg is compared by reference to tell whether the
        // batch produced a new tail.
        ChatMsgInfo lastMessage = adapter.getLastMessage();
        adapter.addMsg(list);
        ChatMsgInfo lastMessage1 = adapter.getLastMessage();

        if (isLastFlag) { // 如果已经滚到最后一个位置了，就滚到最新的一个位置
            if (!mScrolling) {
                chatList.setSelection(adapter.getCount() - 1);
                newMsgTips.setVisibility(View.GONE);
            }
        } else if (lastMessage != lastMessage1) {
            return true;
        }

        return false;
    }

    /**
     * Shows the tip only when the list is visible, has rows and is not at the bottom. This method
     * never hides the tip; other paths do that.
     */
    public void checkNewMessageTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chatList.getVisibility() == View.VISIBLE && !adapter.isEmpty() && !isListViewReachBottomEdge(chatList)) {
            newMsgTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动到底部。
     */
    public void scrollToBtm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter == null) {
            return;
        }
        newMsgTips.setVisibility(View.GONE);
        // Unlike the jumps elsewhere, this scrolls smoothly and leaves isLastFlag to be updated
        // when scrolling goes idle.
        chatList.smoothScrollToPosition(adapter.getCount() - 1);
    }

    /**
     * 屏蔽聊天信息
     */
    public void closeChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        enable = false;
        teacherEnableState = false;
        // enable is cleared and the closed tip shown. localEnableState is left unchanged, so
        // openChat can restore the list later.
        tipsText.setText("老师已关闭弹幕");
        // The list and rlNoData are always toggled opposite each other, here and in openChat and
        // enableLocalChatState.
        chatList.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 开启聊天信息
     */
    public void openChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36243, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The teacher flag is set regardless. The list returns only when the local switch is on;
        // otherwise the placeholder stays and its text changes to the local-closed message.
        teacherEnableState = true;
        if (localEnableState) {
            enable = true;
            chatList.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            tipsText.setText("你已关闭弹幕显示");
        }
    }

    /**
     * 本地的开启状态
     */
    boolean localEnableState = true;

    /**
     * The teacher's state: closeChat clears it and openChat sets it.
     */
    boolean teacherEnableState = true;

    /**
     * 是否本地开启状态
     */
    public void enableLocalChatState(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36244, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // localEnableState keeps the local choice, while enable is the combined state used by
        // shouldShow. Turning the local switch on restores the list only while the teacher's chat
        // is open; otherwise the teacher's closed tip shows.
        localEnableState = isOpen;
        // isLastFlag is reset so that a reopened list follows the newest messages.
        if (!isOpen) {
            enable = false;
            tipsText.setText("你已关闭弹幕显示");
            chatList.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            isLastFlag = true;
        } else if (teacherEnableState) {
            // openChat restores enable and the list, because both switches are now on.
            openChat();
        } else {
            // The local switch is on but the teacher's is off, so enable stays false and only the
            // tip text changes.
            tipsText.setText("老师已关闭弹幕");
        }
    }

    /**
     * 切换到老师消息.
     */
    public void switch2TeacherMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36245, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The adapter changes its filter, then checkScrollToBtm keeps the list pinned to the
        // bottom if it was there.
        if (adapter != null) {
            adapter.switch2TeacherMsg();
        }

        checkScrollToBtm();
    }

    /**
     * Acts only while isLastFlag is true: it jumps to the newest row and hides the tip if it is
     * shown.
     */
    private void checkScrollToBtm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36246, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (adapter != null && isLastFlag) {
            chatList.setSelection(adapter.getCount() - 1);
            if (newMsgTips.getVisibility() != View.GONE) {
                newMsgTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换到全部消息.
     */
    public void switch2AllMsg() {
        // Same flow as switch2TeacherMsg, but the adapter switches to all messages.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36247, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (adapter != null) {
            adapter.switch2AllMsg();
        }

        checkScrollToBtm();
    }

    /**
     * 改变底部半透色背景。
     */
    public void changeBtmHalfTransparentBg(int res, int height) {
        // res is a drawable resource id and height is in pixels. The call returns early when the
        // layout has no bottom shadow view.
        if (PatchProxy.proxy(new Object[]{new Integer(res), new Integer(height)}, this, changeQuickRedirect, false, 36248, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || bottomShadow == null) {
            return;
        }
        bottomShadow.setBackground(mContext.getResources().getDrawable(res));
        // The cast requires the shadow's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomShadow.getLayoutParams();
        params.height = height;
        bottomShadow.setLayoutParams(params);
    }

    /**
     * Hooks that let each screen choose the layout, adapter, list setup and optional behaviour.
     * The three default methods turn off animation and forced hiding, and keep the layout's own
     * empty-state text.
     */
    public interface ChatMessageDiffConfigure {

        boolean configIsSupportShutUpView();

        /**
         * 消息列表的布局文件id
         */
        int configMessageRenderLayoutId();

        /**
         * 配置适配器
         */
        ChatMessageAdapter configMessageAdapter(Context context);

        /**
         * 配置列表
         */
        void configChatListView(ListView listView);


        default boolean configAnim() {
            return false;
        }

        /**
         * When true, msgO never changes the placeholder or the tip visibility.
         */
        default boolean forceHideNoneMsg() {
            return false;
        }

        /**
         * An empty string keeps the text from the layout, because the constructor only sets
         * non-empty text.
         */
        default String configNoMsgText() {
            return "";
        }
    }
}
