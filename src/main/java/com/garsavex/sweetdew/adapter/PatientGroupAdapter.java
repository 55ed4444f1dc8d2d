/*
 * Lists patient group labels as checkboxes captioned with the label name and count. The checked
 * state comes from a selection map shared with the caller and keyed by label id. The adapter only
 * reads that map; user toggles are reported through OnCheckListener, so the caller can update the
 * map and refresh.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.HashMap;
import java.util.List;

public class PatientGroupAdapter extends EasyLVAdapter<GroupLableList.RecordsBean> {

    /**
     * Shared with the caller, not copied; a row is checked exactly when its label id is a key
     * here.
     */
    private HashMap<Integer, GroupLableList.RecordsBean> selectedMap;
    private OnCheckListener onCheckListener;
    /**
     * When false, convert hides the checkbox indicator. setImgVisible only changes the flag, so
     * the list must be redrawn to apply it.
     */
    boolean visible;


    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }


    public void setImgVisible(boolean show) {
        visible = show;
    }

    public PatientGroupAdapter(Context context, List<GroupLableList.RecordsBean> list, HashMap<Integer, GroupLableList.RecordsBean> selectedMap, int... layoutId) {
        super(context, list, layoutId);
        this.selectedMap = selectedMap;
    }

    int select_index = -1;

    @Override
    public void convert(EasyLVHolder holder, int position, GroupLableList.RecordsBean item) {
        CheckBox checkBox = holder.getView(R.id.img_state);
        if (!visible) {
            checkBox.setButtonDrawable(null);//隐藏CheckBox
            // Marks the checkbox as stripped, so the restore branch below runs only on views
            // hidden earlier, such as a recycled row after the flag turns true.
            checkBox.setTag(R.id.img_state, Boolean.TRUE);
        } else if (checkBox.getTag(R.id.img_state) != null) {
            // Restores the platform's multi-choice indicator from the current theme, then recycles
            // the TypedArray.
            TypedArray a = checkBox.getContext().obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
            checkBox.setButtonDrawable(a.getResourceId(0, 0));
            a.recycle();
            checkBox.setTag(R.id.img_state, null);
        }
        holder.setTag(R.id.img_state, item);
        // For example, a label with 3 patients reads name(3).
        holder.setText(R.id.img_state,item.getLabelName()+"("+item.getCount()+")");

        //重点是checkBox赋予tag，然后找到对应的实体bean
        checkBox.setOnCheckedChangeListener(null);
        // The listener is detached while the stored state is applied. Otherwise, binding a
        // recycled row would report a toggle the user never made.
        checkBox.setChecked(selectedMap.keySet().contains(item.getLabelId()));
        checkBox.setOnCheckedChangeListener(listener);

    }

    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The bean is the one stored on the checkbox during convert; a checkbox without one is
            // ignored.
            GroupLableList.RecordsBean GroupBean = (GroupLableList.RecordsBean) buttonView.getTag();
            if (GroupBean == null) {
                return;
            }
            if (onCheckListener != null) {
                onCheckListener.onCheck(isChecked, GroupBean);
            }
        }
    };


    public interface OnCheckListener {
        public void onCheck(boolean isChecked, GroupLableList.RecordsBean item);
    }


}
