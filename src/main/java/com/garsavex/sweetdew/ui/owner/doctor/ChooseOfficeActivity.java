/*
 * Lets the user pick one record from a hospital's office list and, optionally, one of that
 * record's classes, then hands the choice back to the caller as an activity result. initView reads
 * the hospital id from the launch intent, requests the list over the network, and wires the left
 * list so that tapping a record fills the right list with its classes. The response list is kept
 * in records and read by click position, while recordsBean and classes hold the current pick
 * between taps. A tap in the right list returns both the class and the record; the title bar's
 * right button returns only the record.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.DepartmentAdapter;
import com.garsavex.sweetdew.adapter.SectionAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseOfficeActivity extends BaseActivity{

    @Bind(R.id.listview1)
    ListView listview1;
    @Bind(R.id.listview2)
    ListView listview2;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    DepartmentAdapter departmentAdapter;
    SectionAdapter sectionAdapter;
    final List<ChooseOfficeBean.RecordsBean> data1= new ArrayList<>();
    List<ChooseOfficeBean.RecordsBean.ClassesBean> data2= new ArrayList<>();
    /**
     * The record list from the last response; left-list click positions index straight into it, so
     * it must stay in the same order as the rows the department adapter shows.
     */
    private List<ChooseOfficeBean.RecordsBean> records;
    private List<ChooseOfficeBean.RecordsBean.ClassesBean> classes;
    /**
     * Stays null until a left-list row is tapped, so pressing the right title button first returns
     * a null recordsBean extra.
     */
    private ChooseOfficeBean.RecordsBean recordsBean;


    @Override
    public void initView() {
      // A missing hospitalId extra yields -999, which skips the fetch below and leaves both lists
      // empty.
      int  getHospitalId= getIntent().getIntExtra("hospitalId", -999);
        toolbar.setTitleText("选择科室");
        toolbar.setRightTitle("确定");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent, so extras the caller sent, such as hospitalId, come
                // back alongside the chosen record.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("recordsBean",recordsBean);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        if(getHospitalId!=-999){
            getOfficeList(getHospitalId);
        }

        departmentAdapter = new DepartmentAdapter(this, data1, R.layout.item_department);
        sectionAdapter = new SectionAdapter(this, data2, R.layout.item_section);
        listview1.setAdapter(departmentAdapter);
        listview2.setAdapter(sectionAdapter);
        if (records != null) {
            List<ChooseOfficeBean.RecordsBean.ClassesBean> classses = records.get(0).getClasses();
            if (classses != null) {
                sectionAdapter.addAll(classses);
            }
        }
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (records != null) {
                    // Marks the tapped row, then replaces the right list with that record's
                    // classes; a record whose classes are null leaves the right list empty.
                    departmentAdapter.changeSelected(position);
                    recordsBean = (ChooseOfficeBean.RecordsBean)parent.getItemAtPosition(position);
                    sectionAdapter.clear();
                    classes = records.get(position).getClasses();
                    if (classes != null) {
                        sectionAdapter.addAll(classes);
                    }
                }
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // classes is non-null only after a left-list tap picked a record that has classes,
                // so taps here do nothing before that.
                if (classes != null) {
                    ChooseOfficeBean.RecordsBean.ClassesBean classesBean = (ChooseOfficeBean.RecordsBean.ClassesBean) parent.getItemAtPosition(position);
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("office",classesBean);
                    bundle.putSerializable("recordsBean",recordsBean);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }




    //获取科室列表
    public void getOfficeList(int hospId) {
        // Builds the request envelope: head carries device info, a sequence number, the request
        // time, the session id and the version from PhoneUtil, and body carries only hospId.
        final JSONObject jsonParams = new JSONObject();
        final JSONObject body = new JSONObject();
        final JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body.put("hospId", hospId);
            jsonParams.put("head", head);
            jsonParams.put("body", body);
        }catch (JSONException e) {

        }
        // The envelope is sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonParams.toString());
        Logger.i("ok获取医院科室列表："+body.toString());
        Api.getDefault(1).getOfficeList(requestBody)
                .compose(RxSchedulers.<BaseRespose<ChooseOfficeBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<ChooseOfficeBean>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<ChooseOfficeBean> officeList) {
                        String sysflag = officeList.getHead().getSysflag();
                        String bzflag = officeList.getHead().getBzflag();
                        ChooseOfficeBean body = officeList.getBody();
                        // records is assigned before the flag check; rows reach the left list only
                        // when both sysflag and bzflag equal "200" and at least one record came
                        // back.
                        records = body.getRecords();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")){
                            if (records.size() > 0) {
                                departmentAdapter.addAll(records);
                            }

                        }
                    }
                    @Override
                    public void _onError(String message) {
                        // On failure the progress dialog is closed and the message is shown;
                        // records keeps whatever value it had before.
                        progressDialogDismiss();
                        showToast(message);
                    }
                });
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // This layout must contain listview1, listview2 and the shared toolbar id that the binder
        // looks up.
        return R.layout.activity_choose_office;
    }

 
}
