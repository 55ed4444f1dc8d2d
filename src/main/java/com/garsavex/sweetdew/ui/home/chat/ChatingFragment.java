/*
 * Lists recent NIM contacts in a RecyclerView that callers fill through setList. initView sets up
 * the adapter, the empty view and a child-click listener. The message area opens ChatActivity for
 * one-to-one sessions, and delete removes the contact from the NIM message service and from the
 * adapter. Coming back from ChatActivity asks the parent HomeFragment to reload its patient
 * messages.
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

public class ChatingFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This list exists from construction, so clearing it in setList never depends on initView.
     */
    private List<RecentContactBean> mContactList = new ArrayList<>();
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
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mViewAdapter = new ModelAdapter(R.layout.im_item);
        mViewAdapter.bindToRecyclerView(recyclerView);
        mViewAdapter.setEmptyView(R.layout.view_msg_empty);
        mViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecentContactBean contactBean = (RecentContactBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ly_user_message:
                        // Team and other session types fall through without opening anything.
                        if (contactBean.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("NimUserInfo", contactBean.getUserInfo());
                            // onActivityResult keys its reload on this request code 1001.
                            startActivityForResult(intent, 1001);
                        }
                        break;
                    case R.id.tv_delete:
                        // Deleting from the SDK first and then removing the row at the same
                        // position keeps both in step.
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
        // This reloads for every result code; a parent that is not a HomeFragment makes this cast
        // throw.
        if (requestCode == 1001) {
            ((HomeFragment) this.getParentFragment()).getPatientMessage();
        }
    }


    public void setList(List<RecentContactBean> list) {
        mContactList.clear();
        if (list == null || list.isEmpty()) {
            // The null guard lets an empty list arrive before initView; a non-empty list still
            // needs the adapter that initView creates.
            if (mViewAdapter != null) {
                mViewAdapter.notifyDataSetChanged();
            }
            return;
        }
        mContactList.addAll(list);
        mViewAdapter.setNewData(mContactList);
    }
}
