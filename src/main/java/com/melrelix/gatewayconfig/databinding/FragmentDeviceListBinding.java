/*
 * Binds the fragment_device_list layout, a LinearLayout holding a RecyclerView for the device list
 * and a TextView for error tips, into one object. inflate inflates the layout and forwards its
 * root to bind. bind resolves the two IDs in order and returns the binding only if both exist,
 * otherwise it throws with the missing view's resource name.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvErrorTip;

  private FragmentDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDeviceList, @NonNull TextView tvErrorTip) {
    this.rootView = rootView;
    this.rvDeviceList = rvDeviceList;
    this.tvErrorTip = tvErrorTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id still set tells the code below which lookup failed. A
    // missing error tip gives a message ending in id/tv_error_tip.
    missingId: {
      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentDeviceListBinding((LinearLayout) rootView, rvDeviceList, tvErrorTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
