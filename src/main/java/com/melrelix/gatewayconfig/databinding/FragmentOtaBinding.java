/*
 * Binds the fragment_ota layout into typed fields. The layout is a LinearLayout with an update
 * button, a current-version field, an update-type dropdown and two included sub-layouts. Each
 * included sub-layout is wrapped in its own binding, MergeSelectFirmwarePackageBinding or
 * MergeSelectUpdateAddressBinding, by calling that class's bind on the include's root. bind
 * resolves seven IDs in order, binding each include as soon as it is found, and throws on the
 * first ID that is absent. The inflate methods only inflate fragment_ota and delegate to bind.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrelix.gatewayconfig.R;

public final class FragmentOtaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final AppCompatEditText etCurrentVersion;

  /**
   * Nested bindings rather than raw views, so callers reach the included sub-layouts' child views
   * through these objects.
   */
  @NonNull
  public final MergeSelectFirmwarePackageBinding includeMergeSelectFirmware;

  @NonNull
  public final MergeSelectUpdateAddressBinding includeMergeUpdateAddress;

  @NonNull
  public final AutoCompleteTextView otaUpdateSelect;

  /**
   * Takes the resolved views, including both TextInputLayout wrappers, and keeps the root, button,
   * version field, dropdown and two nested bindings as fields.
   */
  private FragmentOtaBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdate,
      @NonNull AppCompatEditText etCurrentVersion, @NonNull TextInputLayout etOtaLayout,
      @NonNull MergeSelectFirmwarePackageBinding includeMergeSelectFirmware,
      @NonNull MergeSelectUpdateAddressBinding includeMergeUpdateAddress,
      @NonNull AutoCompleteTextView otaUpdateSelect,
      @NonNull TextInputLayout otaUpdateSelectLayout) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.etCurrentVersion = etCurrentVersion;
    this.includeMergeSelectFirmware = includeMergeSelectFirmware;
    this.includeMergeUpdateAddress = includeMergeUpdateAddress;
    this.otaUpdateSelect = otaUpdateSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create matching layout params without attaching.
    // Attaching is left to addView, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtaBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports the right name. For example, a missing
    // dropdown yields a message ending in id/ota_update_select.
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_current_version;
      AppCompatEditText etCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentVersion == null) {
        break missingId;
      }

      id = R.id.et_ota_layout;
      TextInputLayout etOtaLayout = ViewBindings.findChildViewById(rootView, id);
      if (etOtaLayout == null) {
        break missingId;
      }

      // The ID set on an include tag is the root of the included layout, so the view found here is
      // passed to the nested bind. That nested bind runs before the remaining IDs are checked, and
      // any exception it throws leaves this method uncaught.
      id = R.id.include_merge_select_firmware;
      View includeMergeSelectFirmware = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeSelectFirmware == null) {
        break missingId;
      }
      MergeSelectFirmwarePackageBinding binding_includeMergeSelectFirmware = MergeSelectFirmwarePackageBinding.bind(includeMergeSelectFirmware);

      // Same two-step pattern for the update-address include: find its root by ID, then bind its
      // contents.
      id = R.id.include_merge_update_address;
      View includeMergeUpdateAddress = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeUpdateAddress == null) {
        break missingId;
      }
      MergeSelectUpdateAddressBinding binding_includeMergeUpdateAddress = MergeSelectUpdateAddressBinding.bind(includeMergeUpdateAddress);

      id = R.id.ota_update_select;
      AutoCompleteTextView otaUpdateSelect = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateSelect == null) {
        break missingId;
      }

      id = R.id.ota_update_select_layout;
      TextInputLayout otaUpdateSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (otaUpdateSelectLayout == null) {
        break missingId;
      }

      // The cast requires fragment_ota's root element to be a LinearLayout.
      return new FragmentOtaBinding((LinearLayout) rootView, btnUpdate, etCurrentVersion, etOtaLayout,
          binding_includeMergeSelectFirmware, binding_includeMergeUpdateAddress, otaUpdateSelect,
          otaUpdateSelectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
