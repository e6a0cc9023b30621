/*
 * Stand-in for WheelView (not served by any registry): the text adapter of the wheel. Each row is
 * a centred, single-line TextView of fixed height showing the item's toString(); the wheel gives
 * it the data and the row height and colours the rows itself.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> data = new ArrayList<>();
    private int rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows; set by WheelView.setWheelData. */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Height in pixels of every row; set by the wheel. */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        Object item = data.get(position);
        row.setText(item == null ? "" : item.toString());
        return row;
    }
}
