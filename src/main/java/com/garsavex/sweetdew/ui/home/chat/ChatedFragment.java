/*
 * Lists recent NIM contacts in a RecyclerView and handles taps on each row. A tap on the message
 * area opens ChatActivity for one-to-one sessions, a tap on delete removes the contact from the
 * NIM message service and the adapter, and returning from a chat asks the parent HomeFragment to
 * reload. The held list exists from construction, so setList may run before initView as long as
 * the list it gets is null or empty.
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

public class ChatedFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with the fragment rather than in initView, so setList can clear it at any time.
     */
    private List<RecentContactBean> mContactList = new ArrayList<>();
    private ModelAdapter mViewAdapter;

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
                        // Only peer-to-peer sessions open a chat; taps on other session types are
                        // ignored.
                        if (contactBean.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("NimUserInfo", contactBean.getUserInfo());
                            // 1001 is the request code that onActivityResult matches to ask
                            // HomeFragment for a reload.
                            startActivityForResult(intent, 1001);
                        }
                        break;
                    case R.id.tv_delete:
                        // The SDK entry is deleted before the adapter row at the same position, so
                        // both drop the same contact.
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
        // This runs for any result code, including a chat left with back; the parent must be a
        // HomeFragment for the cast to succeed.
        if (requestCode == 1001) {
            ((HomeFragment) this.getParentFragment()).getPatientMessage();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void cancelLoad() {

    }

    public void setList(List<RecentContactBean> list) {
        mContactList.clear();
        // Null or empty input clears mContactList and refreshes the adapter once it exists; the
        // adapter gets new data for a non-empty list.
        if (list != null && !list.isEmpty()) {
            mContactList.addAll(list);
            mViewAdapter.setNewData(mContactList);
        } else if (mViewAdapter != null) {
            mViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initPresenter() {

    }
}
