/*
 * Binds the doctor info screen's views into the activity's fields and clears them again. bind
 * looks up each required view by id in the source, casts it to the field's type and assigns it.
 * For img_head, txt_ok and ll_areas it also attaches a click listener that forwards to the
 * activity's onViewClicked, which tells the three apart by view id. unbind nulls the same eleven
 * fields, so the fields are usable only between bind and unbind.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.RoundImageView;

public class DoctorInfoActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.doctor.DoctorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so the error raised when this
    // view is missing from the layout mentions both.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tvDocName = finder.castView(finder.findRequiredView(source, R.id.tv_doc_name, "field 'tvDocName'"), R.id.tv_doc_name, "field 'tvDocName'");
    target.tvIdCard = finder.castView(finder.findRequiredView(source, R.id.tv_id_card, "field 'tvIdCard'"), R.id.tv_id_card, "field 'tvIdCard'");
    target.tvAreas = finder.castView(finder.findRequiredView(source, R.id.tv_areas, "field 'tvAreas'"), R.id.tv_areas, "field 'tvAreas'");
    target.editIntro = finder.castView(finder.findRequiredView(source, R.id.edit_intro, "field 'editIntro'"), R.id.edit_intro, "field 'editIntro'");
    target.editPhone = finder.castView(finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'"), R.id.edit_phone, "field 'editPhone'");
    target.editNumber = finder.castView(finder.findRequiredView(source, R.id.edit_number, "field 'editNumber'"), R.id.edit_number, "field 'editNumber'");
    // The id txt_ok is bound to the field tvNext, so search by the id, not the field name, when
    // tracing the submit button.
    view = finder.findRequiredView(source, R.id.txt_ok, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.txt_ok, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHead = finder.castView(finder.findRequiredView(source, R.id.ll_head, "field 'llHead'"), R.id.ll_head, "field 'llHead'");
    view = finder.findRequiredView(source, R.id.ll_areas, "field 'llAreas' and method 'onViewClicked'");
    target.llAreas = finder.castView(view, R.id.ll_areas, "field 'llAreas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.toolbar = null;
    target.tvDocName = null;
    target.tvIdCard = null;
    target.tvAreas = null;
    target.editIntro = null;
    target.editPhone = null;
    target.editNumber = null;
    target.tvNext = null;
    target.llHead = null;
    target.llAreas = null;
  }
}
