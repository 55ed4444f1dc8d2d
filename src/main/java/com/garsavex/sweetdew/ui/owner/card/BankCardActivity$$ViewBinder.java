/*
 * Binds the bank-card screen's views into its fields and wires the add-card button. bind looks up
 * each required view in source by id, casts it and stores it in the matching field on the target.
 * The add-card view gets a click listener that calls the target's onViewClicked. unbind sets the
 * six view fields back to null.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method being bound, so a missing view in the
    // layout can be reported by name.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // The toolbar id comes from the common library's R, not the app's own R like the other ids.
    view = finder.findRequiredView(source, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, com.app.dungcong.common.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title_error, "field 'tvTitleError'");
    target.tvTitleError = finder.castView(view, R.id.tv_title_error, "field 'tvTitleError'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    // The view with id ll_head is stored in llError, the container the activity shows or hides for
    // its empty and error states.
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_head, "field 'llError'");
    // The add-card view is never stored in a field, only given a debounced listener, so rapid
    // repeat taps do not each call onViewClicked.
    view = finder.findRequiredView(source, R.id.txt_add_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.toolbar = null;
    target.ivImage = null;
    target.tvTitleError = null;
    target.btnRefresh = null;
    target.llError = null;
  }
}
