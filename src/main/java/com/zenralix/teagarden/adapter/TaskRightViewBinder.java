/*
 * Binds one day of history into the shared two-line row: the date as title and three record counts
 * as body. A tap on the row sends action 1 and the row's position to the listener set through
 * onClick.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quarobex.datasourcelib.net.evay.bean.TaskItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 历史记录行：一天的农事任务、农事记录、设备使用记录条数，点击查看详情
 */
public class TaskRightViewBinder extends ItemViewBinder<TaskItem.RecordListDTO, TwoLineViewHolder> {
    /**
     * Must be set before rows are tapped: the row click lambda calls it without a null check.
     */
    private onClick onClick;

    public TaskRightViewBinder onClick(onClick onClick) {
        this.onClick = onClick;
        return this;
    }

    @NonNull
    @Override
    public TwoLineViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TwoLineViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TwoLineViewHolder holder, @NonNull TaskItem.RecordListDTO item) {
        holder.tvTitle.setText(item.getWorkDate());
        holder.tvContent.setText("农事任务：" + item.getTaskRecordNum() + "　农事记录：" + item.getScgljlNum() + "　设备使用：" + item.getLogNum());
        // 1 查看详情
        holder.itemView.setOnClickListener(v -> onClick.onClick(1, getPosition(holder)));
    }

    public interface onClick {
        /**
         * @param clickAction 1 查看详情
         * @param position    点击的行
         */
        void onClick(int clickAction, int position);
    }
}
