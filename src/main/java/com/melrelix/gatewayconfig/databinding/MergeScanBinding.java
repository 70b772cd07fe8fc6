/*
 * Binds the views of the merge_scan layout to typed fields for the scan interval and scan window
 * inputs, the expand icon and the expandable container. Both inflate overloads produce a root view
 * and hand it to bind. bind checks each required id in turn inside a labelled block and builds the
 * instance only if all of them are found; otherwise it throws an exception naming the first id
 * that is missing. The root must be a ConstraintLayout, because bind casts it before storing it
 * for getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melrelix.gatewayconfig.R;

/**
 * Instances come only from bind through the private constructor, so the public fields are set once
 * and are never null.
 */
public final class MergeScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etScanInterval;

    @NonNull
    public final TextInputEditText etScanWindow;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llExpandContent;

    private MergeScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText etScanInterval, @NonNull TextInputEditText etScanWindow,
            @NonNull ImageView ivExpand, @NonNull LinearLayout llExpandContent,
            @NonNull TextView tvConfigType) {
        this.rootView = rootView;
        this.etScanInterval = etScanInterval;
        this.etScanWindow = etScanWindow;
        this.ivExpand = ivExpand;
        this.llExpandContent = llExpandContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeScanBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload is for callers that attach the returned root themselves; the view receives
        // no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so that inflate returns the layout's root instead of parent.
        // The optional addView then attaches it, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.merge_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeScanBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if et_scan_window is absent, the break happens right after its lookup with
        // id equal to R.id.et_scan_window, and et_scan_interval, which was checked first, has
        // already passed.
        missingId: {
            id = R.id.et_scan_interval;
            TextInputEditText etScanInterval = ViewBindings.findChildViewById(rootView, id);
            if (etScanInterval == null) {
                break missingId;
            }

            id = R.id.et_scan_window;
            TextInputEditText etScanWindow = ViewBindings.findChildViewById(rootView, id);
            if (etScanWindow == null) {
                break missingId;
            }

            id = R.id.iv_expand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.ll_expand_content;
            LinearLayout llExpandContent = ViewBindings.findChildViewById(rootView, id);
            if (llExpandContent == null) {
                break missingId;
            }

            // tv_config_type must be present for binding to succeed, even though the constructor
            // stores no field for it.
            id = R.id.tv_config_type;
            TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigType == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other type fails
            // here with ClassCastException.
            return new MergeScanBinding((ConstraintLayout) rootView, etScanInterval,
                    etScanWindow, ivExpand, llExpandContent, tvConfigType);
        }
        // The id is turned into its full resource name so the exception message shows a readable
        // id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
