package com.lm.lastroll.se.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.adapter.HomeFilterAdapter;
import com.lm.lastroll.se.impl.OnItemClickListener;

/**
 * The film picker of the home screen: a horizontal list of films at the bottom of the screen.
 * A tap only reports the position; the popup stays open, and the rim moves to the new film when
 * the caller saves it and calls refreshData(). Touching outside or pressing back closes it.
 */
public class HomeFilterFramePopupWindow {

    private OnItemClickListener mOnItemClickListener;
    private PopupWindow mPopupWindow;
    private HomeFilterAdapter mAdapter;

    public HomeFilterFramePopupWindow(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The window is built on the first call and reused afterwards, with its rows rebound.
     */
    public void show(Activity activity, View parent) {
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_home_filter, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_home_filter);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new HomeFilterAdapter(activity, mOnItemClickListener);
            recyclerView.setAdapter(mAdapter);

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
        } else {
            refreshData();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebinds the rows so the rim follows the saved film. Does nothing before the first show.
     */
    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
