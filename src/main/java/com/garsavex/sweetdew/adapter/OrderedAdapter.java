/*
 * Supplies a list of strings to an EasyLVAdapter with the given layout ids; convert sets nothing
 * on the inflated row.
 */
package com.garsavex.sweetdew.adapter;

import android.content.Context;

import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class OrderedAdapter extends EasyLVAdapter<String> {


    public OrderedAdapter(Context context, List<String> list, int... layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {


    }


}
