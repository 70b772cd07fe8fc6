/*
 * Binds the account section layout: inflate builds R.layout.merge_account and passes the root to
 * bind. bind looks up six views in turn: the account name and password inputs, the expand icon,
 * its collapsible content panel and two text labels. The holder exposes the inputs, icon and
 * content panel alongside the root. All six must be present or bind throws.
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

import com.google.android.material.textfield.TextInputEditText;
import com.melrelix.gatewayconfig.R;

public final class MergeAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText accountNameInput;

  @NonNull
  public final TextInputEditText accountPasswordInput;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandContent;

  private MergeAccountBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText accountNameInput,
      @NonNull final TextInputEditText accountPasswordInput,
      @NonNull final ImageView expandIcon, @NonNull final LinearLayout expandContent,
      @NonNull final TextView configTypeText, @NonNull final TextView urlPortText) {
    this.rootView = rootView;
    this.accountNameInput = accountNameInput;
    this.accountPasswordInput = accountPasswordInput;
    this.expandIcon = expandIcon;
    this.expandContent = expandContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeAccountBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeAccountBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.merge_account, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly. Inflating with attach false first means bind receives the ConstraintLayout root
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeAccountBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks out of this block; id then still holds the id that failed, so the
    // exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.et_account_name;
      final TextInputEditText accountNameInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNameInput == null) {
        break missingId;
      }

      id = R.id.et_account_password;
      final TextInputEditText accountPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordInput == null) {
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

      // tv_config_type and tv_url_port are required too: if either is missing, bind throws even
      // though the other views were found.
      id = R.id.tv_config_type;
      final TextView configTypeText = ViewBindings.findChildViewById(rootView, id);
      if (configTypeText == null) {
        break missingId;
      }

      id = R.id.tv_url_port;
      final TextView urlPortText = ViewBindings.findChildViewById(rootView, id);
      if (urlPortText == null) {
        break missingId;
      }

      return new MergeAccountBinding((ConstraintLayout) rootView, accountNameInput,
          accountPasswordInput, expandIcon, expandContent, configTypeText, urlPortText);
    }
    // getResourceName gives the full name, for example package:id/et_account_password when the
    // password input is absent; an id the resources cannot resolve throws
    // Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
