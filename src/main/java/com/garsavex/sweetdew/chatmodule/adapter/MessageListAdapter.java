/*
 * Binds a list of IMMessage objects to four row kinds: time labels, centered tips, incoming rows
 * on the left and all other messages on the right. getItemViewType decides the kind and
 * onBindViewHolder calls it again to branch, so both paths stay in step. The adapter keeps the
 * caller's list itself, not a copy, so changes to it show only after the caller notifies the
 * adapter. Avatars come from the ChatSession passed in, and taps on a bubble go to one optional
 * OnItemClickListener.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dungcong.common.commonutils.TimeUtil;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.chatmodule.extention.EndSeesionAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RTSAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RecipeAttachment;
import com.garsavex.sweetdew.chatmodule.extention.SessionStateAttachment;
import com.garsavex.sweetdew.chatmodule.handler.ChatSession;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * 聊天消息列表：时间标签（uuid 为空）、居中提示、对方消息（左）、自己的消息（右）
 */
public class MessageListAdapter extends RecyclerView.Adapter<RViewHolder> {

    private static final int TYPE_TIME = 0;
    private static final int TYPE_TIP = 1;
    private static final int TYPE_LEFT = 2;
    private static final int TYPE_RIGHT = 3;

    private Context mContext;
    /**
     * Same list instance the caller passed in; getItemCount reads its size on every call.
     */
    private List<IMMessage> mList;
    private ChatSession mChatSession;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public MessageListAdapter(Context context, List<IMMessage> list, ChatSession chatSession) {
        mContext = context;
        mList = list;
        mChatSession = chatSession;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = mList.get(position);
        // Checked first: a message with an empty uuid is treated as a time label whatever its type
        // or attachment.
        if (TextUtils.isEmpty(message.getUuid())) {
            return TYPE_TIME;
        }
        MsgAttachment attachment = message.getAttachment();
        // Session state and end-session attachments count as tips even when the message is not
        // tip-type.
        if (message.getMsgType() == MsgTypeEnum.tip || attachment instanceof SessionStateAttachment
                || attachment instanceof EndSeesionAttachment) {
            return TYPE_TIP;
        }
        // Only MsgDirectionEnum.In goes left; every other direction, including Out, is drawn on
        // the right.
        return message.getDirect() == MsgDirectionEnum.In ? TYPE_LEFT : TYPE_RIGHT;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_LEFT:
                layout = R.layout.item_msg_left;
                break;
            case TYPE_RIGHT:
                layout = R.layout.item_msg_right;
                break;
            // TYPE_TIME and TYPE_TIP both land here, so time labels and tips share item_msg_time
            // and its tv_msg_time view.
            default:
                layout = R.layout.item_msg_time;
                break;
        }
        return new RViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RViewHolder holder, int position) {
        final IMMessage message = mList.get(position);
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TIME) {
            TextView tvTime = holder.getView(R.id.tv_msg_time);
            tvTime.setText(TimeUtil.getNewChatTime(message.getTime()));
            return;
        }
        if (viewType == TYPE_TIP) {
            String tip;
            // Tip text priority: session state reqim, then end-session doctorShow, then plain
            // content for tip-type messages.
            if (message.getAttachment() instanceof SessionStateAttachment) {
                tip = ((SessionStateAttachment) message.getAttachment()).getReqim();
            } else if (message.getAttachment() instanceof EndSeesionAttachment) {
                tip = ((EndSeesionAttachment) message.getAttachment()).getDoctorShow();
            } else {
                tip = message.getContent();
            }
            TextView tvTip = holder.getView(R.id.tv_msg_time);
            // An empty tip hides the view; visibility is set on every bind, so a recycled holder
            // never keeps a stale state.
            tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
            tvTip.setText(tip);
            return;
        }

        boolean isLeft = viewType == TYPE_LEFT;
        // 头像：对方的来自会话资料，自己的来自登录账号资料
        String avatar = isLeft ? mChatSession.getChatIcon()
                : (mChatSession.getMyInfo() == null ? null : mChatSession.getMyInfo().getAvatar());
        // A missing own profile yields a null avatar; Glide then shows the error image, the
        // patient head on the left and the doctor head on the right.
        Glide.with(mContext).load(avatar).error(isLeft ? R.mipmap.head : R.mipmap.head_doctor)
                .into(holder.getImageView(R.id.iv_head));

        View content = holder.getView(R.id.ll_msg_content);
        // Incoming bubbles are white and outgoing ones light green, set on every bind.
        content.setBackgroundColor(isLeft ? Color.WHITE : Color.parseColor("#B9E6B0"));
        TextView tvText = holder.getView(R.id.tv_msg_text);
        ImageView ivImage = holder.getImageView(R.id.iv_msg_image);
        View llAudio = holder.getView(R.id.ll_audio);
        View llRecipe = holder.getView(R.id.ll_recipe);
        // All four content views are hidden first because holders are recycled; a holder that last
        // showed an image would otherwise keep it next to new text.
        tvText.setVisibility(View.GONE);
        ivImage.setVisibility(View.GONE);
        llAudio.setVisibility(View.GONE);
        llRecipe.setVisibility(View.GONE);

        switch (message.getMsgType()) {
            case image:
                ImageAttachment image = (ImageAttachment) message.getAttachment();
                ivImage.setVisibility(View.VISIBLE);
                // 本地有文件时用文件，否则用地址
                if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).exists()) {
                    Glide.with(mContext).load(new File(image.getPath())).into(ivImage);
                } else {
                    Glide.with(mContext).load(image.getUrl()).into(ivImage);
                }
                break;
            case audio:
                AudioAttachment audio = (AudioAttachment) message.getAttachment();
                llAudio.setVisibility(View.VISIBLE);
                // Shows a fixed sound frame chosen by side; no animation is started here.
                holder.getImageView(R.id.iv_audio_sound)
                        .setImageResource(isLeft ? R.drawable.audio_left_3 : R.drawable.audio_right_3);
                TextView tvDuration = holder.getView(R.id.tv_audio_duration);
                // Milliseconds are rounded to the nearest second by adding 500 before integer
                // division: 1499 ms shows 1" and 1500 ms shows 2".
                tvDuration.setText((audio.getDuration() + 500) / 1000 + "\"");
                break;
            case video:
                VideoAttachment video = (VideoAttachment) message.getAttachment();
                tvText.setVisibility(View.VISIBLE);
                // Video appears only as a text label with its rounded duration, no preview.
                tvText.setText("[视频] " + (video.getDuration() + 500) / 1000 + "\"");
                break;
            case custom:
                // Only RecipeAttachment gets the recipe card; RTSAttachment shows a case label and
                // any other custom attachment an unknown label.
                if (message.getAttachment() instanceof RecipeAttachment) {
                    RecipeAttachment recipe = (RecipeAttachment) message.getAttachment();
                    llRecipe.setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_recipe_patient)).setText(
                            recipe.getName() + "  " + recipe.getSex() + "  " + recipe.getBirth());
                    ((TextView) holder.getView(R.id.tv_recipe_rfcd)).setText("诊断：" + recipe.getRfcd());
                    ((TextView) holder.getView(R.id.tv_recipe_amt)).setText("金额：" + recipe.getAmt());
                    ((TextView) holder.getView(R.id.tv_recipe_time)).setText(recipe.getVctime());
                } else {
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setText(message.getAttachment() instanceof RTSAttachment ? "[病历]" : "[未知消息]");
                }
                break;
            default:
                // Text and any type not listed above show their plain content.
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(message.getContent());
                break;
        }

        // Only outgoing rows update the sending spinner and failure icon; both are hidden for any
        // status other than sending or fail.
        if (!isLeft) {
            holder.getView(R.id.pb_sending).setVisibility(
                    message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv_send_fail).setVisibility(
                    message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        }

        // A new listener is set on each bind so it captures this holder and message; the item
        // listener is read at tap time, so setting it after binding still works.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, message);
                }
            }
        });
    }
}
