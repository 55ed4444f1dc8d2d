/*
 * Connects the edit-group screen's views to the activity's fields and sends clicks on three of
 * them to a single handler. bind finds each required view in the source by id and casts it into
 * the matching field. For iv_add, iv_reduction and btn_ok it also installs a listener that
 * forwards to onViewClicked, which switches on the view id. unbind clears all six fields, so bind
 * has to run before the activity uses any of them.
 */
package com.garsavex.sweetdew.ui.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class EditGroupActivity$$ViewBinder<T extends EditGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the common library's R class, while every other id uses the app's
    // R. The quoted description names the field in ButterKnife's error if the view is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, com.garsavex.sweetdew.R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, com.garsavex.sweetdew.R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = finder.castView(view, com.garsavex.sweetdew.R.id.iv_add, "field 'ivAdd'");
    // The debouncing listener drops a quick repeat tap before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_reduction, "field 'ivReduction' and method 'onViewClicked'");
    target.ivReduction = finder.castView(view, com.garsavex.sweetdew.R.id.iv_reduction, "field 'ivReduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, com.garsavex.sweetdew.R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.toolbar = null;
    target.editName = null;
    target.recycler = null;
    target.ivAdd = null;
    target.ivReduction = null;
    target.btnOk = null;
  }
}
