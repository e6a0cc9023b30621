/*
 * Backs an image grid with a plain BaseAdapter. Each TousuImg is either the add tile, flagged by
 * isAdd, or a picture with a delete badge. Taps go to GridListener: add from the add tile, and del
 * with the cell position from a badge. The list is held by reference, and setData swaps it and
 * redraws the grid.
 */
package com.welvorix.employer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.TousuImg;

import java.util.List;

public class TsGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<TousuImg> datas;
    /**
     * Must be set before any tap, because the click handlers call it without a null check.
     */
    private GridListener listener;
    public interface GridListener{
        void add();
        void del(int pos);
    }
    public TsGridAdapter(Context mContext, List<TousuImg>
            datas) {
        this.mContext = mContext;
        this.datas = datas;
    }
    public void setListener(GridListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }else {
            return 0;
        }
    }
    public void setData(List<TousuImg> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TousuImg at that position.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View
            convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the cell once and caches its two ImageViews in the view's tag; recycled cells
        // reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from
                    (mContext).inflate(R.layout.item_tousu_grid,
                    parent, false);
            holder = new ViewHolder();
            holder.iv_img = convertView.findViewById(R.id.iv_img);
            holder.iv_del = convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)
                    convertView.getTag();
        }
        if(datas.size()<=0){
            return convertView;
        }
        final TousuImg img = datas.get(position);
        // The add tile shows a fixed add icon, hides the delete badge and calls add when tapped.
        if(img.isAdd){
            Glide.with(mContext).load(R.mipmap.icon_tousu_add).into(holder.iv_img);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.add();
                }
            });
        }else{
            // The badge reports the position captured at this bind. notifyDataSetChanged triggers
            // a rebind, so the position matches the current list.
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.del(position);
                }
            });
            Glide.with(mContext).load(img.pic).into(holder.iv_img);
            // Clears an add-tile click left on a recycled view, so tapping a picture does nothing.
            holder.iv_img.setOnClickListener(null);
        }

        return convertView;
    }
    static class ViewHolder {
        ImageView iv_img, iv_del;
    }
}
