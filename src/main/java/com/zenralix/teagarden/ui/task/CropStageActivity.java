/*
 * Shows the planting stages of one house and the crop models of the selected stage, and lets the
 * user move the house to another stage. The house comes in through the intent, and initView copies
 * its id and park id into houseId and parkId, which every request uses. Loading is a chain:
 * getStageType fills stages, checkStage fetches the current and suggested stage, refreshTop builds
 * one radio button per stage and checks one, and that check makes getList load the models for that
 * stage. A switch is picked through switchStages or showSwitchStageDialog and confirmed in a
 * dialog. switchStage then updates the server and reruns the chain from checkStage.
 */
package com.zenralix.teagarden.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.CropStageViewBinder;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.CropModelItem;
import com.quarobex.datasourcelib.net.evay.bean.HouseItem;
import com.quarobex.datasourcelib.net.evay.bean.StageItem;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CropStageActivity extends BaseActivity {

    /**
     * Backing list of the adapter. It is created once in initView, then cleared and refilled in
     * place by getList, so the adapter keeps the same list.
     */
    private List<CropModelItem> cropModelItems;
    /**
     * Stage that the check request returns as stage, which showSwitchStageDialog offers when it
     * differs from nowStage. After checkStage it is never null, because an empty StageItem
     * replaces a missing one.
     */
    private StageItem stage;
    /**
     * Current stage of the house. refreshTop checks the radio button whose stage id equals its id.
     */
    private StageItem nowStage;
    /**
     * Id of the stage whose models getList requests. The radio button listener sets it just before
     * each getList call.
     */
    private String stageId="";
    private String houseId;
    private String parkId;
    private List<StageItem> stages = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * View id of the radio button for the house's current stage. It is reset whenever the buttons
     * are rebuilt, so 0 means no match has been found yet.
     */
    private int checkedId;
    /**
     * Id of the first radio button, which refreshTop checks when no stage matches nowStage.
     */
    private int firstId;
    /**
     * Position picked in the switch sheet. It can index stages directly because the sheet items
     * are added in list order.
     */
    private int selectIndex;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.tv_house_top01)
    TextView tvHouseTop01;
    @BindView(R.id.tv_house_top02)
    TextView tvHouseTop02;
    @BindView(R.id.tv_house_top03)
    TextView tvHouseTop03;
    @BindView(R.id.tv_house_top04)
    TextView tvHouseTop04;
    @BindView(R.id.tv_house_top05)
    TextView tvHouseTop05;
    @BindView(R.id.tv_house_top06)
    TextView tvHouseTop06;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    @Autowired(name = "house")
    HouseItem houseItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_stage);
        ButterKnife.bind(this);
        // Sets houseItem from the "house" intent extra. initView reads it to fill the header and
        // to set houseId and parkId.
        ARouter.getInstance().inject(this);
    }


    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        super.initTopBar(topBarLayout);
        topBarLayout.setTitle("种植阶段");
        topBarLayout.addLeftBackImageButton().setOnClickListener(view -> finish());

        Button btn = topBarLayout.addRightTextButton("切换阶段", QMUIViewHelper.generateViewId());
        btn.setTextColor(getResources().getColor(R.color.color_font_app));
        btn.setTextSize(14);

        btn.setOnClickListener(view -> {
            // Ignored until getStageType has filled stages, so an empty sheet is never opened.
            if (stages == null || stages.size() == 0) return;
            switchStages();
        });
    }

    private void switchStages() {
        EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(this, false)
                .setTitle("请选择要切换阶段");
        // Sheet items follow the order of stages, so a clicked position maps straight to
        // stages.get(position).
        for (StageItem item : stages) {
            builder.addItem(item.getName());
        }


        builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
            if (stages == null || stages.size() == 0) return;
            selectIndex = position;
            dialog.dismiss();
            // The dialog carries the chosen stage's id, which switchStage sends to the server on
            // confirm.
            showDialog("确认要切换至" + stages.get(selectIndex).getName()+"吗？", stages.get(selectIndex).getId());
        }).build().show();

    }


    @Override
    public void initView() {
        super.initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Builds the list and adapter only on the first call, so a repeated initView keeps the
        // same adapter and items.
        if (cropModelItems == null) {
            cropModelItems = new ArrayList<>();
            adapter = new MultiTypeAdapter();
            adapter.setItems(cropModelItems);
            CropStageViewBinder binder = new CropStageViewBinder("1");
            adapter.register(CropModelItem.class, binder);
            recyclerView.setAdapter(adapter);
        }
        if (houseItem != null) {
            tvHouseTop01.setText(houseItem.getName());
            // Shows the crop name alone when the breed is empty, and otherwise crop and breed
            // joined by a dash, for example crop A with breed B gives "A-B".
            tvHouseTop02.setText(TextUtils.isEmpty(houseItem.getBreedName()) ? houseItem.getCropName() : houseItem.getCropName() + "-" + houseItem.getBreedName());
            tvHouseTop06.setText(houseItem.getZzjdName());
            // When no house was passed, houseId and parkId stay null and are passed as null to
            // each request.
            houseId = houseItem.getId();
            parkId = houseItem.getYqid();
        }

    }

    @Override
    public void loadData() {
        super.loadData();
        getStageType();
    }

    private void getStageType() {
        // The progress shown here stays up through checkStage and is hidden by getList, or by
        // whichever step ends the chain early.
        showProgress();
        EvayService.getStage(houseId)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // An expired login clears the stored account info and opens the login route
                    // instead of showing data.
                    if (result.refreshToken()) {
                        hideProgress();
                        AppMetaData.get()
                                .clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    if (result == null || result.getResult() == null) {
                        hideProgress();
                        showErrorMessage(TextUtils.isEmpty(result.getMsg()) ? "获取失败" : result.getMsg());
                        return;
                    }
                    if (!result.isSuccess()) {
                        hideProgress();
                        showErrorMessage(result.getMsg());
                        return;
                    }
                    // An empty stage list stops the chain: no buttons are built, and the switch
                    // button stays inert.
                    if (result.getResult().size() > 0) {
                        // Replaced in place, so the bottom sheet and refreshTop read the latest
                        // response.
                        stages.clear();
                        stages.addAll(result.getResult());
                        checkStage();
                    } else {
                        hideProgress();
                    }

                }, err -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                });
    }

    private void checkStage() {
        EvayService.checkStage(houseId)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Same login handling as in getStageType.
                    if (result.refreshToken()) {
                        hideProgress();
                        AppMetaData.get()
                                .clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    // A missing result ends the chain without an error message and only hides the
                    // progress.
                    if (result == null || result.getResult() == null) {
                        hideProgress();
                        return;
                    }
                    if (!result.isSuccess()) {
                        showErrorMessage(result.getMsg());
                        hideProgress();
                        return;
                    }
                    // Missing stages are replaced by empty StageItems, so refreshTop and
                    // showSwitchStageDialog can read their ids without null checks on the items.
                    stage = result.getResult()
                            .getStage() != null ? result.getResult()
                            .getStage() : new StageItem();
                    nowStage = result.getResult()
                            .getNowStage() != null ? result.getResult()
                            .getNowStage() : new StageItem();
                    // Rebuilds the buttons before any dialog opens, so the screen behind the
                    // dialog already shows the current stage.
                    refreshTop();
                    // The server decides through isShowMsg whether to suggest a switch.
                    // showSwitchStageDialog still skips the dialog when the ids match.
                    if (result.getResult().isShowMsg()) {
                        showSwitchStageDialog();
                    }


                }, err -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                });
    }

    private void refreshTop() {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 40 to the right of each button and 10 above and below. One
        // LayoutParams object is shared by all buttons.
        lp.setMargins(0, 10, 40, 10);
        // Clears the buttons from any earlier call, for example after a switch, and their
        // checkedId, so the first button is checked when no stage matches the new nowStage.
        radiogroup.removeAllViews();
        checkedId = 0;
        for (int i = 0; i < stages.size(); i++) {
            // The button is inflated without a parent, so the layout's own layout attributes are
            // dropped and lp, set below, is used instead.
            RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.view_groupbutton_stage, null);
            radioButton.setText(stages.get(i)
                    .getName());
            radioButton.setLayoutParams(lp);
            radiogroup.addView(radioButton);
            // getId is read after addView because RadioGroup gives a RadioButton that has no id a
            // generated one when it is added.
            if (i == 0) {
                firstId = radioButton.getId();
            }
            // Example: with stages A, B, C and nowStage B, checkedId ends as B's button id. With
            // an empty nowStage no id matches, so the fallback below checks A.
            if (stages.get(i)
                    .getId()
                    .equals(nowStage.getId())) {
                checkedId = radioButton.getId();
            }
            // Copied into an effectively final local, so each listener keeps its own position.
            int index = i;
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Unchecking the previous button also fires its listener, so only the newly
                // checked button loads data.
                if (!isChecked) return;
                stageId = stages.get(index)
                        .getId();
                getList();

            });
        }
        if (checkedId == 0) {
            checkedId = firstId;
        }
        // Checking a button fires its listener, which sets stageId and calls getList. That is what
        // hides the progress started in getStageType.
        radiogroup.check(checkedId);

    }


    /**
     * Loads the crop models of stageId for the house and park and shows them, or shows the empty
     * view when there are none.
     */
    private void getList() {
        EvayService.getCropStage(parkId, houseId, stageId)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // Hidden first because this is the last request of the load chain, whatever
                    // the result.
                    hideProgress();
                    if (result.refreshToken()) {
                        AppMetaData.get()
                                .clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    // On any failure branch the previous rows stay listed, since the list is only
                    // cleared on success.
                    if (result == null || result.getResult() == null) {
                        showErrorMessage("获取失败");
                        return;
                    }
                    if (!result.isSuccess()) {
                        showErrorMessage(result.getMsg());
                        return;
                    }
                    // The list is cleared before the result is checked, and the adapter is
                    // notified either way, so no stale rows stay behind the empty view.
                    cropModelItems.clear();
                    // A null or empty model list counts as no data for the stage.
                    if (result.getResult()
                            .getModelList() != null && result.getResult()
                            .getModelList()
                            .size() > 0) {
                        emptyView.hide();
                        cropModelItems.addAll(result.getResult()
                                .getModelList());
                        adapter.notifyDataSetChanged();

                    } else {
                        emptyView.show("该阶段暂无种植模型数据", null);
                        adapter.notifyDataSetChanged();
                    }

                }, err -> {
                    hideProgress();
                    showErrorMessage("获取失败");
                });
    }


    private void showSwitchStageDialog() {
        // Example: stage "s2" against nowStage "s1" shows the dialog with the suggested stage's
        // name formatted into switch_stage. An empty id on either side, or equal ids, shows
        // nothing.
        if (TextUtils.isEmpty(stage.getId()) || TextUtils.isEmpty(nowStage.getId()) || stage.getId()
                .equals(nowStage.getId())) return;
        showDialog(String.format(getString(R.string.switch_stage), stage.getName()), stage.getId());

    }

    /**
     * content is the question shown to the user, and id is the stage the house moves to when the
     * user confirms.
     */
    private void showDialog(String content, String id) {
        new EvayCommonDialog.CommonDialogBuilder(this).setTitle("提示")
                .setContent(content)
                .setGravity(Gravity.CENTER)
                .setBtntext("切换")
                .setCallback(dialog -> dialog.dismiss())
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setCallback(dialog -> {
                    dialog.dismiss();
                    switchStage(id);
                })
                .create(R.style.FFDialogTheme)
                .show();
    }

    /**
     * Sends the chosen stage for this house. On success it reruns checkStage so the buttons and
     * list follow the new current stage, and it posts a "stage_update" event on RxBus2 for any
     * subscriber.
     */
    private void switchStage(String id) {
        // This progress is hidden by the rerun chain through getList, or by the failure branches
        // below.
        showProgress(getString(R.string.load_wait));
        EvayService.updateStage(houseId, id)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.refreshToken()) {
                        hideProgress();
                        AppMetaData.get()
                                .clearAllinfo();
                        ARouter.getInstance()
                                .build("/app/login")
                                .navigation();
                        return;
                    }
                    // A missing result hides the progress without a message and leaves the display
                    // as it was.
                    if (result == null || result.getResult() == null) {
                        hideProgress();
                        return;
                    }
                    if (!result.isSuccess()) {
                        hideProgress();
                        showErrorMessage(result.getMsg());
                        return;
                    }
                    checkStage();
                    // Posted as soon as checkStage starts, not after it finishes, so subscribers
                    // may react before this screen has refreshed.
                    RxBus2.get()
                            .post(new EventBean("stage_update"));
                }, err -> {
                    hideProgress();
                    showErrorMessage("切换失败");
                });
    }
}
