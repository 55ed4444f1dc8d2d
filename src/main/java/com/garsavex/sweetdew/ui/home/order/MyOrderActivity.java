/*
 * Shows the bookings screen: a title bar with a back action, a radio group of three tabs, and a
 * pager holding three OrderFragment pages. Each page is given a "status" argument of 1, 2 or 3 for
 * positions 0, 1 and 2. Checking a tab moves the pager to the matching page and shows only that
 * tab's underline (line1, line2 or line3). The adapter keeps the three fragments in fields, so
 * each one is built once per activity instance. initView relies on the bound view fields already
 * being set when it runs.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.CustomViewPager;

import java.util.List;

/**
 *@Description:我的预约页面
 */

public class MyOrderActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar  toolbar;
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

    /**
     * Pages for positions 0, 1 and 2, created lazily by MyViewPagerAdapter.getItem with status 1,
     * 2 and 3 respectively.
     */
    private OrderFragment  orderingFragment,orderFragment,orderedFragment;
    private List<Fragment> mFrags;

    MyViewPagerAdapter mAdapter;
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {

        toolbar.setTitleText("预约列表");

        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The adapter is backed by the support fragment manager, so page fragments are added
        // through it.
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(mAdapter);
        customViewPager.setCurrentItem(0);
        // With only three pages, a limit of 2 lets the pager keep every page, whichever one is
        // current.
        customViewPager.setOffscreenPageLimit(2);

       // Only the pager position and the underlines follow the checked button. A checked id other
       // than rb_1, rb_2 or rb_3 matches no case and changes nothing.
       btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               switch (checkedId){
                   case R.id.rb_1:
                       customViewPager.setCurrentItem(0);
                       line1.setVisibility(View.VISIBLE);
                       line2.setVisibility(View.INVISIBLE);
                       line3.setVisibility(View.INVISIBLE);
                       break;
                   case R.id.rb_2:
                       customViewPager.setCurrentItem(1);
                       line2.setVisibility(View.VISIBLE);
                       line1.setVisibility(View.INVISIBLE);
                       line3.setVisibility(View.INVISIBLE);
                       break;
                   case R.id.rb_3:
                       customViewPager.setCurrentItem(2);
                       line3.setVisibility(View.VISIBLE);
                       line2.setVisibility(View.INVISIBLE);
                       line1.setVisibility(View.INVISIBLE);
                       break;

               }
           }
       });
    }

    /**
     * Supplies the three status pages to the pager; getCount and the cases in getItem must stay in
     * step with the three radio buttons.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is built only while its field is null, and its status goes into a fresh
            // Bundle. For example, the first call for position 1 creates orderFragment with status
            // 2, and later calls return that same instance. Because getCount returns 3, the pager
            // only asks for positions 0 to 2; any other position would return orderingFragment.
            Fragment f = null;
            Bundle bundle=new Bundle();
            switch(position) {
                case 0:
                    if (orderingFragment == null) {
                        orderingFragment = new OrderFragment();
                        bundle.putInt("status",1);
                        orderingFragment.setArguments(bundle);
                    }
                    f = orderingFragment;
                    break;
                case 1:
                    if (orderFragment == null) {
                        orderFragment = new OrderFragment();
                        bundle.putInt("status",2);
                        orderFragment.setArguments(bundle);
                    }
                    f = orderFragment;
                    break;
                case 2:
                    if (orderedFragment == null) {
                        orderedFragment = new OrderFragment();
                        bundle.putInt("status",3);
                        orderedFragment.setArguments(bundle);
                    }
                    f = orderedFragment;
                    break;

                default:
                    f = orderingFragment;
                    break;
            }
            return f;

        }

        @Override
        public int getCount() {
            // Must match the number of tabs in btnGroup and the cases handled in getItem.
            return 3;
        }

    }


}
