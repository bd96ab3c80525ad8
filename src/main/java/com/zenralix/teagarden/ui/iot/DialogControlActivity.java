/*
 * Shows a dialog-styled control panel for one device. It loads the device's modules for the id
 * from the intent, makes one tab per module, and draws the selected module's entries as read-only
 * values, numeric inputs or rows of operation buttons. Every input or button first asks for
 * confirmation; only then does operate send the command. A successful command calls
 * getDetail(false), which reloads the modules, reports success and redraws the current tab. The
 * network callback, the tab listener and the redraw all share mItem and index, so mItem has to be
 * loaded before any tab body is drawn.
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.IOTModuleItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.rxjava.rxlife.RxLife;

import java.util.List;

public class DialogControlActivity extends BaseActivity {
    @BindView(R.id.dialog_layout)
    LinearLayout dialogLayout;
    @BindView(R.id.textview)
    TextView textView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    /**
     * Device id from the intent; it is the query key for getDetail, while each operation uses the
     * entry's own id.
     */
    String id;
    /**
     * Header title; an empty value falls back to the default device title.
     */
    String name;
    /**
     * Modules from the last successful load; each becomes a tab, and every reload replaces the
     * list.
     */
    private List<IOTModuleItem> mItem;
    /**
     * Selected tab position; the tab click listener sets it and a reload reuses it to redraw the
     * same module.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_control);
        ButterKnife.bind(this);
        // Injection sets id, and getDetail needs id as its query key, so injection must be done
        // before the first load.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The first load passes true, so it shows a progress indicator, builds the tabs and shows
        // no success message.
        getDetail(true);
    }

    public void getDetail(boolean isInit) {
        if (isInit) {
            showProgress("面板初始化中...");
        }
        // RxLife.asOnMain ties the request to this activity's lifecycle and delivers callbacks on
        // the main thread; RxHelper.handleThread supplies the scheduling.
        EvayService.getWaterFertilizer(id)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Progress is hidden first on every outcome. This also ends the progress that
                    // operate leaves showing before it calls getDetail(false).
                    hideProgress();
                    // An expired session clears stored app data and opens the login route instead
                    // of drawing anything.
                    if (result.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    // A missing, failed or empty result leaves the panel as it was and shows no
                    // message.
                    if (result == null || result.getResult() == null) {
                        return;
                    }
                    if (!result.isSuccess()) {
                        return;
                    }
                    mItem = result.getResult();
                    if (mItem.size() == 0) {
                        return;
                    }
                    // Only reloads that follow a command report success; the initial load stays
                    // silent.
                    if (!isInit) {
                        showSuccessMessage("执行成功");
                    }
                    refresh(isInit);
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                });
    }

    /**
     * Makes the panel visible and redraws the body for the selected module. With isInit it first
     * sets the title and builds one tab per module. On reloads (isInit false) the existing tabs
     * stay and only the body is rebuilt.
     */
    private void refresh(boolean isInit) {
        dialogLayout.setVisibility(View.VISIBLE);
        if (isInit) {
            textView.setText(TextUtils.isEmpty(name) ? "水肥机设备" : name);
            for (IOTModuleItem item : mItem) {
                mTabSegment.addTab(mTabSegment.tabBuilder().setText(item.getName()).setSelectColor(ContextCompat.getColor(DialogControlActivity.this, R.color.color_font_main)).build(DialogControlActivity.this));
            }
            // The 16dp value both spaces the tabs in scroll mode and pads the segment on the left
            // and right.
            int space = QMUIDisplayHelper.dp2px(DialogControlActivity.this, 16);
            mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(DialogControlActivity.this, 2), false, true));
            mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
            mTabSegment.setItemSpaceInScrollMode(space);
            mTabSegment.setPadding(space, 0, space, 0);
            //index默认为0
            mTabSegment.selectTab(0);
            // A tab click stores the position in the index field and rebuilds the body from the
            // module at that position.
            mTabSegment.setOnTabClickListener((tabView, index) -> {
                this.index = index;
                layout.removeAllViews();
                addParentBody(layout, mItem, index);
                return false;
            });
        }
        //循环参数，置空
        layout.removeAllViews();
        // Uses the stored index, so the tab the user chose stays shown after a reload. The index
        // must still fall within the reloaded module list.
        addParentBody(layout, mItem,index);
    }

    /**
     * Adds one view per entry of the module at index. "value" entries show the sensor name and its
     * reading, "set" entries show an editable number with a send control, and "switch" entries
     * show their operations as buttons. Entries of any other type are skipped.
     */
    private void addParentBody(LinearLayout layout, List<IOTModuleItem> list, int index) {
        List<IOTModuleItem.DataDTO> bigList = list.get(index).getData();
        for (IOTModuleItem.DataDTO dto : bigList) {
            if ("value".equals(dto.getType())) {
                View v = View.inflate(this, R.layout.view_iot_show, null);
                TextView textView1 = v.findViewById(R.id.textview1);
                TextView textView2 = v.findViewById(R.id.textview2);
                textView1.setText(dto.getSensor_name());
                // A missing status shows an empty text; otherwise the value and unit are joined,
                // e.g. value "25" and unit "℃" give "25℃".
                textView2.setText(dto.getStatus() == null ? "" : dto.getStatus().getValue() + dto.getStatus().getUnit());
                layout.addView(v);
            } else if ("set".equals(dto.getType())) {
                View v = View.inflate(this, R.layout.view_iot_input, null);
                TextView textView1 = v.findViewById(R.id.textview1);
                EditText editText = v.findViewById(R.id.et_input);
                TextView textView2 = v.findViewById(R.id.textview2);
                TextView textView3 = v.findViewById(R.id.textview3);
                textView1.setText(dto.getSensor_name());
                // The unit is written into textView2 so the click handler can read it back for the
                // confirmation text.
                textView2.setText(dto.getStatus() == null ? "" : "" + dto.getStatus().getUnit());
                // The input starts at "0" when the entry has no status or an empty value.
                editText.setText(dto.getStatus() == null ? "0" : TextUtils.isEmpty(dto.getStatus().getValue()) ? "0" : dto.getStatus().getValue());
                // Empty input does nothing; otherwise the trimmed text is the command. For
                // example, name "EC", input "12" and unit "ms" give the confirmation label
                // "EC：12ms".
                textView3.setOnClickListener(v1 -> {
                    String content = editText.getText().toString().trim();
                    String unit = textView2.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    showOpDialog(dto.getId(), content, dto.getSensor_name() + "：" + content + unit);
                });
                layout.addView(v);
            } else if ("switch".equals(dto.getType())) {
                View v = View.inflate(this, R.layout.view_iot_switch, null);
                TextView name = v.findViewById(R.id.textview);
                LinearLayout layout2 = v.findViewById(R.id.layout);
                name.setText(dto.getSensor_name());
                LinearLayout linearLayout = null;
                // Like the other branches, a missing status counts as no status.
                String status = dto.getStatus() == null ? "" : dto.getStatus().getValue();
                if (dto.getOperateList() == null) {
                    // A switch without operations gets no row; the entries after it are still
                    // drawn.
                    continue;
                }
                // Example: six operations create a row at i = 0 and another at i = 4, holding four
                // and two buttons. The first pass always creates a row, so linearLayout is set
                // before any addView.
                for (int i = 0; i < dto.getOperateList().size(); i++) {
                    // four operation buttons per row
                    if (i % 4 == 0) {
                        linearLayout = new LinearLayout(this);
                        layout2.addView(linearLayout);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 10 above and 20 to the right of each button.
                    params.setMargins(0, 10, 20, 0);
                    TextView child = (TextView) View.inflate(this, R.layout.view_iot_operation, null);
                    child.setTag(dto.getOperateList().get(i).getId());
                    // With no known state (empty or "no"), the off, stop and close buttons are
                    // drawn as active. Otherwise only the button whose id equals the status is
                    // active; e.g. status "on" with ids "on" and "off" highlights "on".
                    if(TextUtils.isEmpty(status)||"no".equals(status)){
                        if("off".equals(dto.getOperateList().get(i).getId()) || "stop".equals(dto.getOperateList().get(i).getId()) || "close".equals(dto.getOperateList().get(i).getId())){
                            child.setBackgroundResource(R.drawable.bg_radius3_green);
                            child.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            child.setBackgroundResource(R.drawable.bg_radius3_white_border_gray);
                            child.setTextColor(getResources().getColor(R.color.color_font_gray));
                        }
                    }else {
                        if (status.equals(dto.getOperateList().get(i).getId())) {
                            child.setBackgroundResource(R.drawable.bg_radius3_green);
                            child.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            child.setBackgroundResource(R.drawable.bg_radius3_white_border_gray);
                            child.setTextColor(getResources().getColor(R.color.color_font_gray));
                        }
                    }
                    child.setText(dto.getOperateList().get(i).getName());
                    child.setLayoutParams(params);
                    // finalI captures this loop position, so the click confirms and sends the id
                    // of that same operation.
                    int finalI = i;
                    child.setOnClickListener(v1 -> {
                        showOpDialog(dto.getId(), dto.getOperateList().get(finalI).getId(), dto.getSensor_name() + dto.getOperateList().get(finalI).getName());
                    });
                    linearLayout.addView(child);
                }
                layout.addView(v);
            }
        }
    }

    /**
     * A tap on the layout_body area closes the activity.
     */
    @OnClick({R.id.layout_body})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_body:
                finish();
                break;
        }
    }

    /**
     * Builds a confirmation dialog that names the action in 【】. The final callback dismisses the
     * dialog and then calls operate with the same arguments.
     */
    private void showOpDialog(String waterFartilizerId, String op, String deviceName) {
        new EvayCommonDialog.CommonDialogBuilder(DialogControlActivity.this)
                .setTitle("提示")
                .setContent("确认执行【" + deviceName + "】操作？")
                .setGravity(Gravity.CENTER)
                .setBtntext("确定")
                .setCallback(Dialog::dismiss)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setCallback(dialog1 -> {
                    dialog1.dismiss();
                    operate(waterFartilizerId, op, deviceName);
                })
                .create(R.style.FFDialogTheme)
                .show();
    }

    /**
     * On success the progress stays up, and getDetail(false) reloads the modules, hides it and
     * reports success. On a failed result or an error the progress is hidden here and a failure
     * message is shown.
     */
    private void operate(String waterFartilizerId, String op, String deviceName) {
        showProgress("正在执行...");
        // The third argument is empty because the command is carried in op, either the
        // operation id or the entered content.
        EvayService.IOTOperate(waterFartilizerId, op,"")
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(DialogControlActivity.this))
                .subscribe(result -> {
                    // An expired session clears stored app data and opens the login route, with no
                    // reload.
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
                    getDetail(false);
                }, throwable -> {
                    hideProgress();
                    showErrorMessage("执行失败");
                });
    }
}
