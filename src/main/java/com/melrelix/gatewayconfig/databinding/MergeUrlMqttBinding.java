/*
 * Holds typed references to the views of the merge_url_mqtt layout. inflate builds the view tree
 * and hands it to bind. bind looks up the six required children by id and either returns a binding
 * holding them or throws, naming the first missing id. All fields are set once in the private
 * constructor and are never null.
 */
package com.melrelix.gatewayconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelix.gatewayconfig.R;

/**
 * Binding for R.layout.merge_url_mqtt, the broker URL section of the MQTT form: scheme, host and
 * port, the SSL switch, and the expand button that shows or hides ll_expand_content.
 */
public final class MergeUrlMqttBinding implements ViewBinding {
    /**
     * The layout root, reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText etUrlHost;

    @NonNull
    public final AppCompatEditText etUrlPort;

    @NonNull
    public final AutoCompleteTextView etUrlScheme;

    @NonNull
    public final ImageView expandButton;

    /**
     * Kept as a reference only; no visibility is set here.
     */
    @NonNull
    public final LinearLayout llExpandContent;

    @NonNull
    public final SwitchCompat sslSwitch;

    /**
     * Private, so bind is the only way to get an instance, and bind passes only views it has
     * found.
     */
    private MergeUrlMqttBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText etUrlHost, @NonNull AppCompatEditText etUrlPort,
            @NonNull AutoCompleteTextView etUrlScheme, @NonNull ImageView expandButton,
            @NonNull LinearLayout llExpandContent, @NonNull SwitchCompat sslSwitch) {
        this.rootView = rootView;
        this.etUrlHost = etUrlHost;
        this.etUrlPort = etUrlPort;
        this.etUrlScheme = etUrlScheme;
        this.expandButton = expandButton;
        this.llExpandContent = llExpandContent;
        this.sslSwitch = sslSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeUrlMqttBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML are not applied, and the view
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MergeUrlMqttBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; parent, if any, only supplies layout parameters.
        View root = inflater.inflate(R.layout.merge_url_mqtt, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            // The root is added as the parent's last child.
            parent.addView(root);
        }
        // inflate and bind share the same checks, so an inflated layout that lacks a view fails
        // the same way as a bound one.
        return bind(root);
    }

    @NonNull
    public static MergeUrlMqttBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Six lookups run in this order, and the first null one is the id reported.
        missingId: {
            id = R.id.et_url_host;
            // findChildViewById searches the children of rootView, not rootView itself, so the
            // root's own id never matches one of these.
            AppCompatEditText etUrlHost = ViewBindings.findChildViewById(rootView, id);
            if (etUrlHost == null) {
                break missingId;
            }

            // Each lookup sets id first, so after a break id always holds the view just looked
            // for.
            id = R.id.et_url_port;
            AppCompatEditText etUrlPort = ViewBindings.findChildViewById(rootView, id);
            if (etUrlPort == null) {
                break missingId;
            }

            id = R.id.et_url_scheme;
            AutoCompleteTextView etUrlScheme = ViewBindings.findChildViewById(rootView, id);
            if (etUrlScheme == null) {
                break missingId;
            }

            id = R.id.expand_button;
            ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.ll_expand_content;
            LinearLayout llExpandContent = ViewBindings.findChildViewById(rootView, id);
            if (llExpandContent == null) {
                break missingId;
            }

            id = R.id.ssl_switch;
            SwitchCompat sslSwitch = ViewBindings.findChildViewById(rootView, id);
            if (sslSwitch == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            return new MergeUrlMqttBinding((ConstraintLayout) rootView, etUrlHost, etUrlPort,
                    etUrlScheme, expandButton, llExpandContent, sslSwitch);
        }
        // Reached only through a break, so id names the first view of this layout that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // The name is in package:type/name form. Example: with et_url_port absent, the message
        // ends in id/et_url_port.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
