/*
 * Binds a farm task row and maps its detailStatus to one action button. Status "0" shows a claim
 * button sending action 1, status "1" shows a finish button sending action 2, and any other value
 * hides the button. Taps go to the listener set through onClick with the action and the row's
 * position.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenralix.teagarden.R;
import com.quarobex.datasourcelib.net.evay.bean.TaskItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 农事任务行：待领取（detailStatus 0）可领取，已领取（1）可完成
 */
public class TaskLeftViewBinder extends ItemViewBinder<TaskItem.TaskListDTO, TaskLeftViewBinder.ViewHolder> {
    /**
     * Must be set before any action button is tapped: the tap lambda calls it without a null
     * check.
     */
    private onClick onClick;

    /**
     * Returns this so the listener can be set while the binder is being registered.
     */
    public TaskLeftViewBinder onClick(onClick onClick) {
        this.onClick = onClick;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_task_left, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TaskItem.TaskListDTO item) {
        holder.tvType.setText(item.getNsTypeName());
        holder.tvTitle.setText(item.getTaskName());
        holder.tvContent.setText(item.getTaskDesc());
        holder.tvDate.setText(item.getStartDate() + " 至 " + item.getEndDate());
        // 1 领取，2 完成
        int action = "0".equals(item.getDetailStatus()) ? 1 : "1".equals(item.getDetailStatus()) ? 2 : 0;
        // Example: detailStatus "0" gives action 1 and the claim text, "1" gives action 2 and the
        // finish text, "2" or null gives action 0 and the button is hidden.
        holder.tvAction.setVisibility(action == 0 ? View.GONE : View.VISIBLE);
        holder.tvAction.setText(action == 1 ? "领取" : "完成");
        // action is fixed when the row is bound; the position is read when tapped, so it follows
        // later moves.
        holder.tvAction.setOnClickListener(v -> onClick.onClick(action, getPosition(holder)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvTitle, tvContent, tvDate, tvAction;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_task_type);
            tvTitle = itemView.findViewById(R.id.tv_task_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvAction = itemView.findViewById(R.id.tv_action);
        }
    }

    public interface onClick {
        /**
         * @param clickAction 1 领取，2 完成
         * @param position    点击的行
         */
        void onClick(int clickAction, int position);
    }
}
