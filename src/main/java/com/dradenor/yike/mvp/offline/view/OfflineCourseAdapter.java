/*
 * Binds downloaded-course items to the rows of a RecyclerView list built on a select-all base
 * adapter. Each bind reads the item at that position from the base adapter's list. It fills the
 * holder's text and teacher views in renderView, then hands the checkbox and row root to helpers
 * in the base class. Every method first offers the call to PatchProxy, and when the result reports
 * isSupported it returns that result instead of running its own body. Holder looks up its views
 * once, when it is built, and keeps them for reuse.
 */
package com.dradenor.yike.mvp.offline.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoTeacherInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.model.OfflineListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OfflineCourseAdapter extends SimpleSelectAllAdapter {
    /**
     * Shared by all instances and passed to every PatchProxy call in this class; the nested Holder
     * has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction. At bind time it is widened by 50dp before it goes to setRootLayout.
     */
    private final int screenWidth;
    /**
     * Holds exactly 16 "&nbsp;" entities, 96 characters. That is the longest prefix getSpace can
     * cut, so its cap of 16 must not be raised past this length.
     */
    private final String spaces;
    /**
     * Carries no state; it only scopes the Holder type.
     */
    public static final Companion Companion = new Companion(null);

    // Default-argument constructor: bit 4 of mask selects the default item layout.
    public OfflineCourseAdapter(int screenWidth, Context context, int layoutId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 inflates mvp_item_offline_course and ignores layoutId, while mask 0
        // keeps the caller's layoutId.
        this(screenWidth, context, (mask & 4) != 0 ? R.layout.mvp_item_offline_course : layoutId);
    }

    @Override
    public RecyclerView.ViewHolder getVH(View view) {
        // The base class asks for a generic ViewHolder; delegating to createHolder means every row
        // holder is a Companion.Holder.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38273, new Class[]{View.class}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : createHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because holders come only from getVH and createHolder, which build
        // Companion.Holder.
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 38271, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onBindViewHolder((Companion.Holder) viewHolder, position);
    }

    @Override
    public boolean shouldRemoveWhenRefresh(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 38272, new Class[]{Object.class}, Boolean.TYPE);
        // Assumes the base list holds only OfflineListItem; any other element type fails the cast
        // here.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : shouldRemoveWhenRefresh((OfflineListItem) obj);
    }

    public final int getScreenWidth() {
        return this.screenWidth;
    }

    public void onBindViewHolder(Companion.Holder holder, int position) {
        // The typed bind does the real work. The untyped override above only casts and forwards
        // here.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 38265, new Class[]{Companion.Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be inside the base list; getItemCount reports that same list's size, so
        // RecyclerView never asks beyond it.
        OfflineListItem offlineListItem = (OfflineListItem) getList().get(position);
        Intrinsics.checkNotNullExpressionValue(offlineListItem, "list[position]");
        OfflineListItem key = offlineListItem;
        // Text and teacher views are filled first, then selection state, then the row layout, each
        // with the same item.
        renderView(position, holder, key);
        setCheckBox(holder.getCbSelect(), key);
        // The extra 50dp is added to the screen width given at construction before setRootLayout
        // receives it with the checkbox.
        setRootLayout((ViewGroup) holder.getLinParent(), holder.getCbSelect(), this.screenWidth + ScreenUtil.dp2px(50.0f), key);
    }

    private final void renderView(int i, Companion.Holder holder, OfflineListItem offlineListItem) {
        // A null item returns early and leaves every view of the holder untouched.
        if (PatchProxy.proxy(new Object[]{new Integer(i), holder, offlineListItem}, this, changeQuickRedirect, false, 38266, new Class[]{Integer.TYPE, Companion.Holder.class, OfflineListItem.class}, Void.TYPE).isSupported || offlineListItem == null) {
            return;
        }
        holder.getTvLabel().setText(offlineListItem.getCourseTag());
        // The padding is raw HTML and is joined unencoded, while the course name is HTML-encoded
        // first. That way a name containing "<" or "&" shows as literal text instead of being read
        // as markup by Html.fromHtml.
        holder.getTvTitle().setText(Html.fromHtml(getSpace(holder.getTvTitle()) + TextUtils.htmlEncode(offlineListItem.getCourseName())));
        holder.getTvDate().setText(offlineListItem.getCourseDateTitle());
        // With no videos, the teacher and assistant groups are both hidden.
        if (offlineListItem.getVideoInfos().size() > 0) {
            // Only the first video's teacher info is consulted, even when the item holds several
            // videos.
            VideoInfo info = (VideoInfo) offlineListItem.getVideoInfos().get(0);
            Intrinsics.checkNotNullExpressionValue(info, "item.videoInfos[0]");
            VideoInfo videoInfo = info;
            // When the first video has no teacher info, both groups are hidden here and the block
            // below is skipped, so neither is shown again.
            if (videoInfo.teacherInfo == null) {
                holder.getGroupTeacher().setVisibility(View.GONE);
                holder.getGroupAssistant().setVisibility(View.GONE);
            }
            VideoTeacherInfo videoTeacherInfo = videoInfo.teacherInfo;
            if (videoTeacherInfo != null) {
                // Each group is decided on its own. A non-empty list shows its group with its
                // first entry, and an empty list hides it, so a row can show a teacher without an
                // assistant.
                if (videoTeacherInfo.mainTeacherList.size() > 0) {
                    holder.getGroupTeacher().setVisibility(View.VISIBLE);
                    VideoTeacherInfo.TeacherListItem teacherListItem = videoTeacherInfo.mainTeacherList.get(0);
                    // The same default avatar drawable is passed for both fallback arguments of
                    // bind, next to the teacher's avatar URL.
                    holder.getIvTeacher().bind(teacherListItem.teacherAvatar, R.drawable.off_down_avatar_def, R.drawable.off_down_avatar_def);
                    holder.getTvTeacherName().setText(teacherListItem.teacherName);
                } else {
                    holder.getGroupTeacher().setVisibility(View.GONE);
                }
                if (videoTeacherInfo.assistTeacherList.size() > 0) {
                    holder.getGroupAssistant().setVisibility(View.VISIBLE);
                    VideoTeacherInfo.TeacherListItem teacherListItem2 = videoTeacherInfo.assistTeacherList.get(0);
                    holder.getIvAssistant().bind(teacherListItem2.teacherAvatar, R.drawable.off_down_avatar_def, R.drawable.off_down_avatar_def);
                    holder.getTvAssistantName().setText(teacherListItem2.teacherName);
                } else {
                    holder.getGroupAssistant().setVisibility(View.GONE);
                }
            }
        } else {
            holder.getGroupTeacher().setVisibility(View.GONE);
            holder.getGroupAssistant().setVisibility(View.GONE);
        }
        // Joins the item's count and getSpaceCount into one download-state line. The line is
        // rebuilt on every bind, so recycled rows never keep a stale value.
        holder.getTvDownState().setText("已下载" + offlineListItem.getCount() + "节课 " + offlineListItem.getSpaceCount());
    }

    // Leading &nbsp; padding about 28dp wide, at most 16 entities.
    public final String getSpace(TextView textView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38267, new Class[]{TextView.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Target width of the padding in pixels. For example, 28dp becomes 84px at density 3.
        float width = ScreenUtil.dp2px(28.0f);
        float measureText = textView.getPaint().measureText(Html.fromHtml("&nbsp;").toString());
        // The count is the target width over the width of one non-breaking space in this
        // TextView's paint, plus one. At 84px with a 10px space, 84/10 = 8, plus 1 gives 9
        // entities. A measured width of zero would divide by zero, so that case falls back to 8.
        int i = (measureText == 0.0f ? 1 : 0) != 0 ? 8 : ((int) (width / measureText)) + 1;
        // With a very narrow space glyph the quotient can grow large. Capping at 16 keeps the
        // substring end, 16 * 6 = 96, within the length of spaces.
        if (i >= 16) {
            i = 16;
        }
        // Cutting at i * 6 always ends on a whole "&nbsp;" entity. Since i is at least 1, the
        // result is never empty.
        String substring = this.spaces.substring(0, i * 6);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    /**
     * Returns true only when no item in the current list shares the key's course id. So a key that
     * is itself still in the list gives false.
     */
    public boolean shouldRemoveWhenRefresh(OfflineListItem offlineListItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{offlineListItem}, this, changeQuickRedirect, false, 38268, new Class[]{OfflineListItem.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(offlineListItem, "key");
        // Filters by course id alone. Two items with equal ids count as the same course, even if
        // other fields differ.
        final long courseId = offlineListItem.getCourseId();
        Iterable<OfflineListItem> iterable = (Iterable) getList();
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (((OfflineListItem) obj).getCourseId() == courseId) {
                arrayList.add(obj);
            }
        }
        // For example, a list holding course ids 5 and 9 gives false for a key with id 9 and true
        // for a key with id 7. An empty list always gives true.
        return ((List) arrayList).isEmpty();
    }

    public Companion.Holder createHolder(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 38269, new Class[]{View.class}, Companion.Holder.class);
        if (proxy.isSupported) {
            return (Companion.Holder) proxy.result;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call builds a new Holder, so the view lookups in its constructor run once per
        // inflated row.
        return new Companion.Holder(view);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38270, new Class[0], Integer.TYPE);
        // Uses the same list that onBindViewHolder indexes, so positions and count stay in step.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getList().size();
    }

    public OfflineCourseAdapter(int screenWidth, Context context, int layoutId) {
        // The layout id is handed to the base class, which is the part that inflates rows.
        super(context, layoutId);
        this.screenWidth = screenWidth;
        // The string is fixed here, and getSpace only reads prefixes of it.
        this.spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Caches the row's child views so that binding does no lookups. The getters return the
         * cached references, and the setters replace them.
         */
        public static final class Holder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RelativeLayout linParent;
            private TextView tvLabel;
            private TextView tvTitle;
            private TextView tvDate;
            private Group groupTeacher;
            private Group groupAssistant;
            private RecyclingImageView ivTeacher;
            private TextView tvTeacherName;
            private RecyclingImageView ivAssistant;
            private TextView tvAssistantName;
            private TextView tvAssistantDesc;
            private TextView tvDownState;
            private CheckBox cbSelect;

            public Holder(View view) {
                super(view);
                // Each lookup is checked for null at once, so a layout that lacks one of these ids
                // throws while the holder is being built, not later during bind.
                View findViewById = view.findViewById(R.id.relParent);
                Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.relParent)");
                // The field is named for a LinearLayout but holds the RelativeLayout with id
                // relParent, and the bind passes it on as a ViewGroup.
                this.linParent = (RelativeLayout) findViewById;
                View findViewById2 = view.findViewById(R.id.tvLabel);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvLabel)");
                this.tvLabel = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.tvTitle);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvTitle)");
                this.tvTitle = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.tvDate);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tvDate)");
                this.tvDate = (TextView) findViewById4;
                View findViewById5 = view.findViewById(R.id.groupTeacher);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.groupTeacher)");
                this.groupTeacher = (Group) findViewById5;
                View findViewById6 = view.findViewById(R.id.groupAssistant);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.groupAssistant)");
                this.groupAssistant = (Group) findViewById6;
                View findViewById7 = view.findViewById(R.id.ivTeacher);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.ivTeacher)");
                this.ivTeacher = (RecyclingImageView) findViewById7;
                View findViewById8 = view.findViewById(R.id.tvTeacherName);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.tvTeacherName)");
                this.tvTeacherName = (TextView) findViewById8;
                View findViewById9 = view.findViewById(R.id.ivAssistant);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.ivAssistant)");
                this.ivAssistant = (RecyclingImageView) findViewById9;
                View findViewById10 = view.findViewById(R.id.tvAssistantName);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.tvAssistantName)");
                this.tvAssistantName = (TextView) findViewById10;
                View findViewById11 = view.findViewById(R.id.tvAssistantDesc);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.tvAssistantDesc)");
                this.tvAssistantDesc = (TextView) findViewById11;
                View findViewById12 = view.findViewById(R.id.tvDownState);
                Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.tvDownState)");
                this.tvDownState = (TextView) findViewById12;
                // Tablets and phones use different checkbox ids in the same layout. The check
                // happens per holder, from the row view's own context.
                View findViewById13 = view.findViewById(ScreenUtil.isPad(view.getContext()) ? R.id.cbSelectPad : R.id.cbSelect);
                Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(if (Sc…ctPad else R.id.cbSelect)");
                // Only the checkbox picked above is stored; the other id's view is never looked up
                // or bound here.
                this.cbSelect = (CheckBox) findViewById13;
            }

            public final RelativeLayout getLinParent() {
                return this.linParent;
            }

            public final void setLinParent(RelativeLayout relativeLayout) {
                if (PatchProxy.proxy(new Object[]{relativeLayout}, this, changeQuickRedirect, false, 38274, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The setters reject null, like the constructor checks, so a cached view field
                // never becomes null after construction.
                Intrinsics.checkNotNullParameter(relativeLayout, "<set-?>");
                this.linParent = relativeLayout;
            }

            public final TextView getTvLabel() {
                return this.tvLabel;
            }

            public final void setTvLabel(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38275, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvLabel = textView;
            }

            public final TextView getTvTitle() {
                return this.tvTitle;
            }

            public final void setTvTitle(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38276, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvTitle = textView;
            }

            public final TextView getTvDate() {
                return this.tvDate;
            }

            public final void setTvDate(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38277, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvDate = textView;
            }

            public final Group getGroupTeacher() {
                return this.groupTeacher;
            }

            public final void setGroupTeacher(Group group) {
                if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 38278, new Class[]{Group.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(group, "<set-?>");
                this.groupTeacher = group;
            }

            public final Group getGroupAssistant() {
                return this.groupAssistant;
            }

            public final void setGroupAssistant(Group group) {
                if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 38279, new Class[]{Group.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(group, "<set-?>");
                this.groupAssistant = group;
            }

            public final RecyclingImageView getIvTeacher() {
                return this.ivTeacher;
            }

            public final void setIvTeacher(RecyclingImageView recyclingImageView) {
                if (PatchProxy.proxy(new Object[]{recyclingImageView}, this, changeQuickRedirect, false, 38280, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(recyclingImageView, "<set-?>");
                this.ivTeacher = recyclingImageView;
            }

            public final TextView getTvTeacherName() {
                return this.tvTeacherName;
            }

            public final void setTvTeacherName(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38281, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvTeacherName = textView;
            }

            public final RecyclingImageView getIvAssistant() {
                return this.ivAssistant;
            }

            public final void setIvAssistant(RecyclingImageView recyclingImageView) {
                if (PatchProxy.proxy(new Object[]{recyclingImageView}, this, changeQuickRedirect, false, 38282, new Class[]{RecyclingImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(recyclingImageView, "<set-?>");
                this.ivAssistant = recyclingImageView;
            }

            public final TextView getTvAssistantName() {
                return this.tvAssistantName;
            }

            public final void setTvAssistantName(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38283, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvAssistantName = textView;
            }

            public final TextView getTvAssistantDesc() {
                return this.tvAssistantDesc;
            }

            public final void setTvAssistantDesc(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38284, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvAssistantDesc = textView;
            }

            public final TextView getTvDownState() {
                return this.tvDownState;
            }

            public final void setTvDownState(TextView textView) {
                if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 38285, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkNotNullParameter(textView, "<set-?>");
                this.tvDownState = textView;
            }

            public final CheckBox getCbSelect() {
                return this.cbSelect;
            }

            public final void setCbSelect(CheckBox checkBox) {
                if (PatchProxy.proxy(new Object[]{checkBox}, this, changeQuickRedirect, false, 38286, new Class[]{CheckBox.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replacing the checkbox only changes what later binds use; the current row is not
                // bound again until RecyclerView asks.
                Intrinsics.checkNotNullParameter(checkBox, "<set-?>");
                this.cbSelect = checkBox;
            }
        }
    }
}
