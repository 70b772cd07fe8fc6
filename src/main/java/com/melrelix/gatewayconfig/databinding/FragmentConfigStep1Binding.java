/*
 * Binds the first configuration step, a scrolling root that holds an EditText, three ImageViews,
 * several TextViews and a Button. inflate builds the tree from R.layout.fragment_config_step1, and
 * bind locates nine children by id, failing on the first missing one. Seven of those views are
 * exposed as fields for the screen code to read and wire up.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentConfigStep1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * EditText with id et_wifi_password; the binding only hands out the view, and reading or
   * clearing its text is up to the caller.
   */
  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final ImageView ivClearPassword;

  @NonNull
  public final ImageView ivWifiChange;

  @NonNull
  public final ImageView ivWifiPasswordShow;

  @NonNull
  public final TextView tvErrorInfo;

  /**
   * Typed as Button although its name starts with tv. The lookup's generic result is assigned to
   * Button, so tv_next_step must be a Button or subclass in this layout, or a ClassCastException
   * follows. The prepare layout uses the same id for a TextView; ids are resolved per layout, so
   * both work.
   */
  @NonNull
  public final Button tvNextStep;

  @NonNull
  public final TextView tvWifiName;

  private FragmentConfigStep1Binding(@NonNull NestedScrollView rootView,
      @NonNull EditText etWifiPassword, @NonNull ImageView ivClearPassword,
      @NonNull ImageView ivWifiChange, @NonNull ImageView ivWifiPasswordShow,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvErrorInfo,
      @NonNull Button tvNextStep, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.etWifiPassword = etWifiPassword;
    this.ivClearPassword = ivClearPassword;
    this.ivWifiChange = ivWifiChange;
    this.ivWifiPasswordShow = ivWifiPasswordShow;
    this.tvErrorInfo = tvErrorInfo;
    this.tvNextStep = tvNextStep;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens through addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigStep1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Nine lookups run in a fixed order; with tv_error_info and tv_wifi_name both missing, the
    // thrown message names tv_error_info because it comes first.
    missingId: {
      id = R.id.et_wifi_password;
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.iv_clear_password;
      ImageView ivClearPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPassword == null) {
        break missingId;
      }

      id = R.id.iv_wifi_change;
      ImageView ivWifiChange = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiChange == null) {
        break missingId;
      }

      id = R.id.iv_wifi_password_show;
      ImageView ivWifiPasswordShow = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiPasswordShow == null) {
        break missingId;
      }

      // tv_desc1 and tv_desc2 are required like the others; removing either from the layout makes
      // bind throw.
      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      Button tvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new FragmentConfigStep1Binding((NestedScrollView) rootView, etWifiPassword,
          ivClearPassword, ivWifiChange, ivWifiPasswordShow, tvDesc1, tvDesc2, tvErrorInfo,
          tvNextStep, tvWifiName);
    }
    // Resolves the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
