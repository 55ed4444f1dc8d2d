/*
 * Connects the invite-by-phone contact screen to its layout. bind looks up each required view by
 * id and casts it into the matching activity field. It also attaches debounced click listeners
 * that all call the single onViewClicked method, which tells the taps apart by view id. unbind
 * clears the eight view fields so the activity stops holding those views, while the click
 * listeners stay on the views.
 */
package com.garsavex.sweetdew.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.widget.SideBar;

public class InviteMobilePatientActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.home.InviteMobilePatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, and the description string
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    // The search box is both a field and a click target, so the same view gets a listener right
    // after its cast.
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword' and method 'onViewClicked'");
    target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_input_mobile, "field 'txtInputMobile' and method 'onViewClicked'");
    target.txtInputMobile = finder.castView(view, R.id.txt_input_mobile, "field 'txtInputMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar id comes from the common library's R class rather than the app's own R, so the
    // title bar must sit under that library id.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
    target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The send button is only a click target: it gets a listener but no field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.sideBar = null;
    target.dialog = null;
    target.edtKeyword = null;
    target.txtInputMobile = null;
    target.toolbar = null;
    target.rlButtom = null;
    target.recyclerView = null;
  }
}
