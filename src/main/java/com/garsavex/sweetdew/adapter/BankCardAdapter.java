/*
 * Renders bank card rows with bank name, card type, card number and logo, plus a default-card
 * marker and a delete button. The marker follows each card's default flag until the host calls
 * setChecked with a position, after which only that position is marked. Delete taps go to an
 * OnDeleteListener the host registers.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dungcong.common.commonutils.CircleImageView;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.BankListBean;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class BankCardAdapter extends EasyLVAdapter<BankListBean> {
   private OnDeleteListener onDeleteListener;
   /**
    * Holds -1 until the host picks a card, and while it does, the data's default flag decides
    * which card is marked.
    */
   private int checked=-1;
    public BankCardAdapter(Context context, List<BankListBean> data, int... layoutIds) {
        super(context, data, layoutIds);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }
    @Override
    public void convert(final EasyLVHolder holder, final int position, BankListBean data) {
       holder.setText(R.id.tv_card_name, data.getBankName())
               .setText(R.id.tv_card_type, data.getCardType())
               .setText(R.id.tv_bank_card_no, data.getCardNo());
        CircleImageView iv_bank_logo = (CircleImageView) holder.getView(R.id.iv_bank_logo);
        TextView tv_defalt_check = (TextView) holder.getView(R.id.tv_defalt_check);
        // With checked at -1, a card whose def is 1 is marked; after setChecked(2) only position 2
        // is marked, whatever def says.
        if (checked==-1){
            if (data.getDef() ==1){
                tv_defalt_check.setSelected(true);
            }else{
                tv_defalt_check.setSelected(false);
            }
        }else{
            if (checked==position){
                tv_defalt_check.setSelected(true);
            }else{
                tv_defalt_check.setSelected(false);
            }
        }
        // The bean is stored on the delete view and read back in the click handler, so the
        // callback gets the card bound at this point.
        holder.getView(R.id.tv_delete).setTag(data);
        Glide.with(mContext).load(data.getLogo()).into(iv_bank_logo);
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is registered do nothing.
                if (onDeleteListener != null){
                    BankListBean bankListBean = (BankListBean) holder.getView(R.id.tv_delete).getTag();
                    onDeleteListener.onDelete(bankListBean,position);
                }
            }
        });
    }
    /**
     * Only stores the position; the host must refresh the list for the marker to move.
     */
    public void setChecked(int checked){
        this.checked=checked;
    }
    /**
     * Receives the card of the tapped row together with its list position.
     */
    public interface OnDeleteListener{
        void onDelete(BankListBean bankListBean,int position);
    }
}
