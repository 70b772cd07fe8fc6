/*
 * Binds the device list item layout: inflate builds R.layout.item_device_list and passes its root
 * to bind, which looks up the MAC, name and state text views and wraps them with the root in one
 * holder. bind also works alone on a root inflated elsewhere. Any absent view aborts binding with
 * a NullPointerException naming its id.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView macText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stateText;

  private ItemDeviceListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView macText, @NonNull final TextView nameText,
      @NonNull final TextView stateText) {
    this.rootView = rootView;
    this.macText = macText;
    this.nameText = nameText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach stays false because LayoutInflater would return the parent instead of the new root,
    // and bind needs the root; a given parent still supplies layout params.
    final View root = inflater.inflate(R.layout.item_device_list, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull final View rootView) {
    int id;
    // A break leaves this block with id still set to the first view not found, for example
    // R.id.tv_item_name when the MAC view exists but the name view does not.
    missingId: {
      id = R.id.tv_item_mac;
      final TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      final TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_item_state;
      final TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      return new ItemDeviceListBinding((ConstraintLayout) rootView, macText, nameText,
          stateText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
