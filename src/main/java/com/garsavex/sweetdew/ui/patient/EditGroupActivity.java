/*
 * Lets the user rename a patient group, change its members or delete the whole group. The group
 * arrives as a serializable "item" extra. initView shows its name and requests its members, and
 * the response fills both the working list been and the baseline list data with the same entries.
 * The adapter then shows been, and removals in the strip edit that list. New members are added in
 * AddGroupMemberActivity, and the list is reloaded when that screen returns OK. The toolbar's save
 * action sends the name and the full userId list only when one of them differs from the baseline;
 * a successful save makes the current state the new baseline.
 */
package com.garsavex.sweetdew.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddLablerAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.garsavex.sweetdew.bean.LoadGroupLableBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 编辑分组
 */

public class EditGroupActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_reduction)
    ImageView ivReduction;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * The group being edited, taken from the launching intent. Its labelId keys every request, and
     * its labelName is what the save action compares the typed name against. It is null when no
     * "item" extra was passed; then nothing loads, and iv_add and btn_ok do nothing.
     */
    private GroupLableList.RecordsBean bean;
    /**
     * Working member list shown in the strip. It stays null until the first load response arrives,
     * and every successful load response replaces it.
     */
    private List<AddContactBean.RecordsBean> been;
    /**
     * Adapter for the horizontal member strip; after a load it displays been.
     */
    private AddLablerAdapter adapter;
    /**
     * Baseline member list, as last loaded or last saved. It holds the same RecordsBean objects as
     * been rather than copies, and save compares the two lists element by element in order.
     */
    private List<AddContactBean.RecordsBean> data = new ArrayList<>();


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group;
    }

    @Override
    public void initView() {
        bean = (GroupLableList.RecordsBean) getIntent().getSerializableExtra("item");
        toolbar.setTitleText("编辑分组");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setRightTitle("保存");
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A blank name and members that are not loaded are both rejected with a toast
                // before any request is built.
                if(TextUtils.isEmpty(editName.getText().toString())){
                    showToast("请先输入分组名称");
                }else if (been == null) {
                    // The members are not loaded (yet, or the load failed), and a save would
                    // send an empty list in their place.
                    showToast("分组成员未加载");
                }else {
                    // The persons payload is the full current list of userIds, not a diff.
                    JSONArray array = new JSONArray();
                    if (been != null) {
                        for (int i = 0; i < been.size(); i++) {
                            AddContactBean.RecordsBean beanss = been.get(i);
                            array.put(beanss.getUserId());
                        }
                    }
                    Arrays.sort(new List[]{data});
                    Arrays.sort(new List[]{been});
                    // A request goes out when the typed name differs from the stored one, or else
                    // when the member lists differ; if neither changed, the tap does nothing.
                    // Example: loaded name "A" with members [x, y, z]. Typing "B" sends "B" with
                    // the ids of [x, y, z]. Keeping "A" and deleting y sends "A" with [x, z],
                    // because data [x, y, z] no longer equals been [x, z].
                    if (!editName.getText().toString().equals(bean.getLabelName())) {
                        // editPatientContact's callback dismisses this dialog on both success and
                        // error.
                        showProgressDialog();
                        editPatientContact(bean.getLabelId(), editName.getText().toString(), array);
                    } else if (!Arrays.equals(new List[]{data}, new List[]{been})) {
                        showProgressDialog();
                        editPatientContact(bean.getLabelId(), editName.getText().toString(), array);
                    }
                }
            }
        });

        // Without a group there is no name to show and no members to fetch, so the strip stays
        // empty.
        if (bean != null) {
            editName.setText(bean.getLabelName());
            loadPatientGroupLable(bean.getLabelId());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);

        adapter = new AddLablerAdapter(R.layout.edit_group_member_item);
        adapter.bindToRecyclerView(recycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapte, View view, int position) {
                // The item is read before the adapter removes it, so been.remove(Object) can match
                // that same entry with equals.
                AddContactBean.RecordsBean recordsBean = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Removal only happens once members are loaded. Deletions stay local until
                        // the save action sends the shortened list.
                        if (been != null) {
                            adapte.remove(position);
                            been.remove(recordsBean);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        });
    }

    @OnClick({R.id.iv_add, R.id.iv_reduction, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Members are added on another screen under request code 1001, and onActivityResult
            // reloads the list when it returns RESULT_OK.
            case R.id.iv_add:
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", bean);
                    startActivityForResult(AddGroupMemberActivity.class, bundle, 1001);
                }
                break;
            case R.id.iv_reduction:
                // This local list shadows the data field and holds the adapter's current items.
                // Each one gets its del flag set, and a successful save clears the flags again.
                List<AddContactBean.RecordsBean> data = adapter.getData();
                if (data != null && adapter.getData().size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        AddContactBean.RecordsBean recordsBean = data.get(i);
                        recordsBean.setDel(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_ok:
                // Deletes the whole group on the server, not a single member.
                if (bean != null) {
                    delPatientGroupLable(bean.getLabelId());
                }
                break;
        }
    }

    /**
     * 删除分组
     *
     * @param labelId
     */
    private void delPatientGroupLable(int labelId) {
        RequestBody body;
        JSONObject json = new JSONObject();
        JSONObject body_ = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            // The head carries device parameters, a request number, the request time, the session
            // id and the version. The load and edit requests build the same envelope.
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body_.put("labelId", labelId);
            json.put("head", head);
            json.put("body", body_);
        } catch (JSONException e) {

        }
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok删除分组标签：" + body_.toString());
        Api.getDefault(1).delPatientGroupLable(body).compose(RxSchedulers.<BaseRespose>io_main()).
                subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Success needs both sysflag and bzflag to equal "200", and only then does
                        // the screen close. Any other reply does nothing, and errors passed to
                        // _onError are shown as a toast.
                        String bzflag = baseRespose.getHead().getBzflag();
                        if (baseRespose.getHead().getSysflag().equals("200") && bzflag.equals("200")) {
                            showToast("删除成功!");
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });

    }

    /**
     * 加载标签人员
     *
     * @param labelId
     */
    private void loadPatientGroupLable(int labelId) {
        RequestBody body;
        JSONObject json = new JSONObject();
        JSONObject body_ = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body_.put("labelId", labelId);
            json.put("head", head);
            json.put("body", body_);
        } catch (JSONException e) {

        }
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok加载分组标签：" + body_.toString());
        Api.getDefault(1).loadPatientGroupLable(body).compose(RxSchedulers.<BaseRespose<LoadGroupLableBean>>io_main()).
                subscribe(new RxGetdataRxSubscriber<BaseRespose<LoadGroupLableBean>>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose<LoadGroupLableBean> baseRespose) {
                        String bzflag = baseRespose.getHead().getBzflag();
                        String sysflag = baseRespose.getHead().getSysflag();
                        List<LoadGroupLableBean.PersonsBean> persons = baseRespose.getBody().getPersons();
                        // been is replaced on every successful response, so local removals
                        // made before a reload are dropped.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            been = new ArrayList<>();
                            // The server's name replaces bean's, so later saves compare the typed
                            // name against the latest stored name.
                            bean.setLabelName(baseRespose.getBody().getLabelName());
                            // data is refilled with the same objects as been, so right after a
                            // load the two lists are equal and an unchanged save sends nothing.
                            data.clear();
                            if (persons.size() > 0) {
                                for (int i = 0; i < persons.size(); i++) {
                                    AddContactBean.RecordsBean beans = new AddContactBean.RecordsBean();
                                    beans.setName(persons.get(i).getName());
                                    beans.setIcon(persons.get(i).getIcon());
                                    beans.setSex(persons.get(i).getSex());
                                    beans.setUserId(persons.get(i).getUserId());
                                    been.add(beans);
                                    data.add(beans);
                                }
                            }

                            adapter.setNewData(been);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 编辑分组
     *
     * @param labelId
     * @param labelName
     */
    private void editPatientContact(int labelId, String labelName, JSONArray array) {
        RequestBody body;
        JSONObject json = new JSONObject();
        JSONObject body_ = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body_.put("labelId", labelId);
            // An empty name is left out of the body; the save action already rejects a blank name
            // before calling here.
            if (!TextUtils.isEmpty(labelName)) {
                body_.put("labelName", labelName);
            }
            // persons is the whole member list built by the caller, not just the additions or
            // removals.
            body_.put("persons", array);
            json.put("head", head);
            json.put("body", body_);
        } catch (JSONException e) {

        }
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok编辑分组标签：" + body_.toString());
        Api.getDefault(1).editPatientContact(body).compose(RxSchedulers.<BaseRespose>io_main()).
                subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String bzflag = baseRespose.getHead().getBzflag();
                        String sysflag = baseRespose.getHead().getSysflag();
                        // The dialog is dismissed before the flag check, so it closes on any
                        // reply.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("修改成功！");
                            // Storing the typed name and copying been into data make the saved
                            // state the new baseline, so tapping save again without changes sends
                            // nothing.
                            bean.setLabelName(editName.getText().toString());
                            data.clear();
                            if (been != null) {
                                data.addAll(been);
                            }
                            // Shadows the data field. These are the adapter's items, and their del
                            // flags are cleared after a save.
                            List<AddContactBean.RecordsBean> data = adapter.getData();
                            if(data != null && adapter.getData().size() > 0){
                                for(int i = 0; i < data.size(); i++){
                                    AddContactBean.RecordsBean recordsBean = data.get(i);
                                    recordsBean.setDel(false);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if(resultCode == RESULT_OK){
                    // bean is non-null here, because iv_add only starts the member screen when
                    // bean is set. Other request codes, and results other than OK, are ignored.
                    loadPatientGroupLable(bean.getLabelId());
                }
                break;
        }
    }
}
