/*
 * Binds each crop model item into the shared two-line row, with the item's name as the title and
 * its content as the body. Holders come from TwoLineViewHolder, which inflates item_two_line
 * itself.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quarobex.datasourcelib.net.evay.bean.CropModelItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 种植模型行：名称和内容
 */
public class CropStageViewBinder extends ItemViewBinder<CropModelItem, TwoLineViewHolder> {
    /**
     * 列表样式，种植阶段页为 "1"
     */
    private String type;

    public CropStageViewBinder(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public TwoLineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TwoLineViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TwoLineViewHolder holder, @NonNull CropModelItem item) {
        holder.tvTitle.setText(item.getName());
        holder.tvContent.setText(item.getContent());
    }
}
