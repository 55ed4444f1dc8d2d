/*
 * Attaches AddCardActivity's views to its fields and sends taps on the card-type row to its
 * chooser handler. bind finds each id in source and casts it to the field's type. Only
 * ly_choose_card_type gets a debounced listener, which calls target.onViewClicked() with no
 * argument. unbind later nulls the same eight fields.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;

public class AddCardActivity$$ViewBinder<T extends com.garsavex.sweetdew.ui.owner.card.AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The imported R is the common module's, so only toolbar uses it unqualified; every other id
    // is written with the app's full R class name.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.txtTip = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.txt_tip, "field 'txtTip'"), com.garsavex.sweetdew.R.id.txt_tip, "field 'txtTip'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'"), com.garsavex.sweetdew.R.id.tv_name, "field 'tvName'");
    target.tvBankName = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_bank_name, "field 'tvBankName'"), com.garsavex.sweetdew.R.id.tv_bank_name, "field 'tvBankName'");
    // This row is the only view here with a click listener; if its id is absent, findRequiredView
    // throws naming both the field and the method.
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ly_choose_card_type, "field 'lyChooseCardType' and method 'onViewClicked'");
    target.lyChooseCardType = finder.castView(view, com.garsavex.sweetdew.R.id.ly_choose_card_type, "field 'lyChooseCardType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.editBankName = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_bank_name, "field 'editBankName'"), com.garsavex.sweetdew.R.id.edit_bank_name, "field 'editBankName'");
    target.editCard = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_card, "field 'editCard'"), com.garsavex.sweetdew.R.id.edit_card, "field 'editCard'");
    target.editBankPhone = finder.castView((View) finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_bank_phone, "field 'editBankPhone'"), com.garsavex.sweetdew.R.id.edit_bank_phone, "field 'editBankPhone'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.txtTip = null;
    target.tvName = null;
    target.tvBankName = null;
    target.lyChooseCardType = null;
    target.editBankName = null;
    target.editCard = null;
    target.editBankPhone = null;
  }
}
