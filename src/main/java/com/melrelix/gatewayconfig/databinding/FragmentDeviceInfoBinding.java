/*
 * Binds the fragment_device_info layout into typed fields. The layout is a LinearLayout with
 * remove and reset buttons, clickable rows for config, name and OTA, an LED switch, and text views
 * for firmware version, MAC and device name. Callers go through inflate, which delegates to bind,
 * or call bind on a root they inflated themselves. bind resolves ten IDs in a fixed order and
 * throws on the first one absent, so a binding never exists with a null field.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melrelix.gatewayconfig.R;

public final class FragmentDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons, rows and switch are exposed so the owning screen can attach listeners. The three
   * text views are exposed so it can show device details.
   */
  @NonNull
  public final Button btnRemoveDevice;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final LinearLayout llDeviceConfig;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llDeviceOta;

  @NonNull
  public final SwitchMaterial switchDeviceLed;

  @NonNull
  public final TextView tvDeviceFirmwareVersion;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Takes all ten resolved views, including the LED row, and keeps the root and nine views as
   * public fields.
   */
  private FragmentDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRemoveDevice, @NonNull Button btnReset,
      @NonNull LinearLayout llDeviceConfig, @NonNull LinearLayout llDeviceLed,
      @NonNull LinearLayout llDeviceName, @NonNull LinearLayout llDeviceOta,
      @NonNull SwitchMaterial switchDeviceLed, @NonNull TextView tvDeviceFirmwareVersion,
      @NonNull TextView tvDeviceMac, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnRemoveDevice = btnRemoveDevice;
    this.btnReset = btnReset;
    this.llDeviceConfig = llDeviceConfig;
    this.llDeviceName = llDeviceName;
    this.llDeviceOta = llDeviceOta;
    this.switchDeviceLed = switchDeviceLed;
    this.tvDeviceFirmwareVersion = tvDeviceFirmwareVersion;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root correct layout params. Attaching happens
    // separately through addView, so the two-argument behaviour depends on attachToParent and a
    // true value requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, then breaks on null. The code after the block can
    // therefore report which view was missing. For example, absence of the switch yields a message
    // ending in id/switch_device_led.
    missingId: {
      id = R.id.btn_remove_device;
      Button btnRemoveDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveDevice == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.ll_device_config;
      LinearLayout llDeviceConfig = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceConfig == null) {
        break missingId;
      }

      // The LED row is required here even though the class exposes only the switch inside it.
      // Removing ll_device_led from the layout would make bind throw.
      id = R.id.ll_device_led;
      LinearLayout llDeviceLed = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceLed == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_device_ota;
      LinearLayout llDeviceOta = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceOta == null) {
        break missingId;
      }

      id = R.id.switch_device_led;
      SwitchMaterial switchDeviceLed = ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceLed == null) {
        break missingId;
      }

      id = R.id.tv_device_firmware_version;
      TextView tvDeviceFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_mac;
      TextView tvDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast means fragment_device_info must keep a LinearLayout as its root.
      return new FragmentDeviceInfoBinding((LinearLayout) rootView, btnRemoveDevice, btnReset,
          llDeviceConfig, llDeviceLed, llDeviceName, llDeviceOta, switchDeviceLed,
          tvDeviceFirmwareVersion, tvDeviceMac, tvDeviceName);
    }
    // getResourceName maps the integer ID back to its package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
