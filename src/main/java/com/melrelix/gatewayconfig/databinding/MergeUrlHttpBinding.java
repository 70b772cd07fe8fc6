/*
 * Binds the merge_url_http layout: the certificate checkbox, the URL host and scheme inputs, the
 * expand icon and the expandable container. It also binds an included account section to a nested
 * MergeAccountHttpBinding. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks nine ids in order inside a labelled block and hands the included section's view to
 * MergeAccountHttpBinding.bind as soon as that view is found. It either builds an instance or
 * throws an exception naming the first id of its own that is missing. getRoot returns the root
 * that bind cast to ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrelix.gatewayconfig.R;

/**
 * Each public field is set once by the private constructor, which only bind calls after all
 * lookups have succeeded, so none of them is null.
 */
public final class MergeUrlHttpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbCertificate;

    @NonNull
    public final AppCompatEditText etUrlHost;

    @NonNull
    public final AutoCompleteTextView etUrlScheme;

    /**
     * This field holds a binding object rather than a view, so callers reach the included
     * section's views through its fields.
     */
    @NonNull
    public final MergeAccountHttpBinding includeMergeAccount;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llExpandContent;

    /**
     * llUrlInputIp, tilUrlScheme and tvConfigType are required by bind and passed in, but none of
     * them is kept in a field.
     */
    private MergeUrlHttpBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox cbCertificate, @NonNull AppCompatEditText etUrlHost,
            @NonNull AutoCompleteTextView etUrlScheme,
            @NonNull MergeAccountHttpBinding includeMergeAccount, @NonNull ImageView ivExpand,
            @NonNull LinearLayout llExpandContent, @NonNull LinearLayout llUrlInputIp,
            @NonNull TextInputLayout tilUrlScheme, @NonNull TextView tvConfigType) {
        this.rootView = rootView;
        this.cbCertificate = cbCertificate;
        this.etUrlHost = etUrlHost;
        this.etUrlScheme = etUrlScheme;
        this.includeMergeAccount = includeMergeAccount;
        this.ivExpand = ivExpand;
        this.llExpandContent = llExpandContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeUrlHttpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeUrlHttpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps root as the layout's top view for bind. The
        // manual addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.merge_url_http, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeUrlHttpBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in this order: cb_certificate, et_url_host, et_url_scheme,
        // include_merge_account, iv_expand, ll_expand_content, ll_url_input_ip, til_url_scheme,
        // tv_config_type. For example, if til_url_scheme is missing, id holds R.id.til_url_scheme
        // at the break.
        missingId: {
            id = R.id.cb_certificate;
            AppCompatCheckBox cbCertificate = ViewBindings.findChildViewById(rootView, id);
            if (cbCertificate == null) {
                break missingId;
            }

            id = R.id.et_url_host;
            AppCompatEditText etUrlHost = ViewBindings.findChildViewById(rootView, id);
            if (etUrlHost == null) {
                break missingId;
            }

            id = R.id.et_url_scheme;
            AutoCompleteTextView etUrlScheme = ViewBindings.findChildViewById(rootView, id);
            if (etUrlScheme == null) {
                break missingId;
            }

            id = R.id.include_merge_account;
            // The included section is looked up as a plain View, because its type is decided by
            // the included layout and not by this one.
            View includeMergeAccount = ViewBindings.findChildViewById(rootView, id);
            if (includeMergeAccount == null) {
                break missingId;
            }
            // The nested bind runs before iv_expand is checked, and nothing here catches what it
            // throws, so a failure inside the included section leaves this method directly and not
            // through the labelled block.
            MergeAccountHttpBinding binding_includeMergeAccount = MergeAccountHttpBinding.bind(includeMergeAccount);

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

            id = R.id.ll_url_input_ip;
            LinearLayout llUrlInputIp = ViewBindings.findChildViewById(rootView, id);
            if (llUrlInputIp == null) {
                break missingId;
            }

            id = R.id.til_url_scheme;
            TextInputLayout tilUrlScheme = ViewBindings.findChildViewById(rootView, id);
            if (tilUrlScheme == null) {
                break missingId;
            }

            id = R.id.tv_config_type;
            TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
            if (tvConfigType == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; another type throws
            // ClassCastException rather than the missing-view error.
            return new MergeUrlHttpBinding((ConstraintLayout) rootView, cbCertificate,
                    etUrlHost, etUrlScheme, binding_includeMergeAccount, ivExpand,
                    llExpandContent, llUrlInputIp, tilUrlScheme, tvConfigType);
        }
        // Reached only through a break, and id holds the first id in this method's own order that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
