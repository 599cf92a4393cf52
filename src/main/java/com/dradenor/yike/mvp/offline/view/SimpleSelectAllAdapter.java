package com.dradenor.yike.mvp.offline.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from the given layout; each row is wider than the screen
 * by its check box, shown in edit mode to select the row. A click on a row outside edit mode goes
 * to the item click callback.
 */
public abstract class SimpleSelectAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final int layoutId;
    private final ArrayList<Object> list = new ArrayList<>();
    private final ArrayList<Object> selected = new ArrayList<>();
    private boolean editing;
    private Callback<Object> itemClick;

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

    public ArrayList<Object> getSelected() {
        return selected;
    }

    public void setItemClick(Callback<Object> itemClick) {
        this.itemClick = itemClick;
    }

    /** Enters or leaves edit mode, with nothing selected. */
    public void setEditing(boolean editing) {
        this.editing = editing;
        selected.clear();
        notifyDataSetChanged();
    }

    /** Replaces the rows; selected items gone from them leave the selection. */
    public void refresh(List<?> items) {
        list.clear();
        list.addAll(items);
        for (int i = selected.size() - 1; i >= 0; i--) {
            if (shouldRemoveWhenRefresh(selected.get(i))) {
                selected.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getVH(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public void setCheckBox(CheckBox checkBox, Object item) {
        checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(item));
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            selected.remove(item);
            if (checked) {
                selected.add(item);
            }
        });
    }

    /** Gives the row its width; a click selects it in edit mode, else opens it. */
    public void setRootLayout(ViewGroup root, CheckBox checkBox, int width, Object item) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.width = width;
            root.setLayoutParams(params);
        }
        root.setOnClickListener(v -> {
            if (editing) {
                checkBox.toggle();
            } else if (itemClick != null) {
                itemClick.callback(item);
            }
        });
    }
}
