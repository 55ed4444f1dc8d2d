/*
 * Shows a two-page drug management screen. initView sets the title bar and makes its back button
 * close the activity. It then fills the pager through TabPagerAdapter with a common-drug page at
 * index 0 and a common-prescription page at index 1. The radio group selects those pages by index
 * and shows the underline view for the chosen tab while hiding the other, so the order in which
 * fragments are added must match the switch cases. Clicks on the search row and the all-drugs text
 * each open another activity.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.TabPagerAdapter;
import com.garsavex.sweetdew.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class DrugmangerActivity extends BaseActivity {
    @Bind(R.id.line1)
    TextView line1;
    @Bind(R.id.line2)
    TextView line2;
    @Bind(R.id.customViewPager)
    CustomViewPager customViewPager;
    /**
     * Pages kept in the order they are added; each fragment's index is the page number that the
     * radio buttons select.
     */
    private List<Fragment> mFrags;
    TabPagerAdapter mAdapter;
    @Bind(R.id.btn_group)
    RadioGroup btnGroup;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initView() {
        toolbar.setTitleText("药品管理");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mFrags = new ArrayList<>();

        /** 普通药品 */
        CommonDrugFragment commonDrugFragment = new CommonDrugFragment();
        mFrags.add(commonDrugFragment);

        /** 常用处方 */
        CommonRecipeFragment commonRecipeFragment = new CommonRecipeFragment();
        mFrags.add(commonRecipeFragment);

        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFrags);
        customViewPager.setAdapter(mAdapter);
        //初始化第一个显示的对应的fragment
        customViewPager.setCurrentItem(0);
        // 设置预加载的fragment数目 这里为1个
        customViewPager.setOffscreenPageLimit(1);

        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Only rb_1 and rb_2 change anything; any other checked id is ignored. For
                // example, checking rb_2 shows page 1, makes line2 visible and makes line1
                // invisible.
                switch (checkId) {
                    case R.id.rb_1:
                        customViewPager.setCurrentItem(0);
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_2:
                        customViewPager.setCurrentItem(1);
                        line2.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 全部，搜索
     * */
    @OnClick({R.id.ly_search, R.id.txt_all_drug})
    public void onViewClicked(View view) {
        // Both annotated ids are routed here, and the id picks which activity to open.
        switch (view.getId()) {
            case R.id.ly_search: /** 搜索 */
                startActivity(DrugSearchResultActivity.class);
                break;
            case R.id.txt_all_drug: /** 全部 */
                startActivity(AllTypeDrugActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_manger;
    }

    /**
     * Left empty: this screen uses no presenter.
     */
    @Override
    public void initPresenter() {

    }
}
