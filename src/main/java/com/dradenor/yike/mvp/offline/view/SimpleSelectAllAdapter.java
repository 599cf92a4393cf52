package com.dradenor.yike.mvp.offline.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list adapter with an edit mode in which rows can be selected, one by one or all at once. Rows
 * are inflated from the given layout; each row is wider than the screen by its check box, which
 * shows only in edit mode.
 */
public abstract class SimpleSelectAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final int layoutId;
    private final ArrayList<Object> list = new ArrayList<>();
    private final Set<Object> selected = new HashSet<>();
    private boolean editMode;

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

    /** Replaces the rows; selected items no longer in the list leave the selection. */
    public void refresh(List<?> items) {
        list.clear();
        list.addAll(items);
        selected.removeIf(this::shouldRemoveWhenRefresh);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    public void selectAll(boolean all) {
        selected.clear();
        if (all) {
            selected.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Set<Object> getSelected() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getVH(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public void setCheckBox(CheckBox checkBox, final Object item) {
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selected.contains(item));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(item);
            } else {
                selected.remove(item);
            }
        });
    }

    /** Gives the row its width; in edit mode a tap on the row toggles its check box. */
    public void setRootLayout(ViewGroup root, final CheckBox checkBox, int width, Object item) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.width = width;
            root.setLayoutParams(params);
        }
        root.setOnClickListener(editMode ? v -> checkBox.setChecked(!checkBox.isChecked()) : null);
    }
}
