/*
 * Binds one reading cell of IoT data from a key and value pair, showing the value above its name.
 * Each cell fills the row's width and wraps its height, whatever the inflated layout asked for,
 * with 12 pixels of padding above and below.
 */
package com.zenralix.teagarden.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenralix.teagarden.R;
import com.quarobex.datasourcelib.net.evay.bean.MapToListItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 物联数据格子：数值在上，名称在下
 */
public class IOTItemViewBinder extends ItemViewBinder<MapToListItem, IOTItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_sensor_child, parent, false);
        // Replaces the inflated root's layout params so the cell spans the row width; padding is
        // in pixels, not dp.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(0, 12, 0, 12);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MapToListItem item) {
        holder.tvLabel.setText(item.getKey());
        // TextUtils.isEmpty is true for null and "", so a missing value shows "--"; "0" is shown
        // as is.
        holder.tvValue.setText(TextUtils.isEmpty(item.getValues()) ? "--" : item.getValues());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;
        TextView tvValue;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_label);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
