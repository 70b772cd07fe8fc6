/*
 * Binds the MQTT configuration screen, a scrolling root with two buttons and eight included
 * sections covering account, filter, message, NTP, scan, theme, URL and upload interval. inflate
 * builds the tree from R.layout.fragment_config_mqtt and hands it to bind, which finds each child
 * by id and wraps each include in its matching binding class. The resulting object holds only
 * references set once in the constructor. A missing child aborts construction with a
 * NullPointerException naming the resource.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentConfigMqttBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Button with id btn_config; btnPreStep below comes from btn_pre_step.
   */
  @NonNull
  public final Button btnConfig;

  @NonNull
  public final Button btnPreStep;

  @NonNull
  public final MergeAccountBinding includeMergeAccount;

  @NonNull
  public final MergeFilterBinding includeMergeFilter;

  @NonNull
  public final MergeMessageBinding includeMergeMessage;

  @NonNull
  public final MergeNtpBinding includeMergeNtp;

  @NonNull
  public final MergeScanBinding includeMergeScan;

  @NonNull
  public final MergeThemeBinding includeMergeTheme;

  /**
   * Uses MergeUrlMqttBinding, whereas the HTTP screen's field of the same name uses
   * MergeUrlHttpBinding, so code shared between the two screens cannot treat includeMergeUrl as
   * one type.
   */
  @NonNull
  public final MergeUrlMqttBinding includeMergeUrl;

  /**
   * Named includeUploadInterval and bound from id include_upload_interval, unlike
   * include_merge_upload_interval on the HTTP screen; renaming either id in a layout means
   * changing the matching lookup here.
   */
  @NonNull
  public final MergeUploadIntervalBinding includeUploadInterval;

  /**
   * Parameters arrive in the order bind discovers the views, which matches the field order; the
   * constructor only stores them.
   */
  private FragmentConfigMqttBinding(@NonNull NestedScrollView rootView, @NonNull Button btnConfig,
      @NonNull Button btnPreStep, @NonNull MergeAccountBinding includeMergeAccount,
      @NonNull MergeFilterBinding includeMergeFilter,
      @NonNull MergeMessageBinding includeMergeMessage, @NonNull MergeNtpBinding includeMergeNtp,
      @NonNull MergeScanBinding includeMergeScan, @NonNull MergeThemeBinding includeMergeTheme,
      @NonNull MergeUrlMqttBinding includeMergeUrl,
      @NonNull MergeUploadIntervalBinding includeUploadInterval) {
    this.rootView = rootView;
    this.btnConfig = btnConfig;
    this.btnPreStep = btnPreStep;
    this.includeMergeAccount = includeMergeAccount;
    this.includeMergeFilter = includeMergeFilter;
    this.includeMergeMessage = includeMergeMessage;
    this.includeMergeNtp = includeMergeNtp;
    this.includeMergeScan = includeMergeScan;
    this.includeMergeTheme = includeMergeTheme;
    this.includeMergeUrl = includeMergeUrl;
    this.includeUploadInterval = includeUploadInterval;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigMqttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigMqttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches with addView only when asked; a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_config_mqtt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigMqttBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With ten lookups, the first null wins: if include_merge_theme and include_upload_interval
    // are both absent, id holds R.id.include_merge_theme when control leaves the block.
    missingId: {
      id = R.id.btn_config;
      Button btnConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.btn_pre_step;
      Button btnPreStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPreStep == null) {
        break missingId;
      }

      id = R.id.include_merge_account;
      View includeMergeAccount = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeAccount == null) {
        break missingId;
      }
      // Each include is converted to its nested binding as soon as its lookup succeeds, and the
      // nested bind receives the included view as its root.
      MergeAccountBinding binding_includeMergeAccount = MergeAccountBinding.bind(includeMergeAccount);

      id = R.id.include_merge_filter;
      View includeMergeFilter = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeFilter == null) {
        break missingId;
      }
      MergeFilterBinding binding_includeMergeFilter = MergeFilterBinding.bind(includeMergeFilter);

      id = R.id.include_merge_message;
      View includeMergeMessage = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeMessage == null) {
        break missingId;
      }
      MergeMessageBinding binding_includeMergeMessage = MergeMessageBinding.bind(includeMergeMessage);

      id = R.id.include_merge_ntp;
      View includeMergeNtp = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeNtp == null) {
        break missingId;
      }
      MergeNtpBinding binding_includeMergeNtp = MergeNtpBinding.bind(includeMergeNtp);

      id = R.id.include_merge_scan;
      View includeMergeScan = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeScan == null) {
        break missingId;
      }
      MergeScanBinding binding_includeMergeScan = MergeScanBinding.bind(includeMergeScan);

      id = R.id.include_merge_theme;
      View includeMergeTheme = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeTheme == null) {
        break missingId;
      }
      MergeThemeBinding binding_includeMergeTheme = MergeThemeBinding.bind(includeMergeTheme);

      id = R.id.include_merge_url;
      View includeMergeUrl = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeUrl == null) {
        break missingId;
      }
      MergeUrlMqttBinding binding_includeMergeUrl = MergeUrlMqttBinding.bind(includeMergeUrl);

      id = R.id.include_upload_interval;
      View includeUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (includeUploadInterval == null) {
        break missingId;
      }
      MergeUploadIntervalBinding binding_includeUploadInterval = MergeUploadIntervalBinding.bind(includeUploadInterval);

      // Reached only when all ten lookups succeed; the cast requires the root to be a
      // NestedScrollView.
      return new FragmentConfigMqttBinding((NestedScrollView) rootView, btnConfig, btnPreStep,
          binding_includeMergeAccount, binding_includeMergeFilter, binding_includeMergeMessage,
          binding_includeMergeNtp, binding_includeMergeScan, binding_includeMergeTheme,
          binding_includeMergeUrl, binding_includeUploadInterval);
    }
    // id here is the lookup that just returned null, so the message names that view as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
