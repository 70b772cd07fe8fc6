/*
 * Binds the merge_select_firmware_package layout and exposes its otaFirmwareSelect dropdown as a
 * typed field. The inflate overloads inflate the layout and delegate to bind. bind checks three
 * ids in order: the dropdown, its surrounding TextInputLayout and a text view. It builds an
 * instance only when all three are found; otherwise it throws with the name of the first missing
 * one. getRoot returns the ConstraintLayout that bind received.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melrelix.gatewayconfig.R;

/**
 * Only otaFirmwareSelect is exposed, and the other two required views are verified by bind but
 * kept in no field.
 */
public final class MergeSelectFirmwarePackageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AutoCompleteTextView otaFirmwareSelect;

    private MergeSelectFirmwarePackageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoCompleteTextView otaFirmwareSelect,
            @NonNull TextInputLayout otaFirmwareSelectLayout,
            @NonNull TextView selectFirmwarePackageText) {
        this.rootView = rootView;
        this.otaFirmwareSelect = otaFirmwareSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeSelectFirmwarePackageBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent, so it has no container layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeSelectFirmwarePackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is left false so the returned View is the layout root itself. A true
        // attachToParent then adds it by hand and needs parent to be non-null.
        View root = inflater.inflate(R.layout.merge_select_firmware_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeSelectFirmwarePackageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The order of checks decides the error text. For example, if both the layout and the text
        // view are missing, id holds R.id.ota_firmware_select_layout when the break occurs, so
        // only that name is reported.
        missingId: {
            id = R.id.ota_firmware_select;
            AutoCompleteTextView otaFirmwareSelect = ViewBindings.findChildViewById(rootView, id);
            if (otaFirmwareSelect == null) {
                break missingId;
            }

            id = R.id.ota_firmware_select_layout;
            TextInputLayout otaFirmwareSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (otaFirmwareSelectLayout == null) {
                break missingId;
            }

            id = R.id.select_firmware_package_text;
            TextView selectFirmwarePackageText = ViewBindings.findChildViewById(rootView, id);
            if (selectFirmwarePackageText == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException instead of the missing-view error.
            return new MergeSelectFirmwarePackageBinding((ConstraintLayout) rootView,
                    otaFirmwareSelect, otaFirmwareSelectLayout, selectFirmwarePackageText);
        }
        // Reached only by a break, and id names the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
