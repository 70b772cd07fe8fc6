/*
 * Binds the HTTP configuration screen, a scrolling root holding two buttons and five included
 * sections (filter, NTP, scan, upload interval, URL). inflate creates the view tree from
 * R.layout.fragment_config_http and passes it to bind, which finds each child by id. bind wraps
 * every included section in its own binding, so callers reach the nested views through fields such
 * as includeMergeUrl. A missing child stops binding with a NullPointerException naming that id.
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

public final class FragmentConfigHttpBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnConfig;

  @NonNull
  public final Button btnPreStep;

  /**
   * Binding for the view found under id include_merge_filter; the other include fields follow the
   * same pattern with their own ids.
   */
  @NonNull
  public final MergeFilterBinding includeMergeFilter;

  @NonNull
  public final MergeNtpBinding includeMergeNtp;

  @NonNull
  public final MergeScanBinding includeMergeScan;

  /**
   * Built from id include_merge_upload_interval; the MQTT screen uses a different id for the same
   * binding type.
   */
  @NonNull
  public final MergeUploadIntervalBinding includeMergeUploadInterval;

  @NonNull
  public final MergeUrlHttpBinding includeMergeUrl;

  private FragmentConfigHttpBinding(@NonNull NestedScrollView rootView, @NonNull Button btnConfig,
      @NonNull Button btnPreStep, @NonNull MergeFilterBinding includeMergeFilter,
      @NonNull MergeNtpBinding includeMergeNtp, @NonNull MergeScanBinding includeMergeScan,
      @NonNull MergeUploadIntervalBinding includeMergeUploadInterval,
      @NonNull MergeUrlHttpBinding includeMergeUrl) {
    this.rootView = rootView;
    this.btnConfig = btnConfig;
    this.btnPreStep = btnPreStep;
    this.includeMergeFilter = includeMergeFilter;
    this.includeMergeNtp = includeMergeNtp;
    this.includeMergeScan = includeMergeScan;
    this.includeMergeUploadInterval = includeMergeUploadInterval;
    this.includeMergeUrl = includeMergeUrl;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigHttpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is done, if asked, by the explicit addView below; that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config_http, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigHttpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Children are looked up in the order of the fields, buttons first, so if both btn_config and
    // include_merge_url are absent the error names btn_config.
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

      id = R.id.include_merge_filter;
      View includeMergeFilter = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeFilter == null) {
        break missingId;
      }
      // The include is wrapped right after it is found, before the next lookup, and the
      // constructor receives the nested binding, not the raw view.
      MergeFilterBinding binding_includeMergeFilter = MergeFilterBinding.bind(includeMergeFilter);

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

      id = R.id.include_merge_upload_interval;
      View includeMergeUploadInterval = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeUploadInterval == null) {
        break missingId;
      }
      MergeUploadIntervalBinding binding_includeMergeUploadInterval = MergeUploadIntervalBinding.bind(includeMergeUploadInterval);

      id = R.id.include_merge_url;
      View includeMergeUrl = ViewBindings.findChildViewById(rootView, id);
      if (includeMergeUrl == null) {
        break missingId;
      }
      MergeUrlHttpBinding binding_includeMergeUrl = MergeUrlHttpBinding.bind(includeMergeUrl);

      // The root cast assumes the layout's top view is a NestedScrollView; any other type throws
      // ClassCastException.
      return new FragmentConfigHttpBinding((NestedScrollView) rootView, btnConfig, btnPreStep,
          binding_includeMergeFilter, binding_includeMergeNtp, binding_includeMergeScan,
          binding_includeMergeUploadInterval, binding_includeMergeUrl);
    }
    // Reached only by a break, with id set to the lookup that returned null, e.g. the name of
    // R.id.include_merge_ntp if that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
