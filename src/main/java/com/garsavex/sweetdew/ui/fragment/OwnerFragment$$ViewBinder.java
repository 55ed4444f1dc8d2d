/*
 * Connects OwnerFragment's view fields and click handling to its inflated layout. bind looks up
 * each id in the source and stores seven of the views in the fragment's fields. It gives sixteen
 * views a click listener that forwards to onViewClicked, which tells them apart by id. unbind
 * clears the same seven fields, and OwnerFragment reaches it through ButterKnife.unbind in
 * onDestroyView.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garsavex.sweetdew.R;

/**
 * The type parameter lets the same binder fill a subclass of OwnerFragment, since it only touches
 * fields and the method declared there.
 */
public class OwnerFragment$$ViewBinder<T extends OwnerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup: a pair of statements finds a view and casts it into
        // a field. For clickable views, the listener is attached to that same view before the next
        // lookup overwrites the local.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source, so the layout must contain every id used here. castView fails the same way
        // when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.tv_had, "field 'tvHad'");
        target.tvHad = finder.castView(view, R.id.tv_had, "field 'tvHad'");
        view = finder.findRequiredView(source, R.id.txt_internet_state, "field 'txtInternetState'");
        target.txtInternetState = finder.castView(view, R.id.txt_internet_state, "field 'txtInternetState'");
        // This description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = finder.findRequiredView(source, R.id.ly_internet, "field 'rlInternet' and method 'onViewClicked'");
        target.rlInternet = finder.castView(view, R.id.ly_internet, "field 'rlInternet'");
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // handled the first one, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_bill, "field 'tvMyBill' and method 'onViewClicked'");
        target.tvMyBill = finder.castView(view, R.id.tv_my_bill, "field 'tvMyBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // tvVersion is found but gets no listener; clicks on the version row come from
        // ll_check_version instead.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        ((View) finder.findRequiredView(source, R.id.login_out, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        // Views that only carry a click are not kept in any field, so unbind has
                        // nothing to clear for them; they all funnel into the same onViewClicked.
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_set_money, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ly_doctor, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        // Every listener passes the clicked view itself, so onViewClicked must
                        // switch on its id. A clickable id bound here without a case there falls
                        // to that method's default branch, which does nothing.
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_bankcard, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_check_version, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_invite, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_help, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_study, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.txt_acceped, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        // txt_acceped is wired like the rest, even though its case in
                        // onViewClicked only breaks.
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_personal_info, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked) {
                        // The clickable ids bound in this method are the same sixteen listed in
                        // the @OnClick annotation on onViewClicked.
                        target.onViewClicked(clicked);
                    }
                });
    }

    /**
     * Clears only the seven fields bound above, so the fragment holds no view references after
     * onDestroyView; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.txtName = null;
        target.tvHad = null;
        target.txtInternetState = null;
        target.rlInternet = null;
        target.tvMyBill = null;
        target.tvVersion = null;
    }
}
