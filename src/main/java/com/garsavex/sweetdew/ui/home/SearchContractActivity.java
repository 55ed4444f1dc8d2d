/*
 * Lets the user search the phone's contacts and submit a chosen one to the server, then optionally
 * opens an SMS draft to that number. loadContacts reads every phone row on a background thread
 * into mAllContactsList. search filters that list on each text change of the keyword field.
 * Tapping a result sends the name and number through addContract. If the reply body carries a
 * non-empty "sms" text, PhoneUtil opens the messaging app with it.
 */
package com.garsavex.sweetdew.ui.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.SearchContactAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.contact.SortModelContact;
import com.garsavex.sweetdew.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchContractActivity extends BaseActivity {


    @Bind(R.id.edt_keyword)
    ClearEditText edtKeyword;
    @Bind(R.id.recycler_view)
    RecyclerView recycler;

    /**
     * Written once by the loader thread and read on the main thread by search. Volatile makes the
     * finished list visible to the reader. It stays null until loading succeeds.
     */
    private volatile ArrayList<SortModelContact> mAllContactsList;
    private SearchContactAdapter searchContactAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_hospital;
    }

    @Override
    public void initPresenter() {


    }
    @Override
    public void initView() {




        recycler.setLayoutManager(new LinearLayoutManager(SearchContractActivity.this));
        searchContactAdapter = new SearchContactAdapter(R.layout.search_contact_item);
        searchContactAdapter.bindToRecyclerView(recycler);


        // Loading runs asynchronously, so any search typed before it finishes returns an empty
        // list.
        loadContacts();

        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit re-runs the full filter from scratch. Clearing the field empties the
                // results instead of listing every contact.
                if (editable.length() > 0) {
                    List<SortModelContact> model = search(editable.toString());
                    searchContactAdapter.setNewData(model);
                    searchContactAdapter.notifyDataSetChanged();
                } else {
                    searchContactAdapter.clear();
                    searchContactAdapter.notifyDataSetChanged();
                }

            }
        });


        // The server receives a one-element array holding {phone, concatName} for the tapped
        // contact. The number is also passed on so a later SMS can target it.
        searchContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SortModelContact item = (SortModelContact)adapter.getItem(position);
                JSONObject jsonObject= new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    jsonObject.put("phone",item.getNumber());
                    jsonObject.put("concatName",item.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
                showProgressDialog();
                addContract(jsonArray,item.getNumber());

            }
        });


    }



    /**
     * Wraps the contact array in a head/body envelope, with the head filled from PhoneUtil's
     * device, sequence, time, session and version values. A JSONException is swallowed, so the
     * request is still sent with whatever was set before it.
     */
    private void addContract(JSONArray jsonArray,final String phone){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());
            jsonObject.put("head", jsonHead);
            jsonObject.put("body", jsonArray);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("添加联系人："+jsonArray.toString());
        Api.getDefault(1).addPhoneContract(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        progressDialogDismiss();
                        // An SMS is offered only when both flags are "200" and the body parsed as
                        // a Map. Other replies just close the spinner.
                        if(sysflag.equals("200")&&bzflag.equals("200")&&respose.body instanceof Map){
                            Map<String, String> map = (Map<String, String>)respose.body;
                            String sms = map.get("sms");
                            // A missing or empty "sms" entry means the contact is added with no
                            // message.
                            if(!TextUtils.isEmpty(sms)){
                                PhoneUtil.sendSmsWithBody(SearchContractActivity.this,phone,sms);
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

    @OnClick(R.id.ib)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Returns a new list and never changes mAllContactsList. Entries with a null name or number
     * are never returned.
     */
    private List<SortModelContact> search(String keyword) {

        List<SortModelContact> list = new ArrayList<SortModelContact>();
        if (mAllContactsList == null || mAllContactsList.isEmpty())
            return list;

        //以数字或+开头：按号码或姓名匹配
        if (keyword.matches("^([0-9]|[/+]).*")) {
            // Only the number comparison uses the keyword with hyphens and whitespace stripped;
            // the name check uses the raw keyword. For example, "138-0013 8000" is matched against
            // numbers as "13800138000".
            String number = keyword.replaceAll("\\-|\\s", "");
            for (SortModelContact cnt : mAllContactsList) {
                if (cnt.getNumber() == null || cnt.getName() == null)
                    continue;
                if ((cnt.getNumber().contains(number) || cnt.getName().contains(keyword))
                       ) {
                    // Duplicate rows, such as the same contact returned twice by the query, are
                    // kept out using SortModelContact's equals.
                    if(!list.contains(cnt)){
                        list.add(cnt);
                    }
                }
            }
        } else {
            for (SortModelContact cnt : mAllContactsList) {
                if (cnt.getNumber() == null || cnt.getName() == null)
                    continue;
                // Both sides are lower-cased with one locale, so "ann" matches a contact named
                // "Anna".
                if (cnt.name.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                      ) {
                    if(!list.contains(cnt)){
                        list.add(cnt);
                    }
                    }

           }

            }

        return list;

    }

    /**
     * Queries the phone-number rows sorted by the localized sort_key and keeps each row whose
     * number is non-empty. The result is published by one assignment, so readers see either null
     * or the full list.
     */
    private void loadContacts() {
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                try{
                    Cursor cursor = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1, "sort_key"}, null, null, "sort_key COLLATE LOCALIZED ASC");
                    // A null cursor or one with no rows ends the load, with a toast posted to the
                    // UI thread, since a Toast must be shown there.
                    if(cursor == null || cursor.getCount() == 0)
                    {
                        if (cursor != null) cursor.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "未获得读取联系人权限 或 未获得联系人数据", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    int nPhoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                    int nNameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int nSortKey = cursor.getColumnIndex("sort_key");
                    String strName;
                    if (cursor.getCount() > 0) {
                        ArrayList<SortModelContact> contacts = new ArrayList<SortModelContact>();
                        while (cursor.moveToNext())
                        {
                            strName = cursor.getString(nNameColumn);
                            String strPhoneNumber =  cursor.getString(nPhoneColumn);
                            // Rows without a number are skipped, so every stored contact has a
                            // non-empty number.
                            if(TextUtils.isEmpty(strPhoneNumber)) continue;
                            String sort_key = cursor.getString(nSortKey);
                            SortModelContact sortModelContact = new SortModelContact(strName,strPhoneNumber);
                            contacts.add(sortModelContact);
                        }
                        mAllContactsList = contacts;
                    }
                    cursor.close();
                }catch(Exception e){
                    Log.e("xbc",e.getLocalizedMessage());
                }
            }
        });
        t.start();
    }

    /**
     * 使用短信应用发送短信
     * @param phone 收短信的手机号
     * @param smsBody 短信内容
     */
    public  void sendSmsWithBody(Context context, String phone, String smsBody){

        Intent intent = new Intent(Intent.ACTION_SENDTO); // 调用发短信的Intent
        // The smsto: scheme sets the recipient, and the sms_body extra pre-fills the text. The
        // messaging app opens with a draft that the user still has to send.
        Uri uri = Uri.parse("smsto:" + phone);
        intent.setData(uri);
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }
}
