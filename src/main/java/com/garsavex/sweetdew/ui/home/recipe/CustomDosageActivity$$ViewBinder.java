/*
 * Connects a CustomDosageActivity to its title bar, two counters and the unit text, and releases
 * them in unbind. Each counter is an EditText with a minus and a plus image: img_cut,
 * edit_every_time and img_add make the first, and img_cut_unit, edit_unit and img_add_unit make
 * the second. The toolbar id comes from the common library's R, the rest from the app's. Five
 * views, the four images and txt_date, get a DebouncingOnClickListener that passes the clicked
 * view to onViewClicked.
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

public class CustomDosageActivity$$ViewBinder<T extends CustomDosageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.img_cut, "field 'imgCut' and method 'onViewClicked'");
    target.imgCut = finder.castView(view, com.garsavex.sweetdew.R.id.img_cut, "field 'imgCut'");
    // Every handler here forwards to the same onViewClicked, which picks the action by the view's
    // id, so a new button also needs its id added to that switch.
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
    // DebouncingOnClickListener ignores clicks on any debounced view until its posted re-enable
    // runs, so rapid taps on different buttons also collapse into one.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.img_cut_unit, "field 'imgCutUnit' and method 'onViewClicked'");
    target.imgCutUnit = finder.castView(view, com.garsavex.sweetdew.R.id.img_cut_unit, "field 'imgCutUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_unit, "field 'editUnit'");
    target.editUnit = finder.castView(view, com.garsavex.sweetdew.R.id.edit_unit, "field 'editUnit'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.img_add_unit, "field 'imgAddUnit' and method 'onViewClicked'");
    target.imgAddUnit = finder.castView(view, com.garsavex.sweetdew.R.id.img_add_unit, "field 'imgAddUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The eight fields cleared here are the same set that bind assigns; the listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.imgCut = null;
    target.editEveryTime = null;
    target.imgAdd = null;
    target.txtDate = null;
    target.imgCutUnit = null;
    target.editUnit = null;
    target.imgAddUnit = null;
  }
}
