/*
 * Screen listing extra profile details, whose rows open separate editors for out-time, good-at and
 * introduction text. initView titles the toolbar and subscribes to the editgood and editintro
 * events on mRxManager. Text posted under those names lands in tvGood and tvIntro while this
 * screen is alive.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

import rx.functions.Action1;

public class MoreDoctorInfoActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.tv_intro)
    TextView tvIntro;
    @Bind(com.garsavex.sweetdew.R.id.tv_good)
    TextView tvGood;

    @Override
    public void initView() {
        toolbar.setTitleText("更多资料");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The event name must match the one the editor posts; the handler writes the received
        // string straight into the bound TextView.
        mRxManager.on("editgood", new Action1<String>() {
            @Override
            public void call(String s) {
                tvGood.setText(s);
            }
        });
        mRxManager.on("editintro", new Action1<String>() {
            @Override
            public void call(String s) {
                tvIntro.setText(s);
            }
        });
    }

    @Override
    public void initPresenter() {


    }


    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_more_info;
    }

    /**
     * These three ids must match the cases below; a tap on any other id falls through the switch
     * and does nothing.
     */
    @OnClick({com.garsavex.sweetdew.R.id.txt_out_time, com.garsavex.sweetdew.R.id.txt_good_at, com.garsavex.sweetdew.R.id.txt_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.garsavex.sweetdew.R.id.txt_out_time:
                startActivity(OutTimeActivity.class);
                break;
            case com.garsavex.sweetdew.R.id.txt_good_at:
                startActivity(EditGoodAtActivity.class);
                break;
            case com.garsavex.sweetdew.R.id.txt_intro:
                startActivity(EditIntroActivity.class);
                break;
        }
    }
}
