/*
 * Binds the fragment_privacy layout, a LinearLayout containing one WebView, into a small object
 * exposing that WebView. The inflate overloads inflate the layout and pass the root to bind. bind
 * either returns the binding or throws naming the missing view.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView privacyWebview;

  private FragmentPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull WebView privacyWebview) {
    this.rootView = rootView;
    this.privacyWebview = privacyWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by addView. attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // With a single required view, a direct null check replaces the labeled-block pattern. The ID
    // is repeated in the error path instead of being kept in a variable.
    WebView privacyWebview = ViewBindings.findChildViewById(rootView, R.id.privacy_webview);
    if (privacyWebview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.privacy_webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the layout's root to be a LinearLayout.
    return new FragmentPrivacyBinding((LinearLayout) rootView, privacyWebview);
  }
}
