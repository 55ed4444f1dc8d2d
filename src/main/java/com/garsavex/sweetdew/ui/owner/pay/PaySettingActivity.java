/*
 * Sets up the paid-consultation settings screen. It inflates the shared order layout, gives the
 * title bar a title and a back action that finishes the activity, and hides the second and third
 * radio buttons and all three indicator lines so only the first tab label shows. A single
 * ContentAppointmentFragment is then placed in the custom pager through TabPagerAdapter.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.TabPagerAdapter;
import com.garsavex.sweetdew.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PaySettingActivity extends BaseActivity  {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Bind(R.id.btn_group)
    RadioGroup btnGroup;
    @Bind(R.id.line1)
    LinearLayout line1;
    @Bind(R.id.line2)
    LinearLayout line2;
    @Bind(R.id.line3)
    LinearLayout line3;
    @Bind(R.id.customViewPager)
    CustomViewPager customViewPager;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.rb_3)
    RadioButton rb3;

    /**
     * Holds the pager's pages in display order. It is created in initView and handed to the
     * adapter, so index 0 is the only page.
     */
    private List<Fragment> mFrags;
    TabPagerAdapter mAdapter;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // Reuses the order screen's layout, which is why the tab widgets it contains are bound and
        // then mostly hidden.
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        toolbar.setTitleText("付费咨询设置");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化fragment
        rb1.setText("图文预约");
        // Hides the unused tab buttons and every indicator line, leaving rb1 as the sole visible
        // tab.
        rb3.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        rb2.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        rb1.setChecked(false);

        mFrags = new ArrayList<>();
        ContentAppointmentFragment mTab01 = new ContentAppointmentFragment();

        mFrags.add(mTab01);


        // The adapter takes the activity's fragment manager and the one-element list, so the pager
        // has exactly one page.
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFrags);
        customViewPager.setAdapter(mAdapter);
        // Index 0 is the single ContentAppointmentFragment added above.
        customViewPager.setCurrentItem(0);


    }

}
