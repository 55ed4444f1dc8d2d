/*
 * Connects RegisterActivity's layout to its eight view fields and its click handler. bind finds
 * each required view by id in source, casts it into the target field, and gives five views,
 * including the countdown text, a debouncing listener that passes the clicked view to
 * onViewClicked. unbind sets the same eight fields back to null.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_code, "field 'imgCode'");
    target.imgCode = finder.castView(view, R.id.img_code, "field 'imgCode'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_phone_code, "field 'editPhoneCode'");
    target.editPhoneCode = finder.castView(view, R.id.edit_phone_code, "field 'editPhoneCode'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    // time_button is both a field and a click target, so one lookup serves both and its
    // description names both; the cast into the field happens before the listener is attached.
    view = finder.findRequiredView(source, R.id.time_button, "field 'timeButton' and method 'onViewClicked'");
    target.timeButton = finder.castView(view, R.id.time_button, "field 'timeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The id txt_title is bound to the field tvTitle, so field names in this binder don't always
    // follow their ids.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.txt_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.edit_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.edit_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    // Every listener calls the same onViewClicked, which tells the views apart by id. A new
    // clickable view therefore needs a case there as well as a listener here.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.imgCode = null;
    target.editPhone = null;
    target.editPhoneCode = null;
    target.editPassword = null;
    target.timeButton = null;
    target.tvTitle = null;
    target.etConfirmPassword = null;
    target.cbAgreement = null;
  }
}
