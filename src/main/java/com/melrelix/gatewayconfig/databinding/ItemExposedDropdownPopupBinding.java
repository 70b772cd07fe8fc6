/*
 * Wraps the dropdown popup item layout, whose root is a single TextView: inflate builds
 * R.layout.item_exposed_dropdown_popup and passes the root to bind, which casts it and stores it
 * as the only held view.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrelix.gatewayconfig.R;

public final class ItemExposedDropdownPopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemExposedDropdownPopupBinding(@NonNull final TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExposedDropdownPopupBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExposedDropdownPopupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_exposed_dropdown_popup, parent, false);
    // attachToParent true needs a non-null parent; the view is added after inflation so bind still
    // receives the TextView itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExposedDropdownPopupBinding bind(@NonNull final View rootView) {
    // Null input fails here with the message "rootView"; a root that is not a TextView fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemExposedDropdownPopupBinding((TextView) rootView);
  }
}
