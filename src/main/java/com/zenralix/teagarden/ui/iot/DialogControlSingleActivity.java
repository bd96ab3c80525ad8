/*
 * Shows a single-operation dialog for one device. The operation passed in the intent decides
 * whether the body is a read-only label, a free numeric input, or a seek bar bounded by the
 * operation's minimum and maximum. The submit button reads the value from whichever control was
 * set up and sends it with the device id and operation id. childType links the layout choice in
 * addParentBody to the value read in onViewClicked.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.EquipmentControlItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.rxjava.rxlife.RxLife;

public class DialogControlSingleActivity extends BaseActivity {
    @BindView(R.id.layout_value)
    LinearLayout layoutValue;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.layout_scroll)
    LinearLayout layoutScroll;
    @BindView(R.id.et_input)
    EditText tvInput;
    @BindView(R.id.textview5)
    TextView tv05;
    @BindView(R.id.seeker)
    SeekBar seekBar;
    @BindView(R.id.textview)
    TextView textView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    String status;
    /**
     * Device id sent with each operation.
     */
    String sbId;
    String sbName;
    /**
     * The operation to configure; it must not be null when addParentBody runs, since every branch
     * reads it.
     */
    EquipmentControlItem.OperateListDTO item;

    /**
     * Set only for "set" operations: "scroll" for the seek bar, "input" for the text field.
     * Otherwise it stays null and submit sends an empty value.
     */
    private String childType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_control_single);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {
        super.initView();
        addParentBody();
    }

    private void addParentBody() {
        // The title is 设置 followed by the device name, or a default text when no name was given.
        textView.setText(TextUtils.isEmpty(sbName) ? "设置参数" : "设置" + sbName);
        if ("value".equals(item.getControl_type())) {
            layoutValue.setVisibility(View.VISIBLE);
            TextView textView1 = layoutValue.findViewById(R.id.textview1);
            textView1.setText(item.getName());
            // Value operations have nothing to submit, so the button is hidden.
            btnSubmit.setVisibility(View.GONE);
        } else if ("set".equals(item.getControl_type())) {
            int max = 0, min = 0;
            childType = "scroll";
            try {
                // Blank bounds count as 0. max is parsed first, so if max fails min also stays 0;
                // if only min fails, max keeps its parsed value.
                max = Integer.parseInt(TextUtils.isEmpty(item.getMaxValue()) ? "0" : item.getMaxValue());
                min = Integer.parseInt(TextUtils.isEmpty(item.getMinValue()) ? "0" : item.getMinValue());
            } catch (Exception e) {
                // unparsable bounds fall back to 0
            }
            // Both bounds at 0 means no range, so a text input starting at "0" is used instead of
            // the seek bar.
            if (max == 0 && min == 0) {
                childType = "input";
                layoutInput.setVisibility(View.VISIBLE);
                tvInput.setText("0");
            } else {
                layoutScroll.setVisibility(View.VISIBLE);
                tv05 = layoutScroll.findViewById(R.id.textview5);
                tv05.setText(min + "");
                // The seek bar runs from 0 to max − min and the label shows min + progress.
                // Example: min 10 and max 50 give setMax(40), and progress 15 shows 25.
                seekBar.setMax(max - min);
                int finalMin = min;
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        tv05.setText((finalMin + progress) + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        }
    }


    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String content = "";
                if ("scroll".equals(childType)) {
                    // The label text is sent rather than the raw progress, so the value already
                    // includes the min offset.
                    content = tv05.getText().toString().trim();
                } else if ("input".equals(childType)) {
                    content = tvInput.getText().toString().trim();
                }
                // Sends the device id, the operation id and the value; for types other than scroll
                // or input the value is empty.
                operate(sbId, item.getId(), content);
                break;
        }
    }

    /**
     * Like the panel activity, success hides the progress and shows 执行成功; this dialog stays open.
     */
    private void operate(String deviceId, String op, String value) {
        showProgress("正在执行...");
        // The entered or chosen value goes in the third argument, which the panel activity leaves
        // empty.
        EvayService.IOTOperate(deviceId, op, value)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(DialogControlSingleActivity.this))
                .subscribe(result -> {
                    // An expired session clears stored app data and opens the login route.
                    if (result.refreshToken()) {
                        hideProgress();
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    if (result == null || !result.isSuccess()) {
                        hideProgress();
                        showErrorMessage("执行失败");
                        return;
                    }
                    hideProgress();
                    showSuccessMessage("执行成功");
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("执行失败");
                });
    }
}
