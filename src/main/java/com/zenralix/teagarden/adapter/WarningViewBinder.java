/*
 * Binds one warning row: message, place, trigger condition, time and, for handled warnings, the
 * result. Status "2" shows the feedback text and status "3" shows ignored; other statuses hide the
 * result line. The three action buttons appear only while a listener is set, and each sends a
 * fixed type with the row's position.
 */
package com.zenralix.teagarden.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenralix.teagarden.R;
import com.quarobex.datasourcelib.net.evay.bean.WarningItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 预警行：内容、位置、触发条件、时间、处理结果；设置了回调时显示忽略、反馈、人工干预
 */
public class WarningViewBinder extends ItemViewBinder<WarningItem, WarningViewBinder.ViewHolder> {
    /**
     * While null, the action bar is hidden, which keeps its buttons from being tapped; the tap
     * lambdas call this listener without a null check.
     */
    private onClick onClick;

    public WarningViewBinder onClick(WarningViewBinder.onClick onClick) {
        this.onClick = onClick;
        return this;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_warning, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WarningItem item) {
        holder.tvTitle.setText(item.getSendMsg());
        holder.tvPlace.setText(item.getYqName() + " " + item.getDpName() + " " + item.getSbName());
        // Parameter name and condition are joined with no space, e.g. "温度" and ">35" give
        // "触发条件：温度>35".
        holder.tvCondition.setText("触发条件：" + item.getParamName() + item.getTriggerCondition());
        holder.tvTime.setText(item.getCreateTime());
        // 2 反馈 3 忽略
        holder.tvResult.setVisibility("2".equals(item.getStatus()) || "3".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
        // Only read when status is "2" or "3": "2" gives "已反馈：" plus the result message, anything
        // else gives "已忽略".
        holder.tvResult.setText("2".equals(item.getStatus()) ? "已反馈：" + item.getResultMsg() : "已忽略");
        // Read at bind time, so rows already bound keep their bar state until bound again after
        // the listener changes.
        holder.layoutAction.setVisibility(onClick == null ? View.GONE : View.VISIBLE);
        // Types are fixed per button: 1 ignore, 2 feedback, 3 intervene; the position is read at
        // tap time.
        holder.tvIgnore.setOnClickListener(v -> onClick.onClick(1, getPosition(holder)));
        holder.tvFeedback.setOnClickListener(v -> onClick.onClick(2, getPosition(holder)));
        holder.tvIntervene.setOnClickListener(v -> onClick.onClick(3, getPosition(holder)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPlace;
        TextView tvCondition;
        TextView tvTime;
        TextView tvResult;
        View layoutAction;
        TextView tvIgnore;
        TextView tvFeedback;
        TextView tvIntervene;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPlace = itemView.findViewById(R.id.tv_place);
            tvCondition = itemView.findViewById(R.id.tv_condition);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvResult = itemView.findViewById(R.id.tv_result);
            layoutAction = itemView.findViewById(R.id.layout_action);
            tvIgnore = itemView.findViewById(R.id.tv_ignore);
            tvFeedback = itemView.findViewById(R.id.tv_feedback);
            tvIntervene = itemView.findViewById(R.id.tv_intervene);
        }
    }

    public interface onClick {
        /**
         * @param type 1 忽略 2 反馈 3 人工干预
         * @param pos  点击的行
         */
        void onClick(int type, int pos);
    }
}
