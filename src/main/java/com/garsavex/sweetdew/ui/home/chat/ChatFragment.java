/*
 * Lists recent NIM contacts in a RecyclerView and handles taps on each row. initView builds the
 * adapter and its listener, and setList later pushes data in. A tap on the message area opens
 * ChatActivity for one-to-one sessions, and coming back asks the parent HomeFragment to reload. A
 * tap on delete removes the contact from the NIM message service and from the adapter.
 */
package com.garsavex.sweetdew.ui.home.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.ModelAdapter;
import com.garsavex.sweetdew.bean.RecentContactBean;
import com.garsavex.sweetdew.ui.fragment.HomeFragment;
import com.garsavex.sweetdew.ui.patient.ChatActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created in initRecyclerView, so setList depends on initView having already run.
     */
    private List<RecentContactBean> mContactList;
    private ModelAdapter mViewAdapter;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void cancelLoad() {
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mContactList = new ArrayList<>();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mViewAdapter = new ModelAdapter(R.layout.im_item);
        mViewAdapter.bindToRecyclerView(mRecyclerView);
        mViewAdapter.setEmptyView(R.layout.view_msg_empty);
        mViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecentContactBean contactBean = (RecentContactBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ly_user_message:
                        // Only peer-to-peer sessions open a chat; a tap on a team or other session
                        // type does nothing.
                        if (contactBean.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("NimUserInfo", contactBean.getUserInfo());
                            // Request code 1001 is what onActivityResult matches to trigger the
                            // reload.
                            startActivityForResult(intent, 1001);
                        }
                        break;
                    case R.id.tv_delete:
                        // The SDK entry goes first, then the adapter row at the same position,
                        // keeping the two in step.
                        NIMClient.getService(MsgService.class).deleteRecentContact(contactBean.getRecentContact());
                        mViewAdapter.remove(position);
                        break;
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads whatever the result code, so a chat closed with back still refreshes; the
        // parent must be a HomeFragment or the cast fails.
        if (requestCode == 1001) {
            ((HomeFragment) this.getParentFragment()).getPatientMessage();
        }
    }

    public void setList(List<RecentContactBean> list) {
        mContactList.clear();
        // Null or empty input leaves the held list empty and only calls notifyDataSetChanged,
        // never setNewData.
        if (list == null || list.isEmpty()) {
            mViewAdapter.notifyDataSetChanged();
            return;
        }
        mContactList.addAll(list);
        mViewAdapter.setNewData(mContactList);
    }
}
