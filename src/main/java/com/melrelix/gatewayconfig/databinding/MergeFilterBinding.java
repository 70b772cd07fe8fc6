/*
 * Binds the filter section layout: inflate builds R.layout.merge_filter and passes the root to
 * bind. bind looks up MAC and raw data filter inputs, an expand icon, a collapsible content panel,
 * an RSSI slider, a type label and an RSSI text view. The holder exposes both inputs, the icon,
 * the panel, the slider and its text view alongside the root. All seven views are required; the
 * first one missing aborts binding with a NullPointerException naming its id.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.melrelix.gatewayconfig.R;

public final class MergeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText filterMacInput;

  @NonNull
  public final TextInputEditText filterRawDataInput;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandContent;

  /**
   * rssiSlider is a Material Slider found under slider_filter_rssi, while rssiText is looked up
   * separately under tv_filter_rssi.
   */
  @NonNull
  public final Slider rssiSlider;

  @NonNull
  public final TextView rssiText;

  private MergeFilterBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText filterMacInput,
      @NonNull final TextInputEditText filterRawDataInput,
      @NonNull final ImageView expandIcon, @NonNull final LinearLayout expandContent,
      @NonNull final Slider rssiSlider, @NonNull final TextView configTypeText,
      @NonNull final TextView rssiText) {
    this.rootView = rootView;
    this.filterMacInput = filterMacInput;
    this.filterRawDataInput = filterRawDataInput;
    this.expandIcon = expandIcon;
    this.expandContent = expandContent;
    this.rssiSlider = rssiSlider;
    this.rssiText = rssiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeFilterBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeFilterBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated unattached and added afterwards so bind receives the ConstraintLayout
    // root, not the parent; attachToParent true with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.merge_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeFilterBinding bind(@NonNull final View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id at the failing view. For
    // example, with slider_filter_rssi absent, the search stops there and tv_config_type and
    // tv_filter_rssi are never looked up.
    missingId: {
      id = R.id.et_filter_mac;
      final TextInputEditText filterMacInput = ViewBindings.findChildViewById(rootView, id);
      if (filterMacInput == null) {
        break missingId;
      }

      id = R.id.et_filter_raw_data;
      final TextInputEditText filterRawDataInput = ViewBindings.findChildViewById(rootView, id);
      if (filterRawDataInput == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      final ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.ll_expand_content;
      final LinearLayout expandContent = ViewBindings.findChildViewById(rootView, id);
      if (expandContent == null) {
        break missingId;
      }

      id = R.id.slider_filter_rssi;
      final Slider rssiSlider = ViewBindings.findChildViewById(rootView, id);
      if (rssiSlider == null) {
        break missingId;
      }

      id = R.id.tv_config_type;
      final TextView configTypeText = ViewBindings.findChildViewById(rootView, id);
      if (configTypeText == null) {
        break missingId;
      }

      id = R.id.tv_filter_rssi;
      final TextView rssiText = ViewBindings.findChildViewById(rootView, id);
      if (rssiText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after
      // all seven lookups pass.
      return new MergeFilterBinding((ConstraintLayout) rootView, filterMacInput,
          filterRawDataInput, expandIcon, expandContent, rssiSlider, configTypeText, rssiText);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
