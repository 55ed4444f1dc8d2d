/*
 * Connects each view in SettingActivity's layout to a field on the activity and sends their taps
 * to one handler. bind finds each view by id in source, casts it to the field's type and stores it
 * on target. It then attaches a debounced click listener that calls target.onViewClicked with the
 * tapped view. unbind runs after bind and drops the field references, so the activity no longer
 * holds its views.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.MyTextViewLeft;

public class SettingActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If any of the ten ids is missing from source, findRequiredView throws, and the quoted
   * description names the field or method that needed it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and every listener captures target rather than view, so
    // reassigning it does not change which handler a listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.ly_change_tel, "field 'lyChangeTel' and method 'onViewClicked'");
    target.lyChangeTel = finder.castView(view, R.id.ly_change_tel, "field 'lyChangeTel'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_change_pwd, "field 'txtChangePwd' and method 'onViewClicked'");
    target.txtChangePwd = finder.castView(view, R.id.txt_change_pwd, "field 'txtChangePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_check_version, "field 'lyCheckVersion' and method 'onViewClicked'");
    target.lyCheckVersion = finder.castView(view, R.id.ly_check_version, "field 'lyCheckVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_agrement, "field 'txtAgrement' and method 'onViewClicked'");
    target.txtAgrement = finder.castView(view, R.id.txt_agrement, "field 'txtAgrement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txtAbout' and method 'onViewClicked'");
    target.txtAbout = finder.castView(view, R.id.txt_about, "field 'txtAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_call, "field 'txtCall' and method 'onViewClicked'");
    target.txtCall = finder.castView(view, R.id.txt_call, "field 'txtCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_exit, "field 'txtExit' and method 'onViewClicked'");
    target.txtExit = finder.castView(view, R.id.txt_exit, "field 'txtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txtVersion' and method 'onViewClicked'");
    target.txtVersion = finder.castView(view, R.id.txt_version, "field 'txtVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar id comes from the common module's R class, not the app's, and no click listener
    // is added here.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'"), com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    // txt_notice gets a click route but no field, so unbind below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.txt_notice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lyChangeTel = null;
    target.txtChangePwd = null;
    target.lyCheckVersion = null;
    target.txtAgrement = null;
    target.txtAbout = null;
    target.txtCall = null;
    target.txtExit = null;
    target.txtVersion = null;
    target.toolbar = null;
  }
}
