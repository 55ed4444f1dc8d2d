/*
 * Binds recent chat sessions to list rows. Each RecentContactBean supplies the avatar and name
 * from its user info, and the preview, unread badge and time from its recent contact. A
 * custom-message preview is replaced by a label picked from the attachment type. The row body and
 * the delete view are registered as child click targets, so the owning screen's item-child
 * listeners handle the taps.
 */
package com.garsavex.sweetdew.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.app.dungcong.common.commonutils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.RecentContactBean;
import com.garsavex.sweetdew.chatmodule.extention.EndSeesionAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RTSAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RecipeAttachment;
import com.garsavex.sweetdew.chatmodule.extention.SessionStateAttachment;

public class ModelAdapter extends BaseQuickAdapter<RecentContactBean, BaseViewHolder> {


    public ModelAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecentContactBean item) {
        // The avatar loads as a bitmap and is cached on disk in both its source and resized forms.
        // If the load fails, the default head image is shown instead.
        Glide.with(helper.getView(R.id.iv_head_picture).getContext()).load(item.getUserInfo().getAvatar()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.head)
                .into((ImageView) helper.getView(R.id.iv_head_picture));

        helper.setText(R.id.tv_recent_name, item.getUserInfo().getName());

        // The content is compared with the fixed custom-message text, so it must not be null. Only
        // when it matches does the attachment type decide the label.
        if (!item.getRecentContact().getContent().equals("[自定义消息]")) {
            helper.setText(R.id.tv_recent_content, item.getRecentContact().getContent());
        } else {
            if (item.getRecentContact().getAttachment() instanceof RecipeAttachment) {
                helper.setText(R.id.tv_recent_content, "[处方]");

            } else if (item.getRecentContact().getAttachment() instanceof RTSAttachment) {
                helper.setText(R.id.tv_recent_content, "[病历]");

            } else if (item.getRecentContact().getAttachment() instanceof SessionStateAttachment) {
                // Session-state and end-session attachments show the same label.
                helper.setText(R.id.tv_recent_content, "[咨询状态]");

            } else if (item.getRecentContact().getAttachment() instanceof EndSeesionAttachment) {
                helper.setText(R.id.tv_recent_content, "[咨询状态]");

            } else {
                helper.setText(R.id.tv_recent_content, "[未知消息]");
            }
        }
        //有未读消息 显示红点 并显示消息个数
        if (item.getRecentContact().getUnreadCount() > 0) {
            // The badge is set visible explicitly because the else branch sets it to GONE and the
            // row may be recycled. An unread count of 3 shows as "3".
            helper.setVisible(R.id.txt_point_red, true);
            helper.setText(R.id.txt_point_red, item.getRecentContact().getUnreadCount() + "");
        } else {
            helper.setGone(R.id.txt_point_red, false);
        }
        helper.setText(R.id.tv_recent_time, TimeUtil.getNewChatTime(item.getRecentContact().getTime()));
        // Taps and long presses on the row body both reach the adapter's child listeners. They are
        // told apart from a tap on the delete view by view id.
        helper.addOnClickListener(R.id.ly_user_message);
        helper.addOnLongClickListener(R.id.ly_user_message);
        helper.addOnClickListener(R.id.tv_delete);

    }


}
