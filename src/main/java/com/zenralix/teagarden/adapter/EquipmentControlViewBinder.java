/*
 * Binds one device row in the equipment control list: icon, name, a status line and one button per
 * operation the device offers. Three optional listeners, set through their setters, receive row
 * taps, refresh taps and operation taps; each tap checks its listener for null, so an unset
 * listener makes that tap do nothing. A button is highlighted when its operation id equals the
 * device's status, and the status line uses the same comparison with is_on.
 */
package com.zenralix.teagarden.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.ImageLoaderUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 设备管控列表行：图标、名称、状态、刷新和设备的操作按钮（当前状态对应的操作高亮）
 */
public class EquipmentControlViewBinder extends ItemViewBinder<EquipmentControlItem, EquipmentControlViewBinder.ViewHolder> {
    private ShowPanelOnclick showPanelOnclick;
    private SwichOnclick swichOnclick;
    private RefreshOnclick refreshOnclick;

    public void showPanelOnclick(ShowPanelOnclick listener) {
        this.showPanelOnclick = listener;
    }

    public void setSwichOnclick(SwichOnclick listener) {
        this.swichOnclick = listener;
    }

    public void refreshOnclick(RefreshOnclick listener) {
        this.refreshOnclick = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_equipment_control, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EquipmentControlItem item) {
        Glide.with(holder.itemView.getContext()).load(ImageLoaderUtils.getUrl(item.getIcon()))
                .apply(ImageUtils.getRequestOptions(R.color.gray)).into(holder.ivIcon);
        holder.tvName.setText(item.getName());
        holder.tvStatus.setText(stateText(item));
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time, so it follows later moves; it is
            // RecyclerView.NO_POSITION (-1) if the row is being removed.
            if (showPanelOnclick != null) showPanelOnclick.onClick(holder.getAdapterPosition());
        });
        holder.tvRefresh.setOnClickListener(v -> {
            if (refreshOnclick != null) refreshOnclick.onClick(item.getId());
        });

        // Holders are recycled, so buttons from the item this holder showed before must be removed
        // first, or they would pile up.
        holder.layoutOps.removeAllViews();
        // A device with no operation list keeps an empty button row; the listeners above are
        // already set.
        if (item.getOperateList() == null) return;
        for (EquipmentControlItem.OperateListDTO dto : item.getOperateList()) {
            TextView op = new TextView(holder.itemView.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding here are raw pixels, not dp, so the gaps look smaller on denser
            // screens; setTextSize(13) is in sp.
            lp.setMargins(0, 0, 16, 0);
            op.setLayoutParams(lp);
            op.setPadding(24, 8, 24, 8);
            op.setTextSize(13);
            op.setText(dto.getName());
            // Example: status "1" with operations id "1" and id "0" makes the "1" button green
            // with white text and the "0" button white with a gray border and green text; a null
            // id never matches.
            boolean current = dto.getId() != null && dto.getId().equals(item.getStatus());
            op.setBackgroundResource(current ? R.drawable.bg_radius3_green : R.drawable.bg_radius3_white_border_gray);
            op.setTextColor(current ? Color.WHITE : Color.parseColor("#15824A"));
            op.setOnClickListener(v -> {
                // item.getStatus() is read inside the lambda, so the listener gets the item's
                // status at tap time, not at bind time.
                if (swichOnclick != null) swichOnclick.onClick(item.getId(), item.getStatus(), dto, dto.getControl_type());
            });
            holder.layoutOps.addView(op);
        }
    }

    /** 有开启指令的设备显示开关状态，其余显示工作状态 */
    private static String stateText(EquipmentControlItem item) {
        // No is_on value means no on/off reading: the line shows the working state, or "--" when
        // that is empty or null.
        if (TextUtils.isEmpty(item.getIs_on())) {
            return "状态：" + (TextUtils.isEmpty(item.getWorkingState()) ? "--" : item.getWorkingState());
        }
        // Example: is_on "1", status "1", working state "运行" gives "状态：已开启  运行"; status "0" or
        // null gives "已关闭" and an empty working state adds nothing.
        String state = item.getIs_on().equals(item.getStatus()) ? "已开启" : "已关闭";
        return "状态：" + state + (TextUtils.isEmpty(item.getWorkingState()) ? "" : "  " + item.getWorkingState());
    }

    /**
     * Looks up each child view once per holder so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvStatus, tvRefresh;
        LinearLayout layoutOps;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvRefresh = itemView.findViewById(R.id.tv_refresh);
            layoutOps = itemView.findViewById(R.id.layout_ops);
        }
    }

    public interface ShowPanelOnclick {
        /**
         * @param position 点击的设备位置
         */
        void onClick(int position);
    }

    public interface SwichOnclick {
        /**
         * @param sbId   设备id
         * @param status 设备当前状态
         * @param dto    点击的操作
         * @param type   操作类型（switch/set/value）
         */
        void onClick(String sbId, String status, EquipmentControlItem.OperateListDTO dto, String type);
    }

    public interface RefreshOnclick {
        /**
         * @param id 设备id
         */
        void onClick(String id);
    }
}
