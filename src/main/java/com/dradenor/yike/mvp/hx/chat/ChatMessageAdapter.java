/*
 * Backs a chat ListView by keeping every message in allList and the subset on screen in
 * renderList, which getCount, getItem and getView read. A mode flag, set by switch2TeacherMsg and
 * cleared by switch2AllMsg, decides whether added or rebuilt entries pass through the
 * isTeacherOrSelfMsg test. getView turns each row into one styled text: an optional label image, a
 * colored role tag or sender name, then white content. Label images are fetched once per label id
 * by loadImage into the labels cache, and its load callback redraws the list when an image
 * arrives.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.homework.common.net.img.ImageLoader;
import com.baidu.homework.common.net.img.ScaleType;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.bumptech.glide.e.b.d_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.chat.half.render.CenterImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Robust hot-patch hook: each method first calls PatchProxy.proxy, and when the result
     * isSupported a patch has handled the call, so the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rows actually shown: equal to allList in normal mode, and a filtered subsequence of it, in
     * arrival order, in teacher mode.
     */
    protected List<ChatMsgInfo> renderList = new ArrayList<>();
    /**
     * Every message since the last clear or bulk replace, whatever the mode, so a mode switch can
     * rebuild renderList without losing anything.
     */
    protected List<ChatMsgInfo> allList = new ArrayList<>();

    protected Context mContext;
    protected ScaleType glideRequest;

    /**
     * Persists across addMsg calls, so a message added in teacher mode that fails the filter
     * reaches only allList until switch2AllMsg.
     */
    private boolean isTeacherMode = false;

    /**
     * Keyed by labelId cast to int. A null value means a load is pending, so getView draws no
     * label yet and loadImage does not ask again; a missing key means not requested, failed or
     * cleared.
     */
    protected Map<Integer, Drawable> labels = new HashMap<>();

    public ChatMessageAdapter(Context context) {
        mContext = context;
        glideRequest = ImageLoader.with(context);
    }

    /**
     * Caches the row's TextView in the view tag so recycled rows skip findViewById.
     */
    public class ViewHolder {

        public View rootView;
        public TextView content;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    public void addMsg(ChatMsgInfo infoItem) {
        if (PatchProxy.proxy(new Object[]{infoItem}, this, changeQuickRedirect, false, 36209, new Class[]{ChatMsgInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTeacherMode) {
            if (isTeacherOrSelfMsg(infoItem)) {
                renderList.add(infoItem);
            }
        } else {
            renderList.add(infoItem);
        }
        allList.add(infoItem);
        notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends: both lists are cleared, refilled from infoItems with the
     * current mode's filter, and the view is notified once.
     */
    public void addMsg(List<ChatMsgInfo> infoItems) {
        if (PatchProxy.proxy(new Object[]{infoItems}, this, changeQuickRedirect, false, 36210, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        allList.clear();
        renderList.clear();

        if (isTeacherMode) {
            for (ChatMsgInfo infoItem : infoItems) {
                if (isTeacherOrSelfMsg(infoItem)) {
                    renderList.add(infoItem);
                }
            }
        } else {
            renderList.addAll(infoItems);
        }
        allList.addAll(infoItems);

        notifyDataSetChanged();
    }

    /**
     * Returns the last shown message, so in teacher mode a newer filtered-out message is ignored;
     * returns null when nothing is shown.
     */
    public ChatMsgInfo getLastMessage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36211, new Class[0], ChatMsgInfo.class);
        if (patchProxyResult.isSupported) {
            return (ChatMsgInfo) patchProxyResult.result;
        }
        int count = renderList.size();
        if (count > 0) {
            return renderList.get(count - 1);
        }
        return null;
    }

    public boolean isTeacherOrSelfMsg(ChatMsgInfo chatMsgInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chatMsgInfo}, this, changeQuickRedirect, false, 36212, new Class[]{ChatMsgInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Types 1 and 2 are the ones getView prefixes with the teacher and assistant tags; isSelf
        // admits the user's own messages of any type. The argument must be non-null.
        return (chatMsgInfo.getAttrType() == 1) || (chatMsgInfo.getAttrType() == 2) || chatMsgInfo.isSelf();
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36213, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        if (renderList == null) {
            return 0;
        }
        return renderList.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 36214, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        return renderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when filtering or clearing changes
        // renderList.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 36215, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hx_chat_item_view, viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.content = view.findViewById(R.id.tv_hx_chat_item_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ChatMsgInfo chatMsgInfo = renderList.get(i);
        // Starts the label download on first display; loadImage returns at once if this id is
        // cached or pending.
        if (!TextUtils.isEmpty(chatMsgInfo.labelUrl)) {
            loadImage(chatMsgInfo);
        }

        Drawable labelDrawable = labels.get((int) chatMsgInfo.labelId);
        // With a label image ready the text starts with "1  ": the span set below draws the image
        // over index 0, and the two spaces separate it from the tag. Without one the builder
        // starts empty.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(labelDrawable == null ? "" : "1  ");
        if (labelDrawable != null) {
            // Bounds are reset on every bind because one cached Drawable is shared by all rows
            // with this label; 27 x 12 dp fixes its size whatever the source image size.
            labelDrawable.setBounds(0, 0, DeviceUtil.dp2px(27.0F), DeviceUtil.dp2px(12.0F));
            CenterImageSpan centerImageSpan = new CenterImageSpan(labelDrawable);
            spannableStringBuilder.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Each branch appends a colored prefix and then the content; getContent must be non-null
        // because its length bounds the span.
        if (chatMsgInfo.getAttrType() == 1) {
            String chat_role_teacher_tag = mContext.getResources().getString(R.string.chat_role_teacher_tag);
            SpannableString spanStr = new SpannableString(chat_role_teacher_tag);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#35CFFF")),
                    0, chat_role_teacher_tag.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr);

            String content = chatMsgInfo.getContent();
            SpannableString spanStr1 = new SpannableString(content);
            spanStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0, content.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr1);
        } else if (chatMsgInfo.getAttrType() == 2) {
            String chat_role_assistant_tag = mContext.getResources().getString(R.string.chat_role_assistant_tag);
            SpannableString spanStr = new SpannableString(chat_role_assistant_tag);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#35CFFF")),
                    0, chat_role_assistant_tag.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr);

            String content = chatMsgInfo.getContent();
            SpannableString spanStr1 = new SpannableString(content);
            spanStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0, content.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr1);
        } else if (chatMsgInfo.getAttrType() == 0 && chatMsgInfo.getUid() == LiveManager.getInstance().getUid()) {
            String chat_role_me_tag = mContext.getResources().getString(R.string.chat_role_me_tag);
            SpannableString spanStr = new SpannableString(chat_role_me_tag);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")),
                    0, chat_role_me_tag.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr);

            String content = chatMsgInfo.getContent();
            SpannableString spanStr1 = new SpannableString(content);
            spanStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0, content.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr1);
        } else {
            String name = chatMsgInfo.getName() + "：";
            SpannableString spanStr1 = new SpannableString(name);
            spanStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#BBC6EF")),
                    0, name.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr1);

            String content = chatMsgInfo.getContent();
            SpannableString spanStr = new SpannableString(content);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0, content.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(spanStr);
        }
        viewHolder.content.setText(spannableStringBuilder);

        return view;
    }

    /**
     * Empties both lists but keeps the mode flag and the labels cache.
     */
    public void cleanMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        renderList.clear();
        allList.clear();
        notifyDataSetChanged();
    }

    /**
     * Applies the same test as isTeacherOrSelfMsg (type 1, type 2 or self) to allList, keeping
     * arrival order.
     */
    public void switch2TeacherMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTeacherMode = true;
        renderList.clear();
        List<ChatMsgInfo> messageInfos = new ArrayList<>();
        for (ChatMsgInfo messageInfo : allList) {
            if (messageInfo.getAttrType() == 1 || messageInfo.isSelf()) {
                messageInfos.add(messageInfo);
            } else if (messageInfo.getAttrType() == 2) {
                messageInfos.add(messageInfo);
            }
        }
        renderList.addAll(new ArrayList<>(messageInfos));
        messageInfos.clear();
        notifyDataSetChanged();
    }

    public void switch2AllMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTeacherMode = false;
        renderList.clear();
        // Copies allList so later appends to renderList do not alias the stored history.
        renderList.addAll(new ArrayList<>(allList));
        notifyDataSetChanged();
    }

    public void loadImage(ChatMsgInfo chatMsgInfo) {
        if (PatchProxy.proxy(new Object[]{chatMsgInfo}, this, changeQuickRedirect, false, 36219, new Class[]{ChatMsgInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured as a final local so every callback below writes the same key that getView
        // reads.
        final int labelId = (int) chatMsgInfo.labelId;
        if (labels.containsKey(labelId)) {
            return;
        }
        // placeholder entry so the same label is only requested once
        labels.put(labelId, null);
        glideRequest
                .load(chatMsgInfo.labelUrl)
                .into(new com.bumptech.glide.e.a.c_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResourceReady(Object obj, d_2 transition) {
                        if (PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 36223, new Class[]{Object.class, d_2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Bridge overload: casts the result to Drawable and forwards to the typed
                        // version.
                        onResourceReady((Drawable) obj, (d_2<? super Drawable>) transition);
                    }

                    public void onResourceReady(Drawable drawable, d_2<? super Drawable> transition) {
                        if (PatchProxy.proxy(new Object[]{drawable, transition}, this, changeQuickRedirect, false, 36220, new Class[]{Drawable.class, d_2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Swaps the null placeholder for the image and redraws, so rows with this
                        // label now get the image span.
                        labels.put(labelId, drawable);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 36221, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dropping the key rather than keeping null lets the next getView request
                        // the image again.
                        labels.remove(labelId);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 36222, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onLoadFailed(drawable);
                        // A failed load also drops the key, so later binds of a row with this
                        // label retry the download.
                        labels.remove(labelId);
                    }
                });
    }
}
