/*
 * Lets the user build a set of diagnosis names as tag rows in the ly_auto container and returns
 * them to the caller as one comma-joined string. The container is kept ending in an input row.
 * Picking a name from the keyword suggestions (listview) or from the letter-sorted full list
 * (listviewSide) writes it into that row, locks the row as a tag and appends a fresh input row.
 * Typing in a searching row calls searchDiagnosiForKey, whose response refills the suggestions.
 * diagnosisList loads the full list once and enables the SideBar's letter jumps. diagnoseData
 * mirrors the tag texts for duplicate checks. The right toolbar button joins every row but the
 * last, returns the result as rfcd and posts the distinct names through addDiagnosisList.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.DiagnoseAdapter;
import com.garsavex.sweetdew.adapter.MobilePatientAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.utils.CharacterParser;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.PinyinComparator;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.garsavex.sweetdew.widget.AutoWrapLinearLayout;
import com.garsavex.sweetdew.widget.SideBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseActivity extends BaseActivity {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ly_auto)
    AutoWrapLinearLayout lyAuto;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Suggestion adapter, created in initView over datas. A keyword search response replaces datas
     * and notifies it, and a picked suggestion clears it.
     */
    DiagnoseAdapter adapter;
    @Bind(R.id.listview_side)
    ListView listviewSide;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    /**
     * Comma-joined row texts built by the done button, starting empty. For example, rows "a", "b"
     * and an empty input row give "a,b", which is returned under the "rfcd" extra.
     */
    private String rfcd = "";
    /**
     * Backing list of the suggestion adapter. Each successful non-empty keyword search replaces
     * its whole content.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Full diagnosis list as SortModel entries with sort letters. It is filled from the
     * diagnosisList response and sorted with pinyinComparator before it is shown.
     */
    private List<SortModel> mSortList = new ArrayList<>();
    /**
     * Null until diagnosisList gets a successful non-empty response, which is why the SideBar
     * listener checks it first.
     */
    MobilePatientAdapter adapterSort;
    /**
     * Non-empty, de-duplicated row texts that addDiagnosisList sends as "keywords" when the done
     * button is pressed.
     */
    private JSONArray jsonArray = new JSONArray();
    private int docRxId;//处方Id
    /**
     * When true, the done button also stores rfcd under "DiagnoseStr" in SharedPreferencesUtil.
     */
    private boolean addCache;
    /**
     * Each row text in row order, collected by the done button before duplicates are filtered out.
     */
    private List<String> rfcdList = new ArrayList();


    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnose;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Texts of the tags added so far, used to refuse the same pick twice. Tapping a tag row
     * removes its text, and onDestroy clears the list.
     */
    private List<String> diagnoseData = new ArrayList<>();
    /**
     * True while a picked name is written into the input row, so its watcher sends no search.
     */
    private boolean fillingTag;
    @Override
    public void initView() {
        docRxId = getIntent().getIntExtra("docRxId",-999);
        toolbar.setLeftTitle("取消");
        toolbar.setTitleText("临床诊断");
        toolbar.setRightTitle("完成");
        addCache = getIntent().getBooleanExtra("addCache", false);
        // Comma-separated names to preload as tags. getExtras() is dereferenced directly, so the
        // launching intent must carry an extras bundle.
        String diasonStr = getIntent().getExtras().getString("addCaseBean");
        // This view_edit row becomes the only child of lyAuto, so the last-child lookup returns
        // it. Its watcher is added with isSearch false, so typing into it starts no search until
        // onViewClicked attaches a searching watcher.
        LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.view_edit, null);
        lyAuto.addView(inflate);
        LinearLayout child = (LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1);
        final EditText actName = (EditText) child.getChildAt(0);
        Utils.setEditTextInhibitInputSpaChat(actName);
        onTextChange(false, actName);

        if (!TextUtils.isEmpty(diasonStr)) {
            // Each preset name goes into the current last row, which is styled as a locked tag,
            // and then a new empty row is appended behind it. For "a,b": row0 gets "a" and row1 is
            // added; row1 gets "b" and row2 is added; row2 is left as the input row.
            String[] split = diasonStr.split(",");
            for (String name : split) {
                View inflate2 = getLayoutInflater().inflate(R.layout.view_edit, null);
                LinearLayout child2 = (LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1);
                EditText actname2 = (EditText) child2.getChildAt(child2.getChildCount() - 1);
                actname2.setFocusable(false);
                actname2.setTextColor(Color.parseColor("#F94E3D"));
                actname2.setBackgroundDrawable(getBaseContext().getResources()
                        .getDrawable(R.drawable.stoke_red));
                actname2.setText(name);
                ViewGroup parent = (ViewGroup) inflate2.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                lyAuto.addView(inflate2);
                diagnoseData.add(name);
            }
            // Only the final empty row gets a searching watcher; the preset tag rows keep whatever
            // watchers they already had.
            EditText childAt = (EditText) ((LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1)).getChildAt(0);
            Utils.setEditTextInhibitInputSpaChat(childAt);
            onTextChange(true, childAt);
        }


        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // A count above one is taken to mean at least one tag. The loop stops before the last
        // child, the input row, so text still being typed there is not returned.
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if (lyAuto.getChildCount() > 1) {
                    for (int x = 0; x < lyAuto.getChildCount() - 1; x++) {
                        LinearLayout childAt = (LinearLayout) lyAuto.getChildAt(x);
                        final EditText edit = (EditText) childAt.getChildAt(0);
                        Utils.setEditTextInhibitInputSpaChat(edit);
                        // A comma is added only once rfcd is non-empty, so "a" then "b" gives
                        // "a,b" with no leading comma.
                        if (!TextUtils.isEmpty(rfcd)) {
                            rfcd += "," + edit.getText().toString();
                        } else {
                            rfcd += edit.getText().toString();
                        }
                        rfcdList.add(edit.getText().toString());
                    }
                    bundle.putString("rfcd", rfcd);
                    if (addCache) {
                        SharedPreferencesUtil.getInstance().putString("DiagnoseStr", rfcd);
                    }
                    intent.putExtras(bundle);
                    // The result intent is the activity's own launch intent with the "rfcd" extra
                    // added.
                    setResult(RESULT_OK, intent);
                        //过滤重复
                    List<String> strings = Utils.removeDuplicate(rfcdList);
                    // Empty texts are skipped, so jsonArray gets only non-empty names. The
                    // activity finishes right after addDiagnosisList is called and does not wait
                    // for its response.
                    if(strings.size()>0){
                        for (int i=0;i<strings.size();i++){
                            if(!TextUtils.isEmpty(strings.get(i))){
                                jsonArray.put(strings.get(i));
                            }
                        }
                        addDiagnosisList(jsonArray);
                    }
                } else {
                    // With a single row there is nothing to return: a toast is shown, no result is
                    // set, and the activity still finishes below.
                    showToast("请输入诊断内容");

                }

                finish();
            }
        });
        // The full list is requested once per screen; its response builds adapterSort and the side
        // list.
        diagnosisList();

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The SideBar can be touched before the full list has loaded; until then
                // adapterSort is null and the touch is ignored.
                if (adapterSort == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapterSort.getPositionForSection(s.charAt(0));
                // A result of -1 means the letter has no entries, and the side list stays where it
                // is.
                if (position != -1) {
                    listviewSide.setSelection(position);
                }
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator<>();
        // adapter is created only here, after the first rows' watchers are attached, which is why
        // the onTextChange watcher checks it for null.
        adapter = new DiagnoseAdapter(this, datas, R.layout.item_diagson);
        listview.setAdapter(adapter);
        //listview适配器item选择事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // The pick is refused when its text equals any entry in diagnoseData. The loop
                // checks every entry instead of stopping at the first match, and an empty item is
                // never counted as a duplicate.
                final String item = (String) parent.getItemAtPosition(i);
                boolean flag = false;
                for (String s : diagnoseData) {
                    if (!TextUtils.isEmpty(item) && s.equals(item)) {
                        flag = true;
                    }
                }
                if (flag) {
                    showToast("已添加");
                } else {
                    // An accepted pick closes the suggestion list, then turns the current input
                    // row into a tag that holds the picked text.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    listview.setVisibility(View.GONE);
                    View inflate = getLayoutInflater().inflate(R.layout.view_edit, null);
                    LinearLayout child = (LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1);
                    EditText actname2 = (EditText) child.getChildAt(child.getChildCount() - 1);
                    actname2.setFocusable(false);
                    actname2.setTextColor(Color.parseColor("#F94E3D"));
                    actname2.setBackgroundDrawable(getBaseContext().getResources()
                            .getDrawable(R.drawable.stoke_red));
                    // The watchers read fillingTag at the moment setText fires them, so it must be
                    // reset right after. Left set, it would silence searches typed into later
                    // rows.
                    fillingTag = true;
                    actname2.setText(item);
                    fillingTag = false;
                    ViewGroup parent2 = (ViewGroup) inflate.getParent();
                    if (parent2 != null) {
                        parent2.removeAllViews();
                    }
                    lyAuto.addView(inflate);
                    // Recording the item makes the same name refused next time. The newly appended
                    // row then becomes the searching input row.
                    diagnoseData.add(item);
                    EditText childAt = (EditText) ((LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1)).getChildAt(0);
                    Utils.setEditTextInhibitInputSpaChat(childAt);
                    onTextChange(true, childAt);

                }

            }
        });


    }

    /**
     * 输入文字改变
     */
    private void onTextChange(boolean isSearch, EditText editText) {
        // With isSearch false the watcher does nothing. With true, every typed edit with text sends
        // a keyword search. Clearing the text empties and hides the suggestions.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isSearch is fixed when the watcher is added, while fillingTag is read at each
                // change, so even a searching watcher pauses during a fill.
                if (isSearch && !fillingTag) {
                    if (s.length() > 0) {
                        listview.setVisibility(View.VISIBLE);
                        searchDiagnosiForKey(s.toString());

                    } else {
                        // adapter is null only if this runs before initView has created it.
                        if (adapter != null) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            listview.setVisibility(View.GONE);
                        }
                    }
                }


            }
        });
    }

    @OnClick(R.id.ly_auto)
    public void onViewClicked(View view) {
        // A tap on the container locks every filled row as a tag and gives each one a
        // remove-on-tap listener. It then makes sure the last row is an empty input row with a
        // searching watcher.
        switch (view.getId()) {
            case R.id.ly_auto:
                // The limit counts rows including the input row. With eleven rows the tap is
                // refused; with ten it goes on and may add an eleventh.
                if (lyAuto.getChildCount() > 10) {
                    showToast("最多十个");
                    return;
                }
                for (int y = 0; y < lyAuto.getChildCount(); y++) {
                    LinearLayout childAt = (LinearLayout) lyAuto.getChildAt(y);
                    final EditText et = (EditText) childAt.getChildAt(childAt.getChildCount() - 1);
                    Utils.setEditTextInhibitInputSpaChat(et);
                    // With more than one row, each row that has text is styled as a tag. Rows
                    // without text, such as the input row, stay editable.
                    if (lyAuto.getChildCount() > 1 && et.getText().toString().length() > 0) {

                        if (y != lyAuto.getChildCount()) {
                            et.setFocusable(false);
                            et.setTextColor(Color.parseColor("#F94E3D"));
                            et.setBackgroundDrawable(getBaseContext().getResources()
                                    .getDrawable(R.drawable.stoke_red));
                        }
                        // Tapping a tag forgets its text and removes its own row.
                        et.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // List.remove(Object) drops only the first entry equal to the
                                // text. Rows filled from a list pick get this listener only when
                                // ly_auto is tapped again.
                                diagnoseData.remove(et.getText().toString());

                                try {
                                    // Any exception from removeView is caught and ignored.
                                    lyAuto.removeView(childAt);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else if (lyAuto.getChildCount() > 0 && et.getText().toString().length() > 0) {
                        // With a single filled row, only row0 is locked as a tag, and no remove
                        // listener is set on it.
                        LinearLayout childAt2 = (LinearLayout) lyAuto.getChildAt(0);
                        final EditText et2 = (EditText) childAt2.getChildAt(childAt2.getChildCount() - 1);
                        Utils.setEditTextInhibitInputSpaChat(et2);
                        et2.setFocusable(false);
                        et2.setTextColor(Color.parseColor("#F94E3D"));
                        et2.setBackgroundDrawable(getBaseContext().getResources()
                                .getDrawable(R.drawable.stoke_red));
                    }
                }


                View inflate = getLayoutInflater().inflate(R.layout.view_edit, null);
                // A new input row is appended only when the last row has text. If the last row is
                // already empty, no row is added and the watcher below goes on that row.
                LinearLayout lastChild = (LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1);
                EditText child = (EditText) lastChild.getChildAt(lastChild.getChildCount() - 1);
                Utils.setEditTextInhibitInputSpaChat(child);
                if (!TextUtils.isEmpty(child.getText().toString())) {
                    lyAuto.addView(inflate);
                }
                EditText childAt = (EditText) ((LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1)).getChildAt(0);
                Utils.setEditTextInhibitInputSpaChat(childAt);
                // Unlike the watcher from onTextChange, this one has no isSearch switch and no
                // null check on adapter.
                childAt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (fillingTag) return;
                        if (s.length() > 0) {
                            listview.setVisibility(View.VISIBLE);
                            searchDiagnosiForKey(s.toString());

                        } else {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            listview.setVisibility(View.GONE);
                        }
                    }
                });


                break;
        }
    }

    /**
     * 根据关键字展示诊断列表
     */
    private void searchDiagnosiForKey(String key) {
        // The request is a JSON envelope: a head with device, sequence number, time, session id
        // and version from PhoneUtil, and a body holding the keyword. diagnosisList and
        // addDiagnosisList build the same head.
        JSONObject jsonObject = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();

        try {

            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body.put("keyword", key);

            jsonObject.put("head", head);
            jsonObject.put("body", body);

        } catch (JSONException e) {
        }
        // If any put fails, the JSONException is ignored and the partly built object is still
        // serialised and posted as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        Logger.i("ok医生病情诊断列表根据关键字：" + body.toString());

        Api.getDefault(1).searchDiagnosiForKey(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<String>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<String>> hrs) {
                        String sysflag = hrs.getHead().getSysflag();
                        String bzFlag = hrs.getHead().getBzflag();
                        // Suggestions change only when sysflag and bzflag both equal "200" and the
                        // body is non-empty. An empty result leaves the previous suggestions on
                        // screen.
                        if (sysflag.equals("200") && bzFlag.equals("200") && !hrs.body.isEmpty()) {
                            datas.clear();
                            datas.addAll(hrs.getBody());
                            adapter.notifyDataSetChanged();
                        }

                    }

                    // Search errors are dropped without telling the user.
                    @Override
                    public void _onError(String msg) {

                    }
                });

    }
    /**
     * @MethodName : diagnosisList
     * @Description : 医生病情诊断列表
     */
    private void diagnosisList() {
        // Same envelope as the keyword search, but the body is empty, so the list is requested
        // without a keyword.
        JSONObject jsonObject = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();

        try {

            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());


            jsonObject.put("head", head);
            jsonObject.put("body", body);

        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        Logger.i("医生病情诊断列表：" + body.toString());

        Api.getDefault(1).diagnosisList(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<String>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<String>> hrs) {
                        String sysflag = hrs.getHead().getSysflag();
                        String bzFlag = hrs.getHead().getBzflag();
                        List<String> body = hrs.getBody();
                        if (sysflag.equals("200") && bzFlag.equals("200") && body.size() > 0) {
                            for (int i = 0; i < body.size(); i++) {
                                SortModel sortModel = new SortModel();
                                // Entries that contain "null" have every occurrence stripped
                                // before use: "null" alone becomes empty and is skipped, while
                                // "abcnull" becomes "abc". Other empty entries are skipped as
                                // well.
                                if (body.get(i).contains("null")) {
                                    if (!TextUtils.isEmpty(body.get(i).replaceAll("null", ""))) {
                                        sortModel.setName(body.get(i).replaceAll("null", ""));
                                        sortModel.setPhone("");
                                        //汉字转换成拼音
                                        String pinyin = characterParser.getSelling(sortModel.getName().replaceAll("null", ""));
                                        // The sort letter is the upper-cased first character of
                                        // the spelling returned by getSelling. If that character
                                        // is not A to Z, the entry is filed under "#".
                                        String sortString = pinyin.substring(0, 1).toUpperCase();
                                        if (sortString.matches("[A-Z]")) {
                                            sortModel.setSortLetters(sortString.toUpperCase());
                                        } else {
                                            sortModel.setSortLetters("#");
                                        }
                                        // mSortList is only appended to; each successful response
                                        // adds its entries to those already there.
                                        mSortList.add(sortModel);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(body.get(i))) {
                                        sortModel.setName(body.get(i));
                                        sortModel.setPhone("");
                                        //汉字转换成拼音
                                        String pinyin = characterParser.getSelling(sortModel.getName());
                                        String sortString = pinyin.substring(0, 1).toUpperCase();
                                        if (sortString.matches("[A-Z]")) {
                                            sortModel.setSortLetters(sortString.toUpperCase());
                                        } else {
                                            sortModel.setSortLetters("#");
                                        }
                                        mSortList.add(sortModel);
                                    }

                                }
                            }
                            // 根据a-z进行排序源数据
                            Collections.sort(mSortList, pinyinComparator);
                            // The new adapter over the sorted list makes adapterSort non-null, and
                            // from then on SideBar touches can scroll listviewSide.
                            adapterSort = new MobilePatientAdapter(DiagnoseActivity.this, mSortList, R.layout.item_monbile_patient);
                            listviewSide.setAdapter(adapterSort);
                            listviewSide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                                    // A side-list pick uses the same duplicate check and tag
                                    // filling as a suggestion pick. It leaves the suggestion list
                                    // as it is and records the text read back from the row.
                                    String name = ((SortModel) parent.getItemAtPosition(i)).getName();
                                    boolean flag = false;
                                    for (String s : diagnoseData) {
                                        if (!TextUtils.isEmpty(name) && s.equals(name)) {
                                            flag = true;
                                        }
                                    }
                                    if (flag) {
                                        showToast("已添加");
                                    } else {
                                        View inflate = getLayoutInflater().inflate(R.layout.view_edit, null);
                                        LinearLayout child = (LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1);
                                        EditText actname2 = (EditText) child.getChildAt(child.getChildCount() - 1);
                                        actname2.setFocusable(false);
                                        actname2.setTextColor(Color.parseColor("#F94E3D"));
                                        actname2.setBackgroundDrawable(getBaseContext().getResources()
                                                .getDrawable(R.drawable.stoke_red));
                                        fillingTag = true;
                                        actname2.setText(name);
                                        fillingTag = false;
                                        ViewGroup parent2 = (ViewGroup) inflate.getParent();
                                        if (parent2 != null) {
                                            parent2.removeAllViews();
                                        }
                                        lyAuto.addView(inflate);
                                        diagnoseData.add(actname2.getText().toString());
                                        EditText childAt = (EditText) ((LinearLayout) lyAuto.getChildAt(lyAuto.getChildCount() - 1)).getChildAt(0);
                                        Utils.setEditTextInhibitInputSpaChat(childAt);
                                        onTextChange(true, childAt);
                                    }
                                }
                            });

                        }

                    }

                    // If loading fails, the error is ignored: the side list stays empty and
                    // SideBar touches have no effect.
                    @Override
                    public void _onError(String msg) {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tag texts are cleared together with the activity.
        diagnoseData.clear();
    }

    /**
     * @MethodName : addDiagnosisList
     * @Description : 医生病情诊断加入列表
     */
    private void addDiagnosisList(JSONArray argsRfcd) {
        // Posts the de-duplicated names as a "keywords" JSON array inside the usual head and body
        // envelope.
        JSONObject jsonObject = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();

        try {

            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("keywords", argsRfcd);

            jsonObject.put("head", head);
            jsonObject.put("body", body);

        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        Logger.i("ok医生增加病情诊断列表：" + body.toString());

        Api.getDefault(1).addDiagnosisList(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose hrs) {
                        // A success response needs no further action; only an error reaches the
                        // user, as a toast with the subscriber's message.
                        String sysflag = hrs.getHead().getSysflag();
                        String bzFlag = hrs.getHead().getBzflag();
                        if (sysflag.equals("200") && bzFlag.equals("200")) {

                        }

                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }
                });

    }
}
