/*
 * Binds the HTTP account section layout: inflate builds R.layout.merge_account_http and passes the
 * root to bind. bind looks up a checkbox, name and password inputs, an expand icon, a collapsible
 * content panel and a URL/port label. The holder keeps the checkbox, the two inputs, the icon and
 * the panel alongside the root. Binding stops with a NullPointerException at the first view that
 * cannot be found.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melrelix.gatewayconfig.R;

public final class MergeAccountHttpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox needAccountCheckBox;

  @NonNull
  public final TextInputEditText accountNameInput;

  @NonNull
  public final TextInputEditText accountPasswordInput;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandContent;

  private MergeAccountHttpBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatCheckBox needAccountCheckBox,
      @NonNull final TextInputEditText accountNameInput,
      @NonNull final TextInputEditText accountPasswordInput,
      @NonNull final ImageView expandIcon, @NonNull final LinearLayout expandContent,
      @NonNull final TextView urlPortText) {
    this.rootView = rootView;
    this.needAccountCheckBox = needAccountCheckBox;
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
  public static MergeAccountHttpBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeAccountHttpBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false here because LayoutInflater would otherwise return the parent, and bind must
    // receive this layout's own root.
    final View root = inflater.inflate(R.layout.merge_account_http, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeAccountHttpBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookups run checkbox first, then the inputs, icon, panel and label. For example, if both
      // et_account_name and iv_expand are missing, only et_account_name is reported.
      id = R.id.cb_need_account;
      final AppCompatCheckBox needAccountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (needAccountCheckBox == null) {
        break missingId;
      }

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

      id = R.id.tv_url_port;
      final TextView urlPortText = ViewBindings.findChildViewById(rootView, id);
      if (urlPortText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a different root type fails with
      // ClassCastException after all lookups succeed.
      return new MergeAccountHttpBinding((ConstraintLayout) rootView, needAccountCheckBox,
          accountNameInput, accountPasswordInput, expandIcon, expandContent, urlPortText);
    }
    // The message joins the fixed prefix with the full resource name of the id held at the break.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
