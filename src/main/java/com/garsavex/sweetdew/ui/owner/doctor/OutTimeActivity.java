/*
 * Shows a screen with a titled toolbar and a list of the five weekdays, Monday to Friday. The base
 * activity takes its layout from getLayoutId. initView dereferences the bound toolbar and list
 * view, so they must be set before it runs. It sets the title, a right-hand title and a back
 * action, then fills the list through OutTimeAdapter.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.OutTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutTimeActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Bind(R.id.listview)
    ListView listview;

    OutTimeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_time;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("出诊时间");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> list = new ArrayList<>();
        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");

        // Each weekday string becomes one row, rendered with the item_out_time layout.
        adapter = new OutTimeAdapter(this, list, R.layout.item_out_time);
        listview.setAdapter(adapter);

    }

}
