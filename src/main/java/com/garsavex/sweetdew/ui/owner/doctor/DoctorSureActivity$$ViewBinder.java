/*
 * Connects the DoctorSureActivity layout to the activity. bind looks up each required view in the
 * source and casts it into the matching target field. For nine clickable views it also installs a
 * listener that forwards the click to target.onViewClicked, where the view id chooses the action.
 * unbind clears the eleven view fields afterwards, so the target no longer holds the views, while
 * the click listeners stay attached to the views themselves.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

/**
 * The bound on T ties this binder to DoctorSureActivity and its subclasses, which lets it assign
 * the package-visible view fields directly.
 */
public class DoctorSureActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.doctor.DoctorSureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each lookup overwrites it before the cast
    // or listener that reads it.
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so a missing view stops binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The toolbar id comes from the common library's R while the other ids come from the app's R;
    // the inflated layout must contain views with both sets of ids.
    target.toolbar = (NormalTitleBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_set_name, "field 'txtSetName'");
    target.txtSetName = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.txt_set_name, "field 'txtSetName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_set_sex, "field 'txtSetSex'");
    target.txtSetSex = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.txt_set_sex, "field 'txtSetSex'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_set_hospital, "field 'txtSetHospital'");
    target.txtSetHospital = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.txt_set_hospital, "field 'txtSetHospital'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_set_office, "field 'txtSetOffice'");
    // txt_set_office is cast to EditText to match the field type, so the layout must declare an
    // EditText with that id or castView fails.
    target.txtSetOffice = (EditText) finder.castView(view, com.garsavex.sweetdew.R.id.txt_set_office, "field 'txtSetOffice'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_set_professional_name, "field 'txtSetProfessionalName'");
    target.txtSetProfessionalName = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.txt_set_professional_name, "field 'txtSetProfessionalName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_good, "field 'tvGood'");
    target.tvGood = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.tv_good, "field 'tvGood'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_quality, "field 'tvQuality'");
    target.tvQuality = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.tv_quality, "field 'tvQuality'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_had, "field 'tvHad'");
    target.tvHad = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.tv_had, "field 'tvHad'");
    // txt_ok is both stored in tvOK and made clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_ok, "field 'tvOK' and method 'onViewClicked'");
    target.tvOK = (TextView) finder.castView(view, com.garsavex.sweetdew.R.id.txt_ok, "field 'tvOK'");
    // The debouncing listener drops rapid repeat taps, which helps keep a double tap on the submit
    // view from sending the certification request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every click goes to the single onViewClicked, which tells the views apart by id, so a
        // new clickable view here needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    // From here on the views are looked up only for their click; none is stored in a field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_good_at, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_intro, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_identity_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_txt_set_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_txt_set_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_txt_set_hospital, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_special_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_doctor_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the eleven field references are nulled; the listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.txtSetName = null;
    target.txtSetSex = null;
    target.txtSetHospital = null;
    target.txtSetOffice = null;
    target.txtSetProfessionalName = null;
    target.tvIntro = null;
    target.tvGood = null;
    target.tvQuality = null;
    target.tvHad = null;
    target.tvOK = null;
  }
}
