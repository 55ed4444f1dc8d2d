/*
 * Binds the views and click handlers of PersonalInfoActivity: bind looks up each required view by
 * id in source, casts it into the target's field, and attaches debounced click listeners that
 * forward to onHeadClick; unbind clears the same four fields.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.widget.RoundImageView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar id comes from the common library's R, while the other ids come from the app's
    // own R.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, com.garsavex.sweetdew.R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, com.garsavex.sweetdew.R.id.iv_head, "field 'imgHead'");
    // tv_iden is both stored in a field and wired to onHeadClick, so its description names both
    // uses.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_iden, "field 'tvIden' and method 'onHeadClick'");
    target.tvIden = finder.castView(view, com.garsavex.sweetdew.R.id.tv_iden, "field 'tvIden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    // ll_head has no field; only its click is bound, and onHeadClick tells the two views apart by
    // id.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_head, "method 'onHeadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolBar = null;
    target.etName = null;
    target.imgHead = null;
    target.tvIden = null;
  }
}
