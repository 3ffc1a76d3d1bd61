/*
 * A callback that reports only the position of the tapped item.
 */
package com.lm.lastroll.se.impl;

public interface OnItemClickListener {
    void onItemClick(int position);
}
