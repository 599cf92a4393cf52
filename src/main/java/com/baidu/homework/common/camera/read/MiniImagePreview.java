/*
 * Shows a horizontal strip of image thumbnails. The view inflates a layout holding a RecyclerView,
 * attaches a horizontal LinearLayoutManager and its own MiniImgAdapter, and forwards list changes
 * and the scale flag to that adapter. MiniImgAdapter holds the image list, a selected index and
 * the scale flag. On each bind it decodes the item's file into a thumbnail through
 * BitmapUtils.decodeThumbnail, and when scaling is on it gives the selected item a larger box and
 * border. Clicks report the bound position to an optional OnItemClickListener, and many methods
 * first consult PatchProxy.proxy and skip their body when its result reports isSupported.
 */
package com.baidu.homework.common.camera.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.camera.bitmap.BitmapUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.widget.CustomRoundAngleImagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MiniImagePreview extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both setCanScale and setScale write this flag, but only setScale also passes it to the
     * adapter, so setCanScale alone does not change how thumbnails are sized.
     */
    private boolean isCanScale;
    private MiniImgAdapter myAdapter;
    private RecyclerView rvMiniImgPreview;
    /**
     * Holds views by id for _$_findCachedViewById. It is created in the three-argument
     * constructor, which the other constructors reach.
     */
    public Map<Integer, View> _$_findViewCache;

    public final boolean isCanScale() {
        return this.isCanScale;
    }

    public final void setCanScale(boolean z) {
        this.isCanScale = z;
    }

    public final MiniImgAdapter getMyAdapter() {
        return this.myAdapter;
    }

    /**
     * The new adapter is not attached to the RecyclerView, which keeps the one set in initView.
     * changeImg and setScale then act on this new object instead.
     */
    public final void setMyAdapter(MiniImgAdapter miniImgAdapter) {
        this.myAdapter = miniImgAdapter;
    }

    /**
     * Chains through the two- and three-argument constructors, where the cache is created and
     * initView runs.
     */
    public MiniImagePreview(Context context) {
        this(context, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public MiniImagePreview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public MiniImagePreview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this._$_findViewCache = new LinkedHashMap<>();
        initView();
    }

    public final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's views to this FrameLayout and returns
        // it, so the RecyclerView is found within this view.
        this.rvMiniImgPreview = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_mini_img_preview, this).findViewById(R.id.rv_mini_img_preview);
        RecyclerView recyclerView = this.rvMiniImgPreview;
        if (recyclerView != null) {
            // Orientation 0 is horizontal, and false means the order is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        }
        // Each call creates a fresh adapter, so selection and the scale flag return to their
        // defaults.
        MiniImgAdapter miniImgAdapter = new MiniImgAdapter();
        this.myAdapter = miniImgAdapter;
        RecyclerView recyclerView2 = this.rvMiniImgPreview;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(miniImgAdapter);
        }
    }

    /**
     * The adapter is not rebound, so new sizes appear as items are next bound.
     */
    public final void setScale(boolean showHint) {
        if (PatchProxy.proxy(new Object[]{new Byte(showHint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5733, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isCanScale = showHint;
        MiniImgAdapter miniImgAdapter = this.myAdapter;
        if (miniImgAdapter != null) {
            miniImgAdapter.setCanScale2(showHint);
        }
    }

    /**
     * A non-empty list is copied into the adapter, and an empty one clears it; both refresh every
     * item. The selected index is kept, so it may point past the new list and then highlight
     * nothing.
     */
    public final void changeImg(ArrayList<miniImage> nowList) {
        if (PatchProxy.proxy(new Object[]{nowList}, this, changeQuickRedirect, false, 5734, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(nowList, "nowList");
        if (nowList.size() > 0) {
            MiniImgAdapter miniImgAdapter2 = this.myAdapter;
            if (miniImgAdapter2 != null) {
                miniImgAdapter2.replaceImages(nowList);
            }
        } else {
            MiniImgAdapter miniImgAdapter3 = this.myAdapter;
            if (miniImgAdapter3 != null) {
                miniImgAdapter3.clearImages();
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Only hits are cached, so an id that is not found is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5736, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    public static final class MiniImgAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnItemClickListener listener;
        private List<miniImage> images = new ArrayList<>();
        /**
         * Starts at -1, so no item is highlighted until setSelectedIndex is called.
         */
        private int selectedIndex = -1;
        private boolean canScale;

        public interface OnItemClickListener {
            void onItemClick(int i);
        }

        /**
         * Stores the flag without notifying, so it takes effect on the next bind.
         */
        public final void setCanScale2(boolean canScale) {
            this.canScale = canScale;
        }

        /**
         * Negative indexes become 0, and the index is not checked against the list size. Rebinding
         * all items lets both the old and new selection redraw.
         */
        public final void setSelectedIndex(int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (index >= 0) {
                this.selectedIndex = index;
            } else {
                this.selectedIndex = 0;
            }
            notifyDataSetChanged();
        }

        /**
         * The adapter keeps its own list, so later changes to the caller's list don't reach it.
         */
        public final void replaceImages(ArrayList<miniImage> nowImages) {
            if (PatchProxy.proxy(new Object[]{nowImages}, this, changeQuickRedirect, false, 5738, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkParameterIsNotNull(nowImages, "list");
            this.images.clear();
            this.images.addAll(nowImages);
            notifyDataSetChanged();
        }

        public final void clearImages() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5739, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.images.clear();
            notifyDataSetChanged();
        }

        public final void setOnItemClickListener(OnItemClickListener listener) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5740, new Class[]{OnItemClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.listener = listener;
        }

        /**
         * Hands off to createMiniImgHolder, which inflates a single item layout whatever viewType
         * is.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5745, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            return (RecyclerView.ViewHolder) createMiniImgHolder(parent, viewType);
        }

        public MiniImgHolder createMiniImgHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5741, new Class[]{ViewGroup.class, Integer.TYPE}, MiniImgHolder.class);
            if (proxy.isSupported) {
                return (MiniImgHolder) proxy.result;
            }
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // Inflating against parent without attaching gives the item layout params from the
            // RecyclerView, which then attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_img, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new MiniImgHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5746, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindHolder((MiniImgHolder) holder, position);
        }

        /**
         * The thumbnail is decoded from the file on every bind, on the calling thread.
         */
        public void bindHolder(MiniImgHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5742, new Class[]{MiniImgHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            miniImage nowImage = this.images.get(position);
            // With scaling on, the selected item gets a 35x43dp box, a 32x42dp thumbnail and the
            // 3px border background. Every other item gets a 30x30dp box, a 28x28dp thumbnail and
            // the 2px border.
            if (this.canScale) {
                ViewGroup.LayoutParams layoutParams = holder.getImageView().getLayoutParams();
                if (this.selectedIndex == position) {
                    layoutParams.width = DensityUtils.dipToPx(35.0f);
                    layoutParams.height = DensityUtils.dipToPx(43.0f);
                    holder.getImageView().setImageBitmap(BitmapUtils.decodeThumbnail(nowImage.getImgPath(), DensityUtils.dipToPx(32.0f), DensityUtils.dipToPx(42.0f)));
                    holder.getImageView().setBackgroundResource(R.drawable.camera_preview_hint_background_width3px);
                } else {
                    layoutParams.width = DensityUtils.dipToPx(30.0f);
                    layoutParams.height = DensityUtils.dipToPx(30.0f);
                    holder.getImageView().setImageBitmap(BitmapUtils.decodeThumbnail(nowImage.getImgPath(), DensityUtils.dipToPx(28.0f), DensityUtils.dipToPx(28.0f)));
                    holder.getImageView().setBackgroundResource(R.drawable.camera_preview_hint_background_width2px);
                }
                // The params object is changed in place, and setting it back makes the view lay
                // out again.
                holder.getImageView().setLayoutParams(layoutParams);
            } else {
                // Layout params are left as they are, so a recycled holder keeps any size an
                // earlier scaled bind gave it, or else the item layout's size.
                holder.getImageView().setImageBitmap(BitmapUtils.decodeThumbnail(nowImage.getImgPath(), DensityUtils.dipToPx(28.0f), DensityUtils.dipToPx(28.0f)));
            }
            // The position is captured at bind time. Every change here goes through
            // notifyDataSetChanged, which rebinds all items, so the captured value stays in step
            // with the list.
            holder.getImageView().setOnClickListener(view -> onImageClicked(this, position, view));
        }

        /**
         * Does nothing when no listener has been set.
         */
        private static final void onImageClicked(MiniImgAdapter this$0, int position, View view) {
            if (PatchProxy.proxy(new Object[]{this$0, new Integer(position), view}, null, changeQuickRedirect, true, 5744, new Class[]{MiniImgAdapter.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkParameterIsNotNull(this$0, "this$0");
            OnItemClickListener onItemClickListener = this$0.listener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5743, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.images.size();
        }
    }

    public static final class MiniImgHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final CustomRoundAngleImagView imageView;

        /**
         * Looks up the image view once per holder. The cast requires the item layout's iv_mini_img
         * to be a CustomRoundAngleImagView.
         */
        public MiniImgHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View viewFindViewById = itemView.findViewById(R.id.iv_mini_img);
            Intrinsics.checkExpressionValueIsNotNull(viewFindViewById, "itemView.findViewById(R.id.iv_mini_img)");
            this.imageView = (CustomRoundAngleImagView) viewFindViewById;
        }

        public final CustomRoundAngleImagView getImageView() {
            return this.imageView;
        }
    }
}
