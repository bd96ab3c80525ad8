/*
 * Builds a fragment that inflates its layout once, binds its empty view and reads the park and
 * house ids from its arguments. initView does nothing beyond the context check, and loadData is
 * empty, so no data is fetched or shown.
 */
package com.zenralix.teagarden.ui.iot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenralix.teagarden.R;
import com.quarobex.corelib.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CInstrumentFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * Stores both ids as arguments, so they can be read back in onCreateView.
     */
    public static CInstrumentFragment newInstance(String parkId, String houseId) {
        CInstrumentFragment fragment = new CInstrumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parkId", parkId);
        bundle.putString("houseId", houseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String parkId, houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached root, so binding and argument reading happen only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cinstrument, container, false);
            ButterKnife.bind(this, rootView);
            initView();

            // Missing arguments make both ids empty strings.
            parkId = getArguments() != null ? getArguments().getString("parkId") : "";
            houseId = getArguments() != null ? getArguments().getString("houseId") : "";
            loadData();
        }

        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
        return rootView;
    }

    @Override
    public void initView() {
        if (getContext() == null) {
            return;
        }

    }

    @Override
    public void loadData() {



    }

}
