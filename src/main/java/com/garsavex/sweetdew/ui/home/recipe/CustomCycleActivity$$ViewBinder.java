/*
 * Connects a CustomCycleActivity to its title bar, the count field, the minus and plus images and
 * the unit text, and releases them in unbind. The toolbar id comes from the common library's R,
 * while the rest use the app's R. The minus, plus and unit views each get a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked, which tells them
 * apart by id.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class CustomCycleActivity$$ViewBinder<T extends CustomCycleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.img_cut, "field 'imgCut' and method 'onViewClicked'");
    target.imgCut = finder.castView(view, com.garsavex.sweetdew.R.id.img_cut, "field 'imgCut'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable it
    // has posted runs, so a fast double tap changes the count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_every_time, "field 'editEveryTime'");
    target.editEveryTime = finder.castView(view, com.garsavex.sweetdew.R.id.edit_every_time, "field 'editEveryTime'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = finder.castView(view, com.garsavex.sweetdew.R.id.img_add, "field 'imgAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_date, "field 'txtDate' and method 'onViewClicked'");
    target.txtDate = finder.castView(view, com.garsavex.sweetdew.R.id.txt_date, "field 'txtDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imgCut = null;
    target.editEveryTime = null;
    target.imgAdd = null;
    target.txtDate = null;
  }
}
