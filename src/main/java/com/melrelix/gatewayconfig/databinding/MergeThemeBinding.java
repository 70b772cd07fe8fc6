/*
 * Binds the views of the merge_theme layout to typed fields for the publish, reply and subscribe
 * inputs, the expand icon and the expandable container. Both inflate overloads inflate the layout
 * and delegate to bind. bind requires seven ids, checked in a fixed order inside a labelled block.
 * It either builds an instance from all of them or throws an exception that names the first id
 * missing. The root must be a ConstraintLayout, because bind casts it and getRoot returns it.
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
 * Instances are built only by bind after all seven lookups succeed, so every public field is
 * non-null for the instance's whole life.
 */
public final class MergeThemeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etPublishTheme;

    @NonNull
    public final TextInputEditText etReplyTheme;

    @NonNull
    public final TextInputEditText etSubscribeTheme;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llExpandContent;

    /**
     * tvConfigType and tvUrlPort are verified by bind and passed in, but neither is kept in a
     * field, so callers cannot reach them through this binding.
     */
    private MergeThemeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText etPublishTheme, @NonNull TextInputEditText etReplyTheme,
            @NonNull TextInputEditText etSubscribeTheme, @NonNull ImageView ivExpand,
            @NonNull LinearLayout llExpandContent, @NonNull TextView tvConfigType,
            @NonNull TextView tvUrlPort) {
        this.rootView = rootView;
        this.etPublishTheme = etPublishTheme;
        this.etReplyTheme = etReplyTheme;
        this.etSubscribeTheme = etSubscribeTheme;
        this.ivExpand = ivExpand;
        this.llExpandContent = llExpandContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload attaches nothing and gives the root no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout root rather than
        // parent. The optional addView attaches it and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.merge_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeThemeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Only the first missing view is reported. For example, if et_reply_theme and tv_url_port
        // are both absent, the break occurs after the et_reply_theme lookup with id equal to
        // R.id.et_reply_theme, and tv_url_port is never checked.
        missingId: {
            id = R.id.et_publish_theme;
            TextInputEditText etPublishTheme = ViewBindings.findChildViewById(rootView, id);
            if (etPublishTheme == null) {
                break missingId;
            }

            id = R.id.et_reply_theme;
            TextInputEditText etReplyTheme = ViewBindings.findChildViewById(rootView, id);
            if (etReplyTheme == null) {
                break missingId;
            }

            id = R.id.et_subscribe_theme;
            TextInputEditText etSubscribeTheme = ViewBindings.findChildViewById(rootView, id);
            if (etSubscribeTheme == null) {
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

            id = R.id.tv_config_type;
            TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigType == null) {
                break missingId;
            }

            // tv_url_port is the last id checked, so its absence is reported only when all six
            // earlier lookups have succeeded.
            id = R.id.tv_url_port;
            TextView tvUrlPort = ViewBindings.findChildViewById(rootView, id);
            if (tvUrlPort == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; another root type
            // fails with ClassCastException rather than the missing-view error.
            return new MergeThemeBinding((ConstraintLayout) rootView, etPublishTheme,
                    etReplyTheme, etSubscribeTheme, ivExpand, llExpandContent, tvConfigType,
                    tvUrlPort);
        }
        // getResourceName turns the integer id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
