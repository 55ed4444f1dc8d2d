/*
 * Connects CheckTargetActivity's view fields to the views of its layout and releases them again.
 * bind looks up each of the fourteen views by resource id and casts it into the matching field,
 * and unbind clears the same fourteen fields. bind must run after the layout exists, and the
 * activity should not use these fields after unbind.
 */
package com.garsavex.sweetdew.ui.patient;

import android.view.View;

import butterknife.ButterKnife;

import com.app.dungcong.common.R;

/**
 * Typed on T so one binder serves CheckTargetActivity or any subclass of it. It writes the
 * activity's fields directly, so those fields cannot be private.
 */
public class CheckTargetActivity$$ViewBinder<T extends CheckTargetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the order of the fields. Each findRequiredView fails, naming the quoted field,
   * when the id is absent from source. A layout that lacks any of these ids therefore stops
   * binding at that field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the cast on the following line consumes each value
    // before it is overwritten.
    View view;
    // The toolbar id comes from the shared common library's R class, while every other id comes
    // from the app's own R. These ids must match the ones in the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView turns the found View into the field's declared type. A view of a different type
    // ends in a cast failure that names the field.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_body_temperature_title, "field 'tvBodyTemperatureTitle'");
    target.tvBodyTemperatureTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_body_temperature_title, "field 'tvBodyTemperatureTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_body_temperature, "field 'editBodyTemperature'");
    target.editBodyTemperature = finder.castView(view, com.garsavex.sweetdew.R.id.edit_body_temperature, "field 'editBodyTemperature'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_weight_title, "field 'tvWeightTitle'");
    target.tvWeightTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_weight_title, "field 'tvWeightTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_weight, "field 'editWeight'");
    target.editWeight = finder.castView(view, com.garsavex.sweetdew.R.id.edit_weight, "field 'editWeight'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_heart_rate_title, "field 'tvHeartRateTitle'");
    target.tvHeartRateTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_heart_rate_title, "field 'tvHeartRateTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_heart_rate, "field 'editHeartRate'");
    target.editHeartRate = finder.castView(view, com.garsavex.sweetdew.R.id.edit_heart_rate, "field 'editHeartRate'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_pressure_title, "field 'tvPressureTitle'");
    target.tvPressureTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_pressure_title, "field 'tvPressureTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_pressure, "field 'editPressure'");
    target.editPressure = finder.castView(view, com.garsavex.sweetdew.R.id.edit_pressure, "field 'editPressure'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_diastolic_title, "field 'tvDiastolicTitle'");
    target.tvDiastolicTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_diastolic_title, "field 'tvDiastolicTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_diastolic, "field 'editDiastolic'");
    target.editDiastolic = finder.castView(view, com.garsavex.sweetdew.R.id.edit_diastolic, "field 'editDiastolic'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_more_title, "field 'tvMoreTitle'");
    target.tvMoreTitle = finder.castView(view, com.garsavex.sweetdew.R.id.tv_more_title, "field 'tvMoreTitle'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.edit_more, "field 'editMore'");
    target.editMore = finder.castView(view, com.garsavex.sweetdew.R.id.edit_more, "field 'editMore'");
    view = finder.findRequiredView(source, com.garsavex.sweetdew.R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, com.garsavex.sweetdew.R.id.tv_num, "field 'tvNum'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops referencing its views once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvBodyTemperatureTitle = null;
    target.editBodyTemperature = null;
    target.tvWeightTitle = null;
    target.editWeight = null;
    target.tvHeartRateTitle = null;
    target.editHeartRate = null;
    target.tvPressureTitle = null;
    target.editPressure = null;
    target.tvDiastolicTitle = null;
    target.editDiastolic = null;
    target.tvMoreTitle = null;
    target.editMore = null;
    target.tvNum = null;
  }
}
