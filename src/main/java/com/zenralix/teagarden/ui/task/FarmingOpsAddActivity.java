/*
 * Records one farming operation. It builds an input form chosen by tabType, lets the user attach
 * up to nine images, uploads those images one at a time, and then posts the form to the server.
 * initView puts the form into layoutOps through refreshLayout and sets up the image grid through
 * initPics. On submit, the image paths are copied into images and upload chains itself once per
 * file, collecting server file ids in fileIds before it calls submit; with no images, submit runs
 * directly. submit reads the form into request fields keyed by tabType, and netRequest sends them,
 * posting an event on RxBus2 and finishing after a successful save.
 */
package com.zenralix.teagarden.ui.task;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.ImageViewBinder;
import com.zenralix.teagarden.support.negine.GlideEngine;
import com.zenralix.teagarden.support.view.EvayCommonDialog;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.helper.RxHelper;
import com.quarobex.corelib.utils.DateUtils;
import com.quarobex.corelib.utils.NumDecimalTextWatcher;
import com.quarobex.corelib.views.EvayBottomSheet;
import com.quarobex.datasourcelib.net.evay.EvayService;
import com.quarobex.datasourcelib.net.evay.bean.ImageBean;
import com.quarobex.datasourcelib.support.AppMetaData;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import android.os.Build;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 农事作业新增页面
 */
public class FarmingOpsAddActivity extends BaseActivity {

    @BindView(R.id.evay_topbar)
    QMUITopBarLayout topbar;
    /**
     * Holds one inflated form at a time; refreshLayout empties it before adding childView.
     */
    @BindView(R.id.layout_ops)
    LinearLayout layoutOps;
    @BindView(R.id.layout_body)
    QMUILinearLayout layoutBody;
    /**
     * Four-column grid showing the picked images followed by the add button, built by initPics.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter;
    /**
     * Backing list of the image grid. Picked images (type "0") are inserted at the front and
     * addItem, when present, sits at the end, so an image's adapter position equals its index in
     * the URL list built for the viewer.
     */
    Items infoItems;
    /**
     * Add-button placeholder with an empty URL and type "1"; it is removed from infoItems while
     * nine images are shown and appended again after a delete.
     */
    ImageBean addItem;
    /**
     * Server file ids from the current submit, each followed by a comma, e.g. two uploads give
     * "id1,id2,"; emptied at the start of every submit.
     */
    private StringBuffer fileIds = new StringBuffer();
    /**
     * Local paths of the picked images, rebuilt from infoItems on each submit and uploaded in list
     * order.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Index of the next file in images to upload. It returns to 0 after every file has uploaded
     * and when an upload fails, so the next submit uploads every file again.
     */
    private int alreadyUploadNum;
    /**
     * Most images one record may carry; the grid shows at most this many items.
     */
    int SIZE_MAX = 9;
    /**
     * Free image slots, passed to the gallery as its selection limit, lowered after a pick and
     * raised after a delete.
     */
    int sizeRemain = SIZE_MAX;
    /**
     * Sent unchanged as the last argument of every addFarming call.
     */
    private String end = "0";

    /**
     * Read only in submit, which copies it into dpUseIdSnapshot for the request.
     */
    String dpUseId;
    private String dpUseIdSnapshot;
    /**
     * Code that picks both the form layout and the fields submit reads: "001" to "005", "999", or
     * any other value, which gets the generic form with tabTypeStr as its item name.
     */
    String tabType;
    /**
     * Request fields filled by submit and read by netRequest; each branch of submit sets only its
     * own fields, so the rest keep whatever they held before, null on the first submit.
     */
    private String opType;
    private String opDate;
    private String typeFlag;
    private String fertilizerName;
    private String effectiveContent;
    private String usageAmount;
    private String jsTemperature;
    private String dzCrop;
    private String dzBreed;
    private String jsUsage;
    private String syMedicineName;
    private String syUsage;
    private String syDisease;
    private String syType;
    private String harvestAmount;
    private String salePrice;
    private String itemName;
    private String remark;
    private String valueList;

    /**
     * Title of the top bar, with "添加" shown when empty, and the prefilled item name for an
     * unlisted tabType.
     */
    String tabTypeStr;
    /**
     * Copy of fileIds taken in submit and sent as the request's file id list.
     */
    private String fileIdsText;

    /**
     * Form inflated by refreshLayout; submit finds its inputs by id, so the ids it looks up must
     * exist in the layout chosen for the same tabType.
     */
    private View childView;

    private String kqwd;// 空气温度
    private String kqsd;// 空气湿度
    private String co2;// CO2
    private String gz;// 光照
    private String trsd;// 土壤湿度
    private String trwd;// 土壤温度
    private String ph;// pH
    private String ec;// EC
    private String secondType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farming_ops_add);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // initPics seeds the grid with addItem, so addItem must be set before the grid is built.
        addItem = new ImageBean("", "1");
    }

    @Override
    public void initView() {
        super.initView();
        topbar.setTitle(TextUtils.isEmpty(tabTypeStr) ? "添加" : tabTypeStr);
        //根据tabType区分类型刷新视图
        refreshLayout();
        initPics();
    }

    @Override
    public void initTopBar(QMUITopBarLayout mTopBar) {
        super.initTopBar(mTopBar);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Inflates the form for tabType, sets its date field to today in FORMAT_TYPE_9 with a date
     * picker on tap, and pairs each preset radio group with its input box. Branch "999" and the
     * fallback share layout_ops_other; only the fallback prefills the item name with tabTypeStr.
     */
    private void refreshLayout() {
        // The bottom sheet reads list when tapped, so rb01 and rb02 can change its choices later
        // by refilling this same list object.
        if ("001".equals(tabType)) {// 施肥
            childView = View.inflate(this, R.layout.layout_ops_sf, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            List<String> list = new ArrayList<>();
            list.add("氮肥");
            list.add("磷肥");
            list.add("钾肥");
            list.add("复合肥");
            list.add("有机肥");
            list.add("其他");
            EditText tv03 = childView.findViewById(R.id.tv03);
            TextView tv03_info = childView.findViewById(R.id.tv03_info);
            // The first fertilizer type is shown as the default choice.
            tv03_info.setText(list.get(0));
            tv03_info.setOnClickListener(v -> {
                EvayBottomSheet.BottomListChooseSheetBuilder builder = new EvayBottomSheet.BottomListChooseSheetBuilder(this, false)
                        .setTitle("请选择");
                for (String type : list) {
                    builder.addItem(type);
                }
                builder.setOnSheetItemClickListener((dialog, itemView, position) -> {
                    dialog.dismiss();
                    tv03_info.setText(list.get(position));
                    // Only the last entry, 其他, reveals tv03 for a typed name; any other entry
                    // hides and empties it, so submit falls back to the label in tv03_info.
                    if (position == list.size() - 1) {
                        tv03.setVisibility(View.VISIBLE);
                    } else {
                        tv03.setVisibility(View.INVISIBLE);
                        tv03.setText("");
                    }
                });
                builder.build().show();
            });
            EditText tv04 = childView.findViewById(R.id.tv04);
            RadioButton rbType1 = childView.findViewById(R.id.rb_yl11);
            RadioButton rbType2 = childView.findViewById(R.id.rb_yl12);
            RadioButton rbType3 = childView.findViewById(R.id.rb_yl13);
            RadioGroup radioGroupType1 = childView.findViewById(R.id.rg_yl1);
            // The first dose button is checked at once, so tv04 starts out holding that button's
            // label.
            dealRbUI(rbType1, tv04, true);
            dealRbUI(rbType2, tv04, false);
            dealRbUI(rbType3, tv04, false);
            dealRgUI(radioGroupType1, tv04);

            // Checking rb01 restores the six types and shows rg_yl1 with its first button
            // re-checked; submit sends typeFlag "1" while rb01 is checked and "2" otherwise.
            RadioButton rb01 = childView.findViewById(R.id.rb01);
            rb01.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    list.clear();
                    list.add("氮肥");
                    list.add("磷肥");
                    list.add("钾肥");
                    list.add("复合肥");
                    list.add("有机肥");
                    list.add("其他");
                    tv03_info.setText(list.get(0));
                    childView.findViewById(R.id.rg_yl1).setVisibility(View.VISIBLE);
                    childView.findViewById(R.id.rg_yl2).setVisibility(View.GONE);
                    RadioButton rbLeft = childView.findViewById(R.id.rb_yl11);
                    RadioButton rbRight = childView.findViewById(R.id.rb_yl12);
                    RadioButton rbOther = childView.findViewById(R.id.rb_yl13);
                    RadioGroup radioGroup = childView.findViewById(R.id.rg_yl1);
                    dealRbUI(rbLeft, tv04, true);
                    dealRbUI(rbRight, tv04, false);
                    dealRbUI(rbOther, tv04, false);
                    dealRgUI(radioGroup, tv04);
                }
            });
            // Checking rb02 narrows the list to two types and swaps in rg_yl2, whose first button
            // is checked so tv04 takes its label; tv04 is shared by both dose groups.
            RadioButton rb02 = childView.findViewById(R.id.rb02);
            rb02.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    list.clear();
                    list.add("水溶肥");
                    list.add("其他");
                    tv03_info.setText(list.get(0));
                    childView.findViewById(R.id.rg_yl1).setVisibility(View.GONE);
                    childView.findViewById(R.id.rg_yl2).setVisibility(View.VISIBLE);
                    RadioButton rbLeft = childView.findViewById(R.id.rb_yl21);
                    RadioButton rbRight = childView.findViewById(R.id.rb_yl22);
                    RadioGroup radioGroup = childView.findViewById(R.id.rg_yl2);
                    dealRbUI(rbLeft, tv04, true);
                    dealRbUI(rbRight, tv04, false);
                    dealRgUI(radioGroup, tv04);
                }
            });
            // tv05 and tv06 each get their own preset group, with the first button checked.
            EditText tv05 = childView.findViewById(R.id.tv05);
            EditText tv06 = childView.findViewById(R.id.tv06);
            RadioButton radioButtonSW1 = childView.findViewById(R.id.rb_sw01);
            RadioButton radioButtonSW2 = childView.findViewById(R.id.rb_sw02);
            RadioGroup radioGroupSW = childView.findViewById(R.id.rg_sw);
            dealRbUI(radioButtonSW1, tv05, true);
            dealRbUI(radioButtonSW2, tv05, false);
            dealRgUI(radioGroupSW, tv05);

            RadioButton radioButtonSL1 = childView.findViewById(R.id.rb_sl01);
            RadioButton radioButtonSL2 = childView.findViewById(R.id.rb_sl02);
            RadioButton radioButtonSL3 = childView.findViewById(R.id.rb_sl03);
            RadioGroup radioGroupSL = childView.findViewById(R.id.rg_sl);
            dealRbUI(radioButtonSL1, tv06, true);
            dealRbUI(radioButtonSL2, tv06, false);
            dealRbUI(radioButtonSL3, tv06, false);
            dealRgUI(radioGroupSL, tv06);
        } else if ("002".equals(tabType)) {
            childView = View.inflate(this, R.layout.layout_ops_dz, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
        } else if ("003".equals(tabType)) {
            childView = View.inflate(this, R.layout.layout_ops_js, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });

            // Three input boxes, each paired with a preset group whose first button is
            // pre-checked.
            EditText etGz = childView.findViewById(R.id.tv02);
            EditText etJsWd = childView.findViewById(R.id.tv03);
            EditText etCxds = childView.findViewById(R.id.tv04);

            RadioButton rbGz1 = childView.findViewById(R.id.rb01);
            RadioButton rbGz2 = childView.findViewById(R.id.rb02);
            RadioButton rbGz3 = childView.findViewById(R.id.rb03);
            RadioGroup radioGroupGz = childView.findViewById(R.id.rg01);
            dealRbUI(rbGz1, etGz, true);
            dealRbUI(rbGz2, etGz, false);
            dealRbUI(rbGz3, etGz, false);
            dealRgUI(radioGroupGz, etGz);

            RadioButton rbWd1 = childView.findViewById(R.id.rb04);
            RadioButton rbWd2 = childView.findViewById(R.id.rb05);
            RadioGroup radioGroupWd = childView.findViewById(R.id.rg02);
            dealRbUI(rbWd1, etJsWd, true);
            dealRbUI(rbWd2, etJsWd, false);
            dealRgUI(radioGroupWd, etJsWd);

            RadioButton rbDs1 = childView.findViewById(R.id.rb06);
            RadioButton rbDs2 = childView.findViewById(R.id.rb07);
            RadioGroup radioGroupDs = childView.findViewById(R.id.rg03);
            dealRbUI(rbDs1, etCxds, true);
            dealRbUI(rbDs2, etCxds, false);
            dealRgUI(radioGroupDs, etCxds);
        } else if ("004".equals(tabType)) {
            childView = View.inflate(this, R.layout.layout_ops_sy, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
        } else if ("005".equals(tabType)) {
            childView = View.inflate(this, R.layout.layout_ops_cz, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
        } else if ("999".equals(tabType)) {// 其他
            childView = View.inflate(this, R.layout.layout_ops_other, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
        } else {
            childView = View.inflate(this, R.layout.layout_ops_other, null);
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText etItemName = childView.findViewById(R.id.tv02);
            etItemName.setText(tabTypeStr);
            tv01.setText(DateUtils.getCurrentDate(DateUtils.FORMAT_TYPE_9));
            tv01.setOnClickListener(v -> {
                DateUtils.showDatePickerDialog(FarmingOpsAddActivity.this, 0, tv01,
                        Calendar.getInstance(Locale.CHINA), true);
            });
        }
        if (childView == null) {
            return;
        }
        // Removing the old views keeps a single form in layoutOps if the layout is rebuilt.
        if (layoutOps.getChildCount() != 0) {
            layoutOps.removeAllViews();
        }
        layoutOps.addView(childView);
    }

    /**
     * Makes rb copy its label into edt whenever it becomes checked. The listener is attached
     * before the optional setChecked, so a pre-checked button fills edt at once; for example, the
     * first dose option writes its label into tv04 when the form opens.
     */
    private void dealRbUI(RadioButton rb, EditText edt, boolean isChecked) {
        rb.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            if (isChecked1) {
                edt.setText(rb.getText());
            }
        });
        if (isChecked) {
            rb.setChecked(true);
        }
    }

    /**
     * Pairs edt with radioGroup through a NumDecimalTextWatcher, whose callback passes 0 to
     * radioGroup.check.
     */
    private void dealRgUI(RadioGroup radioGroup, EditText edt) {
        edt.addTextChangedListener(new NumDecimalTextWatcher(edt).onclick(v -> {
            //如果编辑框编辑了数据，则清除单选按钮的选中状态
            radioGroup.check(0);
        }));
    }

    /**
     * Sets a four-column layout and, only on the first call while infoItems is null, builds the
     * adapter with addItem as the sole item. The binder callback passes the item position and a
     * click type: 0 deletes after a confirmation dialog, 1 opens the viewer, 2 asks for
     * permissions and then opens the gallery.
     */
    private void initPics() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        if (infoItems == null) {
            infoItems = new Items();
            infoItems.add(addItem);
            adapter = new MultiTypeAdapter();
            adapter.setItems(infoItems);
            ImageViewBinder binder = new ImageViewBinder();
            adapter.register(ImageBean.class, binder);
            binder.setOnclick((position, clickType) -> {
                //type   2:add   0:delete
                switch (clickType) {
                    case 0:
                        Log.i("qsq", "删除");
                        new EvayCommonDialog
                                .CommonDialogBuilder(FarmingOpsAddActivity.this)
                                .setTitle("温馨提示")
                                .setContent("确认删除这张图片吗？")
                                .setGravity(Gravity.CENTER)
                                .setBtntext("删除")
                                .setCallback(Dialog::dismiss)
                                .setCanceledOnTouchOutside(true)
                                .setCancelable(true)
                                .setCallback(dialog -> {
                                    dialog.dismiss();
                                    // Deleting frees a slot. When the list drops to eight items
                                    // with no add button, as after deleting from a full grid of
                                    // nine images, addItem is appended so it stays at the end.
                                    sizeRemain++;
                                    infoItems.remove(position);
                                    if (infoItems.size() == SIZE_MAX - 1 && !infoItems.contains(addItem)) {
                                        infoItems.add(addItem);
                                    }
                                    adapter.notifyDataSetChanged();
                                })
                                .create(R.style.FFDialogTheme)
                                .show();
                        break;
                    case 1:
                        //查看图片
                        List<String> urls = new ArrayList<>();
                        // Only type "0" items become URLs; because addItem is kept last, a tapped
                        // image's position is also its index in urls, e.g. tapping the third image
                        // opens urls.get(2).
                        for (int i = 0; i < infoItems.size(); i++) {
                            ImageBean item = (ImageBean) infoItems.get(i);
                            if ("0".equals(item.getType())) {//非添加按钮
                                urls.add(item.getUrl());
                            }
                        }
                        ARouter.getInstance().build("/app/image")
                                .withSerializable("urls", (Serializable) urls)
                                .withInt("position", position)
                                .navigation();
                        break;
                    case 2:
                        // The gallery opens only when the permission request reports all three
                        // granted; a refusal does nothing.
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                                .as(RxLife.asOnMain(this))
                                .subscribe(granted -> {
                                    if (granted) {//权限请求成功
                                        PictureSelector.create(this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                                .isAndroidQTransform(true)
                                                .maxSelectNum(sizeRemain)
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(List<LocalMedia> result) {
                                                        List<String> items = new ArrayList<>();
                                                        for (LocalMedia media : result) {
                                                            // From Android Q on, the path from getAndroidQToPath
                                                            // is kept, otherwise the plain path; upload later
                                                            // opens each path as a File.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                items.add(media.getAndroidQToPath());
                                                            } else {
                                                                items.add(media.getPath());
                                                            }
                                                        }
                                                        for (String path : items) {
                                                            // Each path is inserted at index 0, so a batch
                                                            // appears in reverse pick order ahead of older
                                                            // images and addItem stays last.
                                                            infoItems.add(0, new ImageBean(path, "0"));
                                                            Log.i("qsq", "-------:" + path);
                                                        }
                                                        if (items.size() > 0) {
                                                            sizeRemain = sizeRemain - items.size();
                                                        }
                                                        // Example: six images plus addItem make seven items;
                                                        // picking three gives ten, above SIZE_MAX, so
                                                        // addItem is removed, leaving nine images and
                                                        // sizeRemain at 0.
                                                        if (infoItems.size() > SIZE_MAX) {
                                                            infoItems.remove(addItem);
                                                        }
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                    }
                                }, Throwable::printStackTrace);
                        break;
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Handles the submit button. fileIds is emptied first so that ids from an earlier attempt are
     * not sent again.
     */
    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                //先看有没有图片，有图片先上传再保存，没图片直接保存
                fileIds.delete(0, fileIds.length());
                // More than one item means at least one image, since addItem alone is the only
                // one-item state; images is then refilled with the local paths in grid order.
                if (infoItems.size() > 1) {
                    if (images != null) {
                        images.clear();
                    }
                    for (int i = 0; i < infoItems.size(); i++) {
                        if (((ImageBean) infoItems.get(i)).getType().equals("0")) {
                            images.add(((ImageBean) infoItems.get(i)).getUrl());
                        }
                    }
                    // upload hides this progress before calling submit(false), so the save itself
                    // runs without a second dialog.
                    showProgress(getString(R.string.upload_wait));
                    upload();
                } else {
                    // 提交数据
                    submit(true);
                }
                break;
        }
    }

    /**
     * Uploads images[alreadyUploadNum] and on success calls itself for the next index, so files go
     * one after another and fileIds keeps their order. If the index is already at or past the end,
     * including an empty list, it only hides the progress.
     */
    private void upload() {
        if (alreadyUploadNum >= images.size()) {
            hideProgress();
            return;
        }
        EvayService.upload(new File(images.get(alreadyUploadNum)))
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(uploadItemEvayResult -> {
                    Log.i("qsq", uploadItemEvayResult.toString());
                    // A missing response or result counts as a failure: counter reset, progress
                    // hidden, message shown.
                    if (uploadItemEvayResult == null || uploadItemEvayResult.getResult() == null) {
                        alreadyUploadNum = 0;
                        hideProgress();
                        showErrorMessage("上传失败");
                        return;
                    }
                    // A session that needs a new token clears stored app info and opens the login
                    // route; no further files are uploaded.
                    if (uploadItemEvayResult.refreshToken()) {
                        AppMetaData.get().clearAllinfo();
                        ARouter.getInstance().build("/app/login").navigation();
                        return;
                    }
                    if (uploadItemEvayResult.isSuccess()) {
                        // Example with three images: successes move the index 0 to 1 to 2 to 3; at
                        // 3 the counter resets and submit(false) sends all three ids.
                        alreadyUploadNum++;
                        fileIds.append(uploadItemEvayResult.getResult().getFileId()).append(",");
                        Log.i("qsq", "上传成功" + fileIds);
                        if (alreadyUploadNum >= images.size()) {
                            Log.i("qsq", "全部上传成功" + fileIds);
                            alreadyUploadNum = 0;
                            hideProgress();
                            // 提交数据
                            submit(false);
                        } else {
                            upload();
                        }
                    } else {
                        // A server rejection shows the server's message and resets the counter
                        // like any other failure.
                        alreadyUploadNum = 0;
                        hideProgress();
                        showErrorMessage(uploadItemEvayResult.getMsg());
                    }
                }, throwable -> {
                    // Any upload error stops the chain. alreadyUploadNum returns to 0, so a later
                    // submit uploads every file again (submit clears the ids gathered so far).
                    alreadyUploadNum = 0;
                    hideProgress();
                    showErrorMessage("上传失败");
                    Log.i("qsq", "throwable");
                });
    }

    /**
     * Copies dpUseId, tabType and the joined file ids into request fields, then reads the current
     * form for tabType. Some branches check required values and return with a message before
     * netRequest is reached; isShow only decides whether netRequest shows a progress dialog.
     */
    private void submit(boolean isShow) {
        dpUseIdSnapshot = dpUseId;
        opType = tabType;
        fileIdsText = fileIds.toString();
        // A box paired with a label falls back to that label's text when empty, e.g. an empty tv04
        // sends tv04_info's text as usageAmount. Effective content and amount are required after
        // this fallback; fertilizerName may be empty.
        if ("001".equals(tabType)) {// 施肥
            RadioButton rb01 = childView.findViewById(R.id.rb01);
            typeFlag = rb01.isChecked() ? "1" : "2";
            TextView tv01 = childView.findViewById(R.id.tv01);
            TextView tv02 = childView.findViewById(R.id.tv02);
            EditText tv03 = childView.findViewById(R.id.tv03);
            TextView tv03_info = childView.findViewById(R.id.tv03_info);
            EditText tv04 = childView.findViewById(R.id.tv04);
            TextView tv04_info = childView.findViewById(R.id.tv04_info);
            EditText tv05 = childView.findViewById(R.id.tv05);
            TextView tv05_info = childView.findViewById(R.id.tv05_info);
            EditText tv06 = childView.findViewById(R.id.tv06);
            TextView tv06_info = childView.findViewById(R.id.tv06_info);
            opDate = tv01.getText().toString().trim();
            fertilizerName = tv02.getText().toString().trim();
            effectiveContent = TextUtils.isEmpty(tv03.getText().toString().trim()) ? tv03_info.getText().toString() : tv03.getText().toString();
            effectiveContent = effectiveContent.trim();
            usageAmount = TextUtils.isEmpty(tv04.getText().toString().trim()) ? tv04_info.getText().toString() : tv04.getText().toString();
            usageAmount = usageAmount.trim();
            jsTemperature = TextUtils.isEmpty(tv05.getText().toString().trim()) ? tv05_info.getText().toString() : tv05.getText().toString();
            jsTemperature = jsTemperature.trim();
            jsUsage = TextUtils.isEmpty(tv06.getText().toString().trim()) ? tv06_info.getText().toString() : tv06.getText().toString();
            jsUsage = jsUsage.trim();
            if (TextUtils.isEmpty(effectiveContent)) {
                showErrorMessage("请输入有效成分含量");
                return;
            }
            if (TextUtils.isEmpty(usageAmount)) {
                showErrorMessage("请输入用量");
                return;
            }
            netRequest(isShow);
        } else if ("002".equals(tabType)) {
            // Crop, breed and amount are sent as typed, with no required check.
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            EditText tv03 = childView.findViewById(R.id.tv03);
            EditText tv04 = childView.findViewById(R.id.tv04);
            opDate = tv01.getText().toString().trim();
            dzCrop = tv02.getText().toString().trim();
            dzBreed = tv03.getText().toString().trim();
            usageAmount = tv04.getText().toString().trim();
            netRequest(isShow);
        } else if ("003".equals(tabType)) {
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            TextView tv02_info = childView.findViewById(R.id.tv02_info);
            EditText tv03 = childView.findViewById(R.id.tv03);
            TextView tv03_info = childView.findViewById(R.id.tv03_info);
            EditText tv04 = childView.findViewById(R.id.tv04);
            TextView tv04_info = childView.findViewById(R.id.tv04_info);
            opDate = tv01.getText().toString().trim();
            // Each of the three values uses its box when the box is non-empty, otherwise its
            // label.
            jsUsage = TextUtils.isEmpty(tv02.getText().toString().trim()) ? tv02_info.getText().toString() : tv02.getText().toString();
            jsUsage = jsUsage.trim();
            jsTemperature = TextUtils.isEmpty(tv03.getText().toString().trim()) ? tv03_info.getText().toString() : tv03.getText().toString();
            jsTemperature = jsTemperature.trim();
            usageAmount = TextUtils.isEmpty(tv04.getText().toString().trim()) ? tv04_info.getText().toString() : tv04.getText().toString();
            usageAmount = usageAmount.trim();
            netRequest(isShow);
        } else if ("004".equals(tabType)) {
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            EditText tv03 = childView.findViewById(R.id.tv03);
            EditText tv04 = childView.findViewById(R.id.tv04);
            RadioGroup radioGroup = childView.findViewById(R.id.radiogroup);
            opDate = tv01.getText().toString().trim();
            syMedicineName = tv02.getText().toString().trim();
            syUsage = tv03.getText().toString().trim();
            syDisease = tv04.getText().toString().trim();
            // syType is the label of whichever button in radiogroup is checked.
            syType = ((RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString().trim();
            netRequest(isShow);
        } else if ("005".equals(tabType)) {
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            EditText tv03 = childView.findViewById(R.id.tv03);
            opDate = tv01.getText().toString().trim();
            harvestAmount = tv02.getText().toString().trim();
            salePrice = tv03.getText().toString().trim();
            // Both the harvest amount and the sale price are required before sending.
            if (TextUtils.isEmpty(harvestAmount)) {
                showErrorMessage("请填写采摘量");
                return;
            }
            if (TextUtils.isEmpty(salePrice)) {
                showErrorMessage("请填写销售价格");
                return;
            }
            netRequest(isShow);
        } else if ("999".equals(tabType)) {// 其他
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            // An item name is required; this branch also sets remark to empty, while the fallback
            // branch below leaves remark as it was.
            if (TextUtils.isEmpty(tv02.getText().toString().trim())) {
                showErrorMessage("请输入事项名称");
                return;
            }
            opDate = tv01.getText().toString().trim();
            itemName = tv02.getText().toString().trim();
            remark = "";
            netRequest(isShow);
        } else {
            TextView tv01 = childView.findViewById(R.id.tv01);
            EditText tv02 = childView.findViewById(R.id.tv02);
            if (TextUtils.isEmpty(tv02.getText().toString().trim())) {
                showErrorMessage("请输入事项名称");
                return;
            }
            opDate = tv01.getText().toString().trim();
            itemName = tv02.getText().toString().trim();
            netRequest(isShow);
        }
    }

    /**
     * Sends every request field to addFarming in one call, turning slashes in opDate into dashes,
     * e.g. "YYYY/MM/DD" becomes "YYYY-MM-DD". A save counts as done only when the response has a
     * result, asks for no token refresh, reports success and its trimmed result text is "true".
     */
    private void netRequest(boolean isShow) {
        if (isShow) {
            showProgress(getString(R.string.load_wait));
        }
        EvayService.addFarming(
                kqwd, kqsd, co2, gz, trwd, trsd, ph, ec, secondType, "", dpUseIdSnapshot, opDate.replace("/", "-"), opType,
                fileIdsText, typeFlag, fertilizerName, effectiveContent, usageAmount, dzCrop, dzBreed,
                jsUsage, syMedicineName, syUsage, harvestAmount, salePrice, itemName,
                jsTemperature, syDisease, syType, valueList, end, remark)
                .compose(RxHelper.handleThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    hideProgress();
                    Log.i("qsq", result.toString());
                    if (result != null && result.getResult() != null) {
                        if (result.refreshToken()) {
                            AppMetaData.get().clearAllinfo();
                            ARouter.getInstance().build("/app/login").navigation();
                            return;
                        }
                        if (result.isSuccess()) {
                            if ("true".equals(result.getResult().trim())) {
                                showSuccessMessage("保存成功");
                                // The 1500 ms delay lets the success message show before the
                                // farming_ops_add event is posted on RxBus2 and the screen closes.
                                getWindow().getDecorView().postDelayed(() -> {
                                    RxBus2.get().post(new EventBean("farming_ops_add"));
                                    finish();
                                }, 1500);
                            } else {
                                showErrorMessage("保存失败");
                            }
                        } else {
                            // Shows the server's message when it has one, else a generic failure
                            // text.
                            showErrorMessage(TextUtils.isEmpty(result.getMsg()) ? "保存失败" : result.getMsg());
                        }
                    } else {
                        showErrorMessage("保存失败");
                    }
                }, throwable -> {
                    // A request error hides the progress and shows the generic failure text.
                    hideProgress();
                    Log.i("qsq", "throwable");
                    showErrorMessage("保存失败");
                });
    }
}
