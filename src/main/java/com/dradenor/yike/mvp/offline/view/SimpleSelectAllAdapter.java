package com.dradenor.yike.mvp.offline.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from the given layout; each row is wider than the screen
 * by its check box, which stays hidden (the list has no edit mode here).
 */
public abstract class SimpleSelectAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final int layoutId;
    private final ArrayList<Object> list = new ArrayList<>();

    public SimpleSelectAllAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract RecyclerView.ViewHolder getVH(View view);

    /** True when a selected item is gone from the refreshed list and is to leave the selection. */
    public abstract boolean shouldRemoveWhenRefresh(Object item);

    public ArrayList<Object> getList() {
        return list;
    }

    /** Replaces the rows. */
    public void refresh(List<?> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getVH(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public void setCheckBox(CheckBox checkBox, Object item) {
        checkBox.setVisibility(View.GONE);
    }

    /** Gives the row its width. */
    public void setRootLayout(ViewGroup root, CheckBox checkBox, int width, Object item) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.width = width;
            root.setLayoutParams(params);
        }
    }
}
