/*
 * Lets the user name a label for a list of contacts passed in through the intent. initView shows
 * the contacts in a horizontal row. When the trimmed name is non-empty, the OK button adds a label
 * chip, posts the contact list and the name as events, and closes the screen.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddLablerAdapter;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;

import java.util.List;

public class AddLableActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edit_lable)
    EditText editLable;
    @Bind(R.id.ly_auto)
    AutoWrapLinearLayout lyAuto;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    /**
     * Read from the "list" serializable extra in initView and reused unchanged as the payload of
     * the "list" event.
     */
    private List<AddContactBean.RecordsBean> contactBeanList;
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        contactBeanList = (List<AddContactBean.RecordsBean>) getIntent().getSerializableExtra("list");
        toolbar.setTitleText("保存为标签");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Horizontal orientation lays the contacts out as a single scrolling row of items.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        AddLablerAdapter adapter = new AddLablerAdapter(R.layout.case_details_image_item);
        recycler.setAdapter(adapter);
        adapter.addData(contactBeanList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lable;
    }


    @OnClick({R.id.iv_add, R.id.iv_reduction ,R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Opens the contact picker without extras or a request code, so nothing comes back
                // to this screen from it.
                startActivity(AddContactActivity.class);
                break;
            case R.id.btn_ok:
                // The text is trimmed before the check, so "  VIP " is posted as "VIP", and input
                // of only spaces counts as empty and shows the toast instead.
                if (editLable.getText().toString().trim().length()>0){
                    // view_lable is inflated without a parent, and its first child is taken as the
                    // TextView that shows the name.
                    LinearLayout lable = (LinearLayout) getLayoutInflater().inflate(R.layout.view_lable, null);
                    TextView tvLable = (TextView) lable.getChildAt(0);
                    tvLable.setText(editLable.getText().toString().trim());
                    lyAuto.addView(lable);
                    // The list event is posted before the label event, and finish runs only after
                    // both have been sent.
                    mRxManager.post("list", contactBeanList);
                    mRxManager.post("lable", editLable.getText().toString().trim());
                    finish();
                }else{
                    showToast("标签不能为空!");
                }

                break;
        }

    }
}
