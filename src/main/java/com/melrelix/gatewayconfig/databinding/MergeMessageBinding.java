/*
 * Binds the message settings section layout: inflate builds R.layout.merge_message and passes the
 * root to bind. bind looks up keep-alive and offline inputs, a times dropdown, an expand icon, a
 * collapsible content panel and two text labels. The holder exposes the two inputs, the dropdown,
 * the icon and the panel alongside the root. All seven views must be found, else bind throws a
 * NullPointerException naming the first missing id.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class MergeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText keepAliveInput;

  @NonNull
  public final TextInputEditText offlineInput;

  /**
   * timesDropdown is an AutoCompleteTextView looked up under et_msg_times, so its id uses the same
   * prefix as the two text inputs.
   */
  @NonNull
  public final AutoCompleteTextView timesDropdown;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandContent;

  private MergeMessageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText keepAliveInput,
      @NonNull final TextInputEditText offlineInput,
      @NonNull final AutoCompleteTextView timesDropdown, @NonNull final ImageView expandIcon,
      @NonNull final LinearLayout expandContent, @NonNull final TextView configTypeText,
      @NonNull final TextView urlPortText) {
    this.rootView = rootView;
    this.keepAliveInput = keepAliveInput;
    this.offlineInput = offlineInput;
    this.timesDropdown = timesDropdown;
    this.expandIcon = expandIcon;
    this.expandContent = expandContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeMessageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeMessageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so the call returns this layout's own root for bind; the parent, when
    // present, still shapes its layout params.
    final View root = inflater.inflate(R.layout.merge_message, parent, false);
    // A true flag requires a non-null parent, which receives the root through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeMessageBinding bind(@NonNull final View rootView) {
    int id;
    // Leaving this block early by break skips the constructor. id then names the view that failed,
    // for example R.id.et_msg_offline when the keep-alive input was found but the offline input is
    // absent.
    missingId: {
      id = R.id.et_msg_keep_alive;
      final TextInputEditText keepAliveInput = ViewBindings.findChildViewById(rootView, id);
      if (keepAliveInput == null) {
        break missingId;
      }

      id = R.id.et_msg_offline;
      final TextInputEditText offlineInput = ViewBindings.findChildViewById(rootView, id);
      if (offlineInput == null) {
        break missingId;
      }

      id = R.id.et_msg_times;
      final AutoCompleteTextView timesDropdown = ViewBindings.findChildViewById(rootView, id);
      if (timesDropdown == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MergeMessageBinding((ConstraintLayout) rootView, keepAliveInput, offlineInput,
          timesDropdown, expandIcon, expandContent, configTypeText, urlPortText);
    }
    // The id is resolved to its full resource name only on this failure path.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
