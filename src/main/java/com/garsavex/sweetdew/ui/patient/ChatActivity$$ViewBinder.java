/*
 * Connects ChatActivity's annotated fields to the views of its inflated layout. bind looks up each
 * id in source and casts the view into the matching field. For four of those views it also
 * installs a click listener that forwards to onViewClicked. unbind sets every one of those fields
 * back to null, so code that runs later must expect null views.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.chatmodule.adapter.ChatInputLayout;
import com.garsavex.sweetdew.widget.MsgRecyclerView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the given description when the id is absent, so the layout
   * must contain all ten ids. The toolbar id comes from the common library's R and the rest come
   * from the app's R.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mRecyclerView = finder.castView((View)finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rcv_msg_list, "field 'mRecyclerView'"), com.garsavex.sweetdew.R.id.rcv_msg_list, "field 'mRecyclerView'");
    target.mInputLayout = finder.castView((View)finder.findRequiredView(source, com.garsavex.sweetdew.R.id.input_layout, "field 'mInputLayout'"), com.garsavex.sweetdew.R.id.input_layout, "field 'mInputLayout'");
    // One local is reused for the four views that get both a field and a listener, so each
    // listener is set on the same instance that was stored in the field.
    View view;
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, com.garsavex.sweetdew.R.id.iv_clear, "field 'ivClear'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_set_price, "field 'tvSetPrice' and method 'onViewClicked'");
    target.tvSetPrice = finder.castView(view, com.garsavex.sweetdew.R.id.tv_set_price, "field 'tvSetPrice'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = finder.castView((View)finder.findRequiredView(source, com.garsavex.sweetdew.R.id.rl_head, "field 'rlHead'"), com.garsavex.sweetdew.R.id.rl_head, "field 'rlHead'");
    target.tvExplain = finder.castView((View)finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_consult_explain, "field 'tvExplain'"), com.garsavex.sweetdew.R.id.tv_consult_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = finder.castView(view, com.garsavex.sweetdew.R.id.ll_time, "field 'llTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = finder.castView((View)finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'"), com.garsavex.sweetdew.R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.ll_end, "field 'llEnd' and method 'onViewClicked'");
    target.llEnd = finder.castView(view, com.garsavex.sweetdew.R.id.ll_end, "field 'llEnd'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind set. The timer callbacks in ChatActivity check tvTime, llEnd and
   * llTime for null because of this.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mInputLayout = null;
    target.ivClear = null;
    target.tvSetPrice = null;
    target.rlHead = null;
    target.tvExplain = null;
    target.llTime = null;
    target.tvTime = null;
    target.llEnd = null;
  }
}
