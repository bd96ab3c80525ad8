/*
 * Builds the rows of a task detail list for a multitype RecyclerView adapter from TaskDetailItem
 * objects. onBindViewHolder picks one of three row kinds by which field is non-empty, testing
 * taskId first, then scgljlid, then opname or optime. An item with both a taskId and a scgljlid
 * therefore shows as the first kind. Each kind sets its own label text, label background,
 * vertical-line drawable and title color, and every row then shows the workDate given to the
 * constructor.
 */
package com.zenralix.teagarden.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.utils.UIUtils;
import com.quarobex.corelib.utils.ImageUtils;
import com.quarobex.datasourcelib.net.evay.bean.TaskDetailItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import me.drakeet.multitype.ItemViewBinder;

public class TaskDetailViewBinder extends ItemViewBinder<TaskDetailItem, TaskDetailViewBinder.ViewHolder> {
    private onClick onClick;
    /**
     * Every row bound by this instance shows this same date text; it is fixed at construction.
     */
    private String workDate;

    public TaskDetailViewBinder onClick(TaskDetailViewBinder.onClick onClick) {
        this.onClick = onClick;
        return this;
    }

    public TaskDetailViewBinder(String workDate) {
        this.workDate = workDate;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_task_detail, null);
        return new TaskDetailViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, TaskDetailItem item) {
        // These are filled only in the scgljlid branch, where title and content go to the two text
        // views and avatarUrl goes to the image.
        String title="";
        String content="";
        String avatarUrl="";
        // The avatar is hidden on every bind and shown again only for a record with at least one
        // image, so a recycled holder does not keep an earlier row's picture visible.
        holder.ivAvatar.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getTaskId())){//农事任务
            holder.tvTaskType.setText("农事任务");
            holder.tvTaskTitle.setText(item.getNsTypeName()+"任务");
            holder.tvTitle.setText(item.getTaskName()+"："+item.getTaskDesc());
            holder.tvTaskType.setBackgroundResource(R.drawable.ic_task_tip01);
            Glide.with(holder.itemView.getContext()).load(R.drawable.ic_task_vertical01).into(holder.ivVertical);
            holder.tvTaskTitle.setTextColor(Color.parseColor("#1B65B9"));
        }else if(!TextUtils.isEmpty(item.getScgljlid())){//农事记录
            holder.tvTaskType.setText("农事记录");
            // Each type code picks a title and builds content from its matching fields; any code
            // not listed, null included, uses getQtItem() as the title with empty content.
            if("001".equals(item.getType())){//001.施肥(底肥、追肥)
                title="施肥";
                // A getSfFertilizertype() of "1" picks the first label, and anything else, null
                // included, picks the second.
                content="[ "+("1".equals(item.getSfFertilizertype())?"底肥":"追肥")+" ] "
                        +item.getSfFertilizername()+"/"+item.getSfActivecontent()+"："+item.getSfUsage()+"斤/次，"
                        +item.getJsUsage()+"，"+item.getJsTemperature();
            }else if("002".equals(item.getType())){//002.定植
                title="定植";
                // With a getSfUsage() of 30 the content reads "数量：30棵/株".
                content="数量："+item.getSfUsage()+"棵/株";
            }else if("003".equals(item.getType())){//003.浇水(浇水量，温度，化肥)
                title="浇水";
                content="浇水量："+item.getJsUsage()+"m³，水温："+item.getJsTemperature()
                        +"℃，施肥量："+item.getSfUsage()+"斤/次";
            }else if("004".equals(item.getType())){//004.施药
                title="施药";
                content=item.getSyType()+item.getSyDisease()+"，药名："
                        +item.getSyMedicinename()+"，用量："+item.getSyUsage()+"斤/次";
            }else if("005".equals(item.getType())){//005.采摘
                title="采摘";
                content="采摘量："+item.getCzUsage()+"斤，销售价格："+item.getCzPrice()+"元/斤";
            }else if("999".equals(item.getType())){//999.其它
                title="其他";
                content="事项名称："+item.getQtItem();
                // The remark part is added only when it is non-empty, so a 999 record without a
                // remark shows just the item name.
                if(!TextUtils.isEmpty(item.getRemark())){
                    content=content+"，事项内容："+item.getRemark();
                }
            }else{//记录
                title=item.getQtItem();
                content="";
            }
            holder.tvTaskTitle.setText(title);
            holder.tvTitle.setText(content);
            holder.tvTaskType.setBackgroundResource(R.drawable.ic_task_tip02);
            Glide.with(holder.itemView.getContext()).load(R.drawable.ic_task_vertical02).into(holder.ivVertical);
            holder.tvTaskTitle.setTextColor(Color.parseColor("#E29A01"));
            //设置图片
            if(item.getImgs()!=null && item.getImgs().length>0){
                // The first image's path is used only when it is non-empty; otherwise avatarUrl
                // stays as initialized, the view is still made visible, and the load goes through
                // UIUtils.getUrl and the request options.
                if(item.getImgs()!=null && item.getImgs().length>0 && !TextUtils.isEmpty(item.getImgs()[0])){
                    avatarUrl=item.getImgs()[0];
                }
                holder.ivAvatar.setVisibility(View.VISIBLE);
                //加载图片
                Glide.with(holder.itemView.getContext())
                        .load(UIUtils.getUrl(avatarUrl))
                        .apply(ImageUtils.getRequestOptions(R.drawable.defalut_task_avatar))
                        .into(holder.ivAvatar);
            }


        }else if(!TextUtils.isEmpty(item.getOpname()) || !TextUtils.isEmpty(item.getOptime())){//设备使用
            // Reached when either opname or optime is non-empty; the description joins
            // getDpName(), getOptime(), the literal 执行 and getOpname(), with no other separator.
            holder.tvTaskType.setText("设备使用记录");
            holder.tvTaskTitle.setText(item.getSbName());
            holder.tvTitle.setText(item.getDpName()+item.getOptime()+"执行"+item.getOpname());
            holder.tvTaskType.setBackgroundResource(R.drawable.ic_task_tip03);
            Glide.with(holder.itemView.getContext()).load(R.drawable.ic_task_vertical03).into(holder.ivVertical);
            holder.tvTaskTitle.setTextColor(Color.parseColor("#2C973B"));
        }
        // This runs after every branch, including for an item that matches none of them.
        holder.tvDate.setText(workDate);
    }


    /**
     * ButterKnife.bind fills the six fields by running
     * TaskDetailViewBinder$ViewHolder_ViewBinding; the returned Unbinder is discarded.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        QMUIRadiusImageView ivAvatar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_task_type)
        TextView tvTaskType;
        @BindView(R.id.iv_vertical)
        ImageView ivVertical;
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onClick{
        /**
         * @param pos 点击的点
         */
        void onClick(int pos, int type);
    }

}
