/*
 * Binds the empty-device-list layout: inflate builds the view tree from
 * R.layout.empty_device_list, and bind looks up its three required child views by id, failing fast
 * if any is absent. Callers get the root and the addDevice text view.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class EmptyDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDevice;

  private EmptyDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmptyPlace,
      @NonNull TextView addDevice, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.addDevice = addDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets the parent supply layout params
    // during inflation; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.empty_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, so the error names the earliest missing id: if iv_empty_place
    // exists but tv_add_device does not, id still holds R.id.tv_add_device when the break happens.
    missingId: {
      id = R.id.iv_empty_place;
      ImageView ivEmptyPlace = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyPlace == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new EmptyDeviceListBinding((ConstraintLayout) rootView, ivEmptyPlace, addDevice,
          tvNoData);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
