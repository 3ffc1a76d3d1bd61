package com.lm.lastroll.se.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over its own list of items. Every method that changes the list notifies the
 * adapter.
 */
public abstract class HoldDataAdapter<T> extends BaseAdapter {

    private List<T> mListData = new ArrayList<>();

    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * @return the item, or null when the position is out of range
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mListData.size()) {
            return null;
        }
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addAll(List<T> list) {
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mListData.clear();
        notifyDataSetChanged();
    }

    /**
     * @return the adapter's own list (not a copy)
     */
    public List<T> getAllItem() {
        return mListData;
    }

    public void removeAllItem(List<T> list) {
        mListData.removeAll(list);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }
}
