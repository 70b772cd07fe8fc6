/*
 * Binds the second configuration step, a LinearLayout holding a CircularProgressIndicator, a
 * RecyclerView and two text views. inflate builds it from R.layout.fragment_config_step2, and bind
 * checks all four children before wrapping the root; three of them are exposed to callers.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melrelix.gatewayconfig.R;

public final class FragmentConfigStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Material progress indicator from id pb_dialog_loading.
   */
  @NonNull
  public final CircularProgressIndicator pbDialogLoading;

  @NonNull
  public final RecyclerView rvGateways;

  /**
   * Bound from id tv_provision_State, whose capital S is part of the resource name and must match
   * the layout exactly.
   */
  @NonNull
  public final TextView tvProvisionState;

  private FragmentConfigStep2Binding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator pbDialogLoading, @NonNull RecyclerView rvGateways,
      @NonNull TextView tvProvisionState, @NonNull TextView tvShowDistributedGateway) {
    this.rootView = rootView;
    this.pbDialogLoading = pbDialogLoading;
    this.rvGateways = rvGateways;
    this.tvProvisionState = tvProvisionState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so inflation with a parent only borrows its
    // layout params; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_config_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigStep2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order is pb_dialog_loading, rv_gateways, tv_provision_State,
    // tv_show_distributed_gateway; if the RecyclerView is missing, the error names rv_gateways
    // even when later ids are absent too.
    missingId: {
      id = R.id.pb_dialog_loading;
      CircularProgressIndicator pbDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbDialogLoading == null) {
        break missingId;
      }

      id = R.id.rv_gateways;
      RecyclerView rvGateways = ViewBindings.findChildViewById(rootView, id);
      if (rvGateways == null) {
        break missingId;
      }

      id = R.id.tv_provision_State;
      TextView tvProvisionState = ViewBindings.findChildViewById(rootView, id);
      if (tvProvisionState == null) {
        break missingId;
      }

      id = R.id.tv_show_distributed_gateway;
      TextView tvShowDistributedGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDistributedGateway == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching getRoot's return type.
      return new FragmentConfigStep2Binding((LinearLayout) rootView, pbDialogLoading, rvGateways,
          tvProvisionState, tvShowDistributedGateway);
    }
    // id still holds the failed lookup, so the message names it, e.g. tv_show_distributed_gateway
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
