/*
 * Builds a device control panel from mItem's operate list and sends the chosen commands to the
 * device. initView calls addParentBody, which appends one inflated row to layout for each entry
 * whose control_type is "value", "set" or "switch"; entries of any other type add nothing. Set and
 * switch rows send their clicks through showOpDialog, which asks for confirmation and then calls
 * operate to issue the IOT command and report the outcome. addParentBody reads mItem directly, so
 * mItem must be non-null by the time initView runs.
 */
package com.zenralix.teagarden.ui.iot;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.rxjava.rxlife.RxLife;

public class DialogControlUniversalActivity extends BaseActivity {


    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.textview)
    TextView textView;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Device being controlled: its id is the target of every command, and its status decides which
     * switch option is highlighted.
     */
    EquipmentControlItem mItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because the @BindView ids are looked
        // up in it.
        setContentView(R.layout.activity_dialog_control_un);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {
        super.initView();
        // addParentBody appends rows to layout without clearing it first.
        addParentBody();

    }


    private void addParentBody() {
        /**
         * 标题
         */
        textView.setText(TextUtils.isEmpty(mItem.getName())?"我的设备":mItem.getName());

        // Rows appear in the same order as the operate list.
        for (int i = 0; i < mItem.getOperateList().size(); i++) {
            EquipmentControlItem.OperateListDTO info = mItem.getOperateList().get(i);
            if ("value".equals(info.getControl_type())){
                /**
                 * value 类型
                 */
                View view = View.inflate(this, R.layout.view_iot_show, null);
                TextView textview1 = view.findViewById(R.id.textview1);
                TextView textview2 = view.findViewById(R.id.textview2);
                textview1.setText(info.getName());
                this.layout.addView(view);
            } else if ("set".equals(info.getControl_type())){
                View view = View.inflate(this, R.layout.view_iot_input, null);
                TextView textView1 = view.findViewById(R.id.textview1);
                EditText etInput = view.findViewById(R.id.et_input);
                TextView tvUnit = view.findViewById(R.id.textview2);
                TextView tvConfirm = view.findViewById(R.id.textview3);
                textView1.setText(info.getName());
                // The input starts at "0", so pressing confirm without typing sends "0".
                etInput.setText("0");
                tvConfirm.setOnClickListener(v -> {
                    // Input is trimmed, and blank input returns without a dialog. For example, "
                    // 25 " with unit "℃" shows the label "name：25℃" but sends content "25". The
                    // unit only changes the label.
                    String content = etInput.getText().toString().trim();
                    String unit = TextUtils.isEmpty(tvUnit.getText().toString().trim()) ? "" : tvUnit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    showOpDialog(mItem.getId(),info.getId(),info.getName() + "：" + content + unit,content);
                });
                this.layout.addView(view);
            } else if ("switch".equals(info.getControl_type())){
                View view = View.inflate(this, R.layout.view_iot_switch, null);
                TextView textView1 = view.findViewById(R.id.textview);
                textView1.setText(info.getName());
                LinearLayout layout1 = view.findViewById(R.id.layout);
                // The device's current state, compared below against each option's id.
                String status = mItem.getStatus();
                // Each switch entry has a view of its own, so it always gets its own row container.
                LinearLayout rowLayout = new LinearLayout(this);
                layout1.addView(rowLayout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 20, 0);
                TextView textView2 = (TextView) View.inflate(this, R.layout.view_iot_operation, null);
                // The option id is kept on the button as its tag.
                textView2.setTag(info.getId());

                // With no status (empty, null or "no"), the options whose id is "off", "stop" or
                // "close" are shown green as the default. Otherwise only the option whose id
                // equals status is green. For example, status "on" gives a green "on" button and a
                // grey "off" button.
                if (TextUtils.isEmpty(status) || "no".equals(status)) {//1. 什么都不是
                    if ("off".equals(info.getId()) || "stop".equals(info.getId()) || "close".equals(info.getId())) {
                        textView2.setBackgroundResource(R.drawable.bg_radius3_green);
                        textView2.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        textView2.setBackgroundResource(R.drawable.bg_radius3_white_border_gray);
                        textView2.setTextColor(getResources().getColor(R.color.color_font_gray));
                    }
                } else if (status.equals(info.getId())) {//2. 等于值
                    textView2.setBackgroundResource(R.drawable.bg_radius3_green);
                    textView2.setTextColor(getResources().getColor(R.color.white));
                } else {//不等于
                    textView2.setBackgroundResource(R.drawable.bg_radius3_white_border_gray);
                    textView2.setTextColor(getResources().getColor(R.color.color_font_gray));
                }
                textView2.setText(info.getName());
                textView2.setLayoutParams(layoutParams);
                textView2.setOnClickListener(v -> {
                    // Switch commands send an empty content string; the option id is the op.
                    showOpDialog(mItem.getId(),info.getId(),info.getName(),"");
                });

                rowLayout.addView(textView2);
                // The whole inflated switch view is added to the panel; rowLayout sits inside it,
                // under layout1.
                this.layout.addView(view);
            }
        }

    }


    /**
     * 执行命令
     */
    private void showOpDialog(String id,String op,String name,String content) {
        EvayCommonDialog.CommonDialogBuilder builder = new EvayCommonDialog.CommonDialogBuilder(this);
        builder.setTitle("提示")
                .setContent("确认执行【" + name + "】操作？")
                .setGravity(Gravity.CENTER)
                .setBtntext("确定")
                .setCallback(Dialog::dismiss)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setCallback(dialog -> {
                    // The dialog is dismissed before the request starts, so the progress indicator
                    // from operate is not covered by it.
                    dialog.dismiss();
                    operate(id,op,content);
                })
                .create(R.style.FFDialogTheme).show();
    }

    /**
     * Like the water/fertilizer panel, success hides the progress and shows 执行成功.
     */
    private void operate(String id, String op, String content) {
        // Every branch of the subscriber below, including the error handler, hides this progress.
        showProgress("正在执行...");
        EvayService.IOTOperate(id,op,content)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // The token-refresh case is checked first: it clears the stored app info and
                    // routes to the login page instead of reporting success or failure.
                    if (result.refreshToken()) {
                        hideProgress();
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                    } else {
                        if (null == result || !result.isSuccess()) {
                            hideProgress();
                            showErrorMessage("执行失败");
                        } else {
                            hideProgress();
                            showSuccessMessage("执行成功");
                        }
                    }
                },e ->{
                    // Request errors show the same "执行失败" message as an unsuccessful result.
                    hideProgress();
                    showErrorMessage("执行失败");
                });
    }
}
