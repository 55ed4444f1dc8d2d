/*
 * Shows a list of receivers sorted by the pinyin of their names. initView sets up the title bar
 * and builds two hard-coded SortModel entries. It gives each entry a sort letter from its first
 * pinyin character, sorts them with PinyinComparator and hands them to a SortAdapter on the
 * ListView.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.SortAdapter;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.utils.CharacterParser;
import com.garsavex.sweetdew.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择群发接收人
 */
public class ChooseReceiverActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    SortAdapter adapter;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    @Override
    public void initView() {
        toolbar.setTitleText("指定患者收到");
        toolbar.setRightTitle("完成");
        // Back closes the screen without setting a result.
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The list is local to initView; after this method only the adapter holds it.
        List<SortModel> list = new ArrayList<>();
        SortModel m = new SortModel();
        m.setName("张三");
        String pinyin = characterParser.getSelling(m.getName());
        // The first pinyin character, upper-cased, becomes the index letter: a pinyin starting
        // with w gives W, while a digit or symbol falls outside A–Z and becomes "#".
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            m.setSortLetters(sortString.toUpperCase());
        } else {
            m.setSortLetters("#");
        }
        list.add(m);
        SortModel m2 = new SortModel();
        m2.setName("王五");
        String pinyin2 = characterParser.getSelling(m2.getName());
        String sortString2 = pinyin2.substring(0, 1).toUpperCase();
        if (sortString2.matches("[A-Z]")) {
            m2.setSortLetters(sortString2.toUpperCase());
        } else {
            m2.setSortLetters("#");
        }
        list.add(m2);
        // Sorting happens before the adapter is created, so rows first appear in comparator order.
        Collections.sort(list, pinyinComparator);
        adapter = new SortAdapter(this, list, true);
        listview.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_reveiver;
    }

    @Override
    public void initPresenter() {

    }
}
