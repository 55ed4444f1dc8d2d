/*
 * Shows a screen titled for group-send history whose back button finishes the activity. Below the
 * title is a vertical list driven by HisCrowdMessageAdapter. In initView the list is set up and
 * then given three empty-string items.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.adapter.HisCrowdMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HisCrowdMessageActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.recyclerView)
    RecyclerView recyclerView;
    HisCrowdMessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_listview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("群发历史");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Three empty strings are the only data this screen supplies; they are handed to the
        // adapter after it is attached.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            datas.add("");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HisCrowdMessageAdapter(com.garsavex.sweetdew.R.layout.item_his_crowd_message);
        recyclerView.setAdapter(adapter);
        // Rows are added only after setAdapter, so the RecyclerView already holds this adapter
        // when the data arrives.
        adapter.addData(datas);

    }
}
