/*
 * Binds the configuration preparation layout: inflate creates it from
 * R.layout.fragment_config_prepare, and bind requires five child views, two frame layouts and
 * three text views, before wrapping the ConstraintLayout root. Callers get the root and the
 * nextStep text view.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

public final class FragmentConfigPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextStep;

  private FragmentConfigPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLine, @NonNull FrameLayout flTop, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView nextStep) {
    this.rootView = rootView;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attaching is requested, addView below does it and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_config_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigPrepareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go fl_line, fl_top, tv_desc1, tv_desc2, tv_next_step, so a layout lacking both
    // tv_desc2 and tv_next_step reports tv_desc2.
    missingId: {
      id = R.id.fl_line;
      FrameLayout flLine = ViewBindings.findChildViewById(rootView, id);
      if (flLine == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      // All five views are present here; the cast requires the root to be a ConstraintLayout.
      return new FragmentConfigPrepareBinding((ConstraintLayout) rootView, flLine, flTop, tvDesc1,
          tvDesc2, nextStep);
    }
    // Converts the id left by the break into its resource name, e.g. one ending in id/fl_top when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
