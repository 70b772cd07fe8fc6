/*
 * Binds the fragment_config_step4 layout, a LinearLayout with a complete button, a gateway-name
 * input and text views for config, IP and MAC values, into one object with typed fields. The
 * inflate overloads inflate the layout and hand the root to bind. bind checks each required ID in
 * order and builds the binding only when every one is found. A missing view stops the lookups at
 * once and raises a NullPointerException carrying that view's resource name.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrelix.gatewayconfig.R;

public final class FragmentConfigStep4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfigComplete;

  @NonNull
  public final TextInputEditText etGatewayName;

  @NonNull
  public final TextView tvConfigValue;

  @NonNull
  public final TextView tvIpValue;

  @NonNull
  public final TextView tvMacValue;

  /**
   * Receives every looked-up view. The public fields keep the complete button, the name input and
   * the three value text views, for callers to fill or read.
   */
  private FragmentConfigStep4Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfigComplete, @NonNull TextInputEditText etGatewayName,
      @NonNull TextInputLayout etGatewayNameLayout, @NonNull TextView tvConfigTitle,
      @NonNull TextView tvConfigValue, @NonNull TextView tvGatewayNameTitle,
      @NonNull TextView tvIpTitle, @NonNull TextView tvIpValue, @NonNull TextView tvMacTitle,
      @NonNull TextView tvMacValue, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConfigComplete = btnConfigComplete;
    this.etGatewayName = etGatewayName;
    this.tvConfigValue = tvConfigValue;
    this.tvIpValue = tvIpValue;
    this.tvMacValue = tvMacValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params. Attaching happens through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigStep4Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. id still
    // holds the ID that failed, so the message names the first absent view, not the last one
    // checked.
    missingId: {
      id = R.id.btn_config_complete;
      Button btnConfigComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigComplete == null) {
        break missingId;
      }

      id = R.id.et_gateway_name;
      TextInputEditText etGatewayName = ViewBindings.findChildViewById(rootView, id);
      if (etGatewayName == null) {
        break missingId;
      }

      // The TextInputLayout wrapper, the title text views and the tips text view are checked as
      // well. The layout must contain all eleven IDs for bind to succeed.
      id = R.id.et_gateway_name_layout;
      TextInputLayout etGatewayNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (etGatewayNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_config_title;
      TextView tvConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTitle == null) {
        break missingId;
      }

      id = R.id.tv_config_value;
      TextView tvConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigValue == null) {
        break missingId;
      }

      id = R.id.tv_gateway_name_title;
      TextView tvGatewayNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGatewayNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_ip_title;
      TextView tvIpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIpTitle == null) {
        break missingId;
      }

      id = R.id.tv_ip_value;
      TextView tvIpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIpValue == null) {
        break missingId;
      }

      id = R.id.tv_mac_title;
      TextView tvMacTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMacTitle == null) {
        break missingId;
      }

      id = R.id.tv_mac_value;
      TextView tvMacValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMacValue == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casting to LinearLayout requires fragment_config_step4's root element to be a
      // LinearLayout.
      return new FragmentConfigStep4Binding((LinearLayout) rootView, btnConfigComplete,
          etGatewayName, etGatewayNameLayout, tvConfigTitle, tvConfigValue, tvGatewayNameTitle,
          tvIpTitle, tvIpValue, tvMacTitle, tvMacValue, tvTips);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, such
    // as one ending in id/tv_ip_value, so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
