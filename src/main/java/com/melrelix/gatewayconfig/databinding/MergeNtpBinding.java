/*
 * Binds the views of the merge_ntp layout to typed fields, so callers can reach the two NTP text
 * inputs, the expand icon, ledSwitch and the expandable container without repeated lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required
 * child by id in a fixed order, and it either builds an instance or throws an exception that names
 * the first id it could not find. The root must be a ConstraintLayout, because bind casts it, and
 * getRoot returns that same view.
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
 * The only constructor is private and is called only from bind after every lookup has succeeded,
 * so each public field of an instance is non-null.
 */
public final class MergeNtpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etNtpServer;

    @NonNull
    public final TextInputEditText etNtpTz;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat ledSwitch;

    @NonNull
    public final LinearLayout llExpandContent;

    /**
     * bind passes tvConfigType so that a layout without it cannot bind, but only the first six
     * parameters end up in fields.
     */
    private MergeNtpBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText etNtpServer,
            @NonNull TextInputEditText etNtpTz,
            @NonNull ImageView ivExpand,
            @NonNull androidx.appcompat.widget.SwitchCompat ledSwitch,
            @NonNull LinearLayout llExpandContent,
            @NonNull TextView tvConfigType) {
        this.rootView = rootView;
        this.etNtpServer = etNtpServer;
        this.etNtpTz = etNtpTz;
        this.ivExpand = ivExpand;
        this.ledSwitch = ledSwitch;
        this.llExpandContent = llExpandContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MergeNtpBinding bind(@NonNull View view) {
        // viewId is reassigned before each lookup, so when a lookup returns null it still holds
        // the id that failed. The nested ifs stop at the first null, and later ids are never
        // checked.
        int viewId = R.id.et_ntp_server;
        TextInputEditText etNtpServer = ViewBindings.findChildViewById(view, viewId);
        if (etNtpServer != null) {
            viewId = R.id.et_ntp_tz;
            TextInputEditText etNtpTz = ViewBindings.findChildViewById(view, viewId);
            if (etNtpTz != null) {
                viewId = R.id.iv_expand;
                ImageView ivExpand = ViewBindings.findChildViewById(view, viewId);
                if (ivExpand != null) {
                    viewId = R.id.led_switch;
                    androidx.appcompat.widget.SwitchCompat ledSwitch = ViewBindings.findChildViewById(view, viewId);
                    if (ledSwitch != null) {
                        viewId = R.id.ll_expand_content;
                        LinearLayout llExpandContent = ViewBindings.findChildViewById(view, viewId);
                        if (llExpandContent != null) {
                            viewId = R.id.tv_config_type;
                            TextView tvConfigType = ViewBindings.findChildViewById(view, viewId);
                            if (tvConfigType != null) {
                                // The cast assumes the layout's root is a ConstraintLayout. Any
                                // other root type raises ClassCastException here rather than the
                                // missing-view error.
                                return new MergeNtpBinding((ConstraintLayout) view, etNtpServer, etNtpTz, ivExpand, ledSwitch, llExpandContent, tvConfigType);
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. For example, if et_ntp_tz is absent,
        // viewId still equals R.id.et_ntp_tz, and getResourceName turns it into its
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static MergeNtpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a container, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeNtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps viewRoot as the
        // layout's own root, which is what bind needs. Passing parent still lets the inflater
        // build layout params for it. A parent is required whenever attachToParent is true.
        View viewRoot = inflater.inflate(R.layout.merge_ntp, parent, false);
        if (attachToParent) {
            parent.addView(viewRoot);
        }
        return bind(viewRoot);
    }
}
