/*
 * Fills ExpandReceiverAdapter.ChildViewHolder for ButterKnife. bind looks up the required txt_name
 * view in the source, which fails if the layout lacks it, and casts it to a TextView. unbind sets
 * the field back to null.
 */
package com.garsavex.sweetdew.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class ExpandReceiverAdapter$ChildViewHolder$$ViewBinder<T extends ExpandReceiverAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.txtName = null;
  }
}
