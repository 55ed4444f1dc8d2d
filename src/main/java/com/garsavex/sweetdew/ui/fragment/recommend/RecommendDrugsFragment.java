/*
 * The drug list of a recommendation, shown through RecommendDrugAdapter1. tv_add_drug opens
 * AddDrugsActivity1 for a result. onActivityResult appends each returned drug as a row with the
 * amount "1". A row's delete button removes it from the adapter, and its modify button opens an
 * EditDrugDialog that is not given the row.
 */
package com.garsavex.sweetdew.ui.fragment.recommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.dungcong.common.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.RecommendDrugAdapter1;
import com.garsavex.sweetdew.bean.AddDrugsBean;
import com.garsavex.sweetdew.bean.RecommendDrugBean;
import com.garsavex.sweetdew.ui.dialog.EditDrugDialog;
import com.garsavex.sweetdew.ui.patient.recommend.AddDrugsActivity1;

import java.util.List;

/**
 * 药品: the drugs of the recommendation. tv_add_drug picks drugs in AddDrugsActivity1, each added
 * once (x1); a row can be modified or deleted.
 */
public class RecommendDrugsFragment extends BaseFragment {

    /**
     * The request code ties the AddDrugsActivity1 result to the check in onActivityResult.
     */
    private static final int INTENT_ADD_DRUG = 1001;

    private RecommendDrugAdapter1 adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recommend_drugs;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        RecyclerView rcyDrug = (RecyclerView) getView().findViewById(R.id.rcy_drug);
        rcyDrug.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RecommendDrugAdapter1();
        adapter.bindToRecyclerView(rcyDrug);
        // The listener's adapter parameter is the same adapter bound here, so remove(position)
        // drops exactly the tapped row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_modify:
                        // The dialog is built from the activity and style only. No row data or
                        // position is passed to it.
                        new EditDrugDialog(mActivity, R.style.dialog).show();
                        break;
                    case R.id.tv_delete:
                        adapter.remove(position);
                        break;
                }
            }
        });
        getView().findViewById(R.id.tv_add_drug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddDrugsActivity1.class, INTENT_ADD_DRUG);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled pick or a missing intent are ignored.
        if (requestCode != INTENT_ADD_DRUG || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The list is read without a type check from the "data" extra. A missing extra gives null
        // and nothing is added.
        List<AddDrugsBean> drugs = (List<AddDrugsBean>) data.getSerializableExtra("data");
        if (drugs == null) {
            return;
        }
        for (AddDrugsBean drug : drugs) {
            // Rows are appended without comparing against existing rows, so picking a drug that is
            // already listed adds another row.
            adapter.addData(new RecommendDrugBean(drug.getName(), drug.getFunction(), "1"));
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void cancelLoad() {

    }
}
