/*
 * Binds the certificate option section layout, whose root is a LinearLayout: inflate builds
 * R.layout.merge_certificate_used and passes the root to bind. bind requires a certificate
 * checkbox and a gateway MAC label before it wraps the root. Only the root is reachable through
 * the holder, via getRoot.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class MergeCertificateUsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MergeCertificateUsedBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatCheckBox certificateCheckBox,
      @NonNull final TextView gatewayMacText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCertificateUsedBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCertificateUsedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; parent, if given, supplies
    // layout params.
    final View root = inflater.inflate(R.layout.merge_certificate_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCertificateUsedBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The checkbox is checked before the label; if both are missing, the error names
      // cb_certificate.
      id = R.id.cb_certificate;
      final AppCompatCheckBox certificateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (certificateCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_gateway_mac;
      final TextView gatewayMacText = ViewBindings.findChildViewById(rootView, id);
      if (gatewayMacText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MergeCertificateUsedBinding((LinearLayout) rootView, certificateCheckBox,
          gatewayMacText);
    }
    // The exception reports the id held when the block was left.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
