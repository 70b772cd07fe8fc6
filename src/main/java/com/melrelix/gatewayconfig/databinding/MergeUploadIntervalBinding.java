/*
 * Binds the views of the merge_upload_interval layout to typed fields for the upload interval
 * input, the expand icon and the expandable container. The inflate overloads inflate the layout
 * and hand its root to bind. bind looks up four required ids in order and builds an instance only
 * when all of them are present; otherwise it throws an exception naming the first id missing.
 * getRoot returns the same root, cast to ConstraintLayout.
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
 * Because construction happens only in bind, after every lookup has succeeded, the three public
 * view fields are never null.
 */
public final class MergeUploadIntervalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etUploadInterval;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llExpandContent;

    /**
     * tvConfigType must exist for bind to succeed, but the constructor keeps no reference to it.
     */
    private MergeUploadIntervalBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText etUploadInterval, @NonNull ImageView ivExpand,
            @NonNull LinearLayout llExpandContent, @NonNull TextView tvConfigType) {
        this.rootView = rootView;
        this.etUploadInterval = etUploadInterval;
        this.ivExpand = ivExpand;
        this.llExpandContent = llExpandContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeUploadIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created without a parent, so it has no container layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeUploadIntervalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that root is the layout's own top view. addView then attaches it
        // only on request, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.merge_upload_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeUploadIntervalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The ids are checked as et_upload_interval, iv_expand, ll_expand_content, tv_config_type.
        // For example, if iv_expand is missing, the break leaves id at R.id.iv_expand, and the two
        // later views are never looked up.
        missingId: {
            id = R.id.et_upload_interval;
            TextInputEditText etUploadInterval = ViewBindings.findChildViewById(rootView, id);
            if (etUploadInterval == null) {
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

            // tv_config_type is checked last, so its absence is reported only when the three views
            // before it were all found.
            id = R.id.tv_config_type;
            TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigType == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new MergeUploadIntervalBinding((ConstraintLayout) rootView, etUploadInterval,
                    ivExpand, llExpandContent, tvConfigType);
        }
        // The exception message carries the resource name of the failed id rather than its integer
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
