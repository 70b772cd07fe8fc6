/*
 * Binds the merge_select_update_address layout and exposes its etUpdatePackageAddress field. Both
 * inflate overloads inflate the layout and pass the root to bind. bind verifies two ids in order
 * and then builds the instance, or throws naming the first id it could not find. getRoot returns
 * the root as the ConstraintLayout that bind cast it to.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

/**
 * Because the constructor is private and reached only from bind, an instance always holds a
 * non-null etUpdatePackageAddress.
 */
public final class MergeSelectUpdateAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText etUpdatePackageAddress;

    private MergeSelectUpdateAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText etUpdatePackageAddress,
            @NonNull TextView selectFirmwarePackageText) {
        this.rootView = rootView;
        this.etUpdatePackageAddress = etUpdatePackageAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeSelectUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller is responsible for adding getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeSelectUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the layout's top view. The manual addView
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.merge_select_update_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MergeSelectUpdateAddressBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The id select_firmware_package_text is required here as well, so this layout must
        // contain a view with that id for binding to succeed. For example, if only that view is
        // missing, id equals R.id.select_firmware_package_text at the break.
        missingId: {
            id = R.id.et_update_package_address;
            AppCompatEditText etUpdatePackageAddress = ViewBindings.findChildViewById(rootView, id);
            if (etUpdatePackageAddress == null) {
                break missingId;
            }

            id = R.id.select_firmware_package_text;
            TextView selectFirmwarePackageText = ViewBindings.findChildViewById(rootView, id);
            if (selectFirmwarePackageText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException
            // is thrown here.
            return new MergeSelectUpdateAddressBinding((ConstraintLayout) rootView,
                    etUpdatePackageAddress, selectFirmwarePackageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
