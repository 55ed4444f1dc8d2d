/*
 * Connects the activity's layout views to its fields and click handlers, and later clears those
 * fields. bind looks up each view by id from the source, casts it into the matching target field,
 * and gives two ids a debounced listener. Both listeners forward to the activity's single
 * onViewClicked handler, which tells the two views apart by their id.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class PatientSeetingActivity$$ViewBinder<T extends PatientSeetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run one after another and reuse one local view variable. findRequiredView fails
   * with the quoted description if an id is missing from the source, so every listed id must exist
   * in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, com.garsavex.sweetdew.R.id.tv_price, "field 'tvPrice'");
    // txt_change is both stored in a field and given a click listener, so the same view serves the
    // cast and setOnClickListener.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_change, "field 'txtChange' and method 'onViewClicked'");
    target.txtChange = finder.castView(view, com.garsavex.sweetdew.R.id.txt_change, "field 'txtChange'");
    // A debounced listener ignores rapid repeat taps, so one quick double tap does not open the
    // price dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.decor_price, "field 'decorPrice'");
    target.decorPrice = finder.castView(view, com.garsavex.sweetdew.R.id.decor_price, "field 'decorPrice'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.garsavex.sweetdew.R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = finder.castView(view, com.garsavex.sweetdew.R.id.tv_unit, "field 'tvUnit'");
    // tv_instruction only gets a listener and has no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_instruction, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each view field that bind assigned, so the activity stops holding the views. The click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPrice = null;
    target.txtChange = null;
    target.decorPrice = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvUnit = null;
  }
}
