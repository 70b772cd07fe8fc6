/*
 * Binds the gateway list item layout: inflate builds R.layout.item_gateway_list and passes its
 * root to bind. bind requires four text views, the IP and MAC values and their title labels,
 * before it builds the holder. The holder exposes the root, ipText and macText. A missing view
 * fails with a NullPointerException that names its id.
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

public final class ItemGatewayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ipText;

  @NonNull
  public final TextView macText;

  private ItemGatewayListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView ipText, @NonNull final TextView ipTitleText,
      @NonNull final TextView macText,
      @NonNull final TextView macTitleText) {
    this.rootView = rootView;
    this.ipText = ipText;
    this.macText = macText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatewayListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatewayListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the item root; parent, when given,
    // only lends layout params.
    final View root = inflater.inflate(R.layout.item_gateway_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatewayListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order: ip, ip title, mac, mac title. The id variable tracks the
      // current one, so the error reports the first view that is absent.
      id = R.id.tv_item_ip;
      final TextView ipText = ViewBindings.findChildViewById(rootView, id);
      if (ipText == null) {
        break missingId;
      }

      id = R.id.tv_item_ip_title;
      final TextView ipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (ipTitleText == null) {
        break missingId;
      }

      id = R.id.tv_item_mac;
      final TextView macText = ViewBindings.findChildViewById(rootView, id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.tv_item_mac_title;
      final TextView macTitleText = ViewBindings.findChildViewById(rootView, id);
      if (macTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemGatewayListBinding((ConstraintLayout) rootView, ipText, ipTitleText,
          macText, macTitleText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
