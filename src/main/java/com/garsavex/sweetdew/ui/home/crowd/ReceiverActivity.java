/*
 * Builds a four-group expandable list of recipient choices under a toolbar with a title and a
 * right-hand title, where back finishes the activity. Only one group stays open at a time, because
 * the expand listener collapses every other group. Expanding the fourth group also starts
 * ChooseReceiverActivity.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.ExpandReceiverAdapter;
import com.garsavex.sweetdew.bean.TempExpData;

import java.util.ArrayList;
import java.util.List;

public class ReceiverActivity extends BaseActivity {


    ExpandReceiverAdapter adapter;
    @Bind(R.id.expand_listview)
    ExpandableListView expandListview;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Backing list for the adapter; the expand listener loops over its size to know how many
     * groups to collapse.
     */
    List<TempExpData> datas = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_receiver;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("收件人");
        toolbar.setRightTitle("完成");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TempExpData data1 = new TempExpData();
        data1.setName("所有患者");

        TempExpData data2 = new TempExpData();
        data2.setName("选择的分组能收到");
        List<String> data22 = new ArrayList<>();
        data22.add("门诊");
        data22.add("住院");
        data2.setChileData(data22);


        TempExpData data3 = new TempExpData();
        data3.setName("选中的分组收不到");
        // data3 reuses the same list instance as data2, so both groups show the same two children
        // and a change to that list shows in both.
        data3.setChileData(data22);


        TempExpData data4 = new TempExpData();
        data4.setName("个别选中能收到");

        datas.add(data1);
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);
        adapter = new ExpandReceiverAdapter(this, datas);
        expandListview.setAdapter(adapter);
        // The first group is opened before the listener is set, so this expansion neither
        // collapses others nor starts an activity.
        expandListview.expandGroup(0);
        expandListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded; with four groups, expanding
                // index 2 collapses 0, 1 and 3.
                for (int i = 0; i < datas.size(); i++) {
                    if (groupPosition != i) {
                        expandListview.collapseGroup(i);
                    }
                }
                // Index 3 is data4, the fourth group added above, which has no child list set.
                if (groupPosition == 3) {
                    //跳转选择患者界面
                    startActivity(ChooseReceiverActivity.class);
                }
            }
        });
    }
}
