/*
 * Fills the imgState and txtName fields of ExpandReceiverAdapter.GroudViewHolder for ButterKnife
 * from the inflated group row. Each lookup is required, so binding fails if either id is absent
 * from the layout. unbind nulls both fields so the holder no longer references the views.
 */
package com.garsavex.sweetdew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsavex.sweetdew.R;

public class ExpandReceiverAdapter$GroudViewHolder$$ViewBinder<T extends ExpandReceiverAdapter.GroudViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  @Override public void unbind(T target) {
    target.imgState = null;
    target.txtName = null;
  }
}
