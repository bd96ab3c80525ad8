/*
 * Lets the user pick a device search keyword in one of three ways: typing it and pressing the
 * keyboard's search key, tapping the search text, or tapping an earlier keyword in the history
 * list. Every path ends in search. search moves the keyword to the front of the history, saves the
 * leading entries as JSON through StorageHelper, posts the keyword on RxBus2 and finishes. The
 * in-memory history list is also the adapter's data, and initView fills it from storage before
 * attaching the adapter.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarobex.corelib.base.BaseActivity;
import com.quarobex.corelib.bus.BusAction;
import com.quarobex.corelib.bus.EventBean;
import com.quarobex.corelib.bus.RxBus2;
import com.quarobex.corelib.helper.StorageHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenralix.teagarden.R;
import com.zenralix.teagarden.adapter.SearchViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 设备搜索：输入关键字或点选搜索历史，发出 iot_search 事件（设备管控列表按它过滤）后关闭
 */
public class IOTSearchActivity extends BaseActivity {
    private static final String HISTORY_KEY = "iot_search_history";
    /**
     * Caps only the saved copy: with 10 saved entries and a new keyword, memory holds 11 and the
     * oldest is dropped on save.
     */
    private static final int HISTORY_MAX = 10;

    private EditText etInput;
    private final List<String> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_search);
    }

    @Override
    public void initTopBar(QMUITopBarLayout topBarLayout) {
        super.initTopBar(topBarLayout);
        topBarLayout.setTitle("搜索设备");
        topBarLayout.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    public void initView() {
        etInput = findViewById(R.id.et_input);
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the keyboard handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(etInput.getText().toString().trim());
            return true;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etInput.getText().toString().trim()));

        // The default "[]" gives an empty list when nothing has been saved yet.
        List<String> saved = new Gson().fromJson(StorageHelper.getString(HISTORY_KEY, "[]"), new TypeToken<List<String>>() {
        }.getType());
        history.addAll(saved);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MultiTypeAdapter adapter = new MultiTypeAdapter(history);
        // The position indexes history, which is the adapter's backing list.
        adapter.register(String.class, new SearchViewBinder(pos -> search(history.get(pos))));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 关键字移到历史最前（最多保留 HISTORY_MAX 条），通知列表后关闭；空关键字不处理
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removing first keeps a single copy: an existing keyword moves to index 0 instead of
        // appearing twice.
        history.remove(key);
        history.add(0, key);
        // With 11 entries, subList(0, 10) saves indices 0 to 9.
        StorageHelper.put(HISTORY_KEY, new Gson().toJson(history.subList(0, Math.min(history.size(), HISTORY_MAX))));
        RxBus2.get().post(new EventBean(BusAction.IOT_SEARCH, key));
        finish();
    }
}
