/*
 * Binds the fragment_splash layout, whose root is a ConstraintLayout, and exposes only that root
 * through getRoot. inflate inflates the layout and passes it to bind. bind still requires five
 * text views to exist, checking them in a fixed order, and throws with the resource name of the
 * first one missing.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Receives the root and the five resolved text views, and keeps only the root in a field.
   */
  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView splashMinew, @NonNull TextView splashProtocol,
      @NonNull TextView splashVersion, @NonNull TextView tvName, @NonNull TextView tvName2) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the code after the block can report which view was absent. A
    // layout lacking tv_name2 would throw with a message ending in id/tv_name2.
    missingId: {
      id = R.id.splash_minew;
      TextView splashMinew = ViewBindings.findChildViewById(rootView, id);
      if (splashMinew == null) {
        break missingId;
      }

      id = R.id.splash_protocol;
      TextView splashProtocol = ViewBindings.findChildViewById(rootView, id);
      if (splashProtocol == null) {
        break missingId;
      }

      id = R.id.splash_version;
      TextView splashVersion = ViewBindings.findChildViewById(rootView, id);
      if (splashVersion == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // The cast requires the splash layout's root to be a ConstraintLayout, matching the type
      // getRoot returns.
      return new FragmentSplashBinding((ConstraintLayout) rootView, splashMinew, splashProtocol,
          splashVersion, tvName, tvName2);
    }
    // Runs only after a break from the block above. It turns the integer ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
