/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud), the progress dialog library, which is not
 * served here. Written from the app's calls only: create, Style.SPIN_INDETERMINATE, setStyle,
 * setLabel, setCancellable, show, dismiss. A plain Dialog with a spinning ProgressBar and the
 * label, built in code (no layout resources).
 */
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The setters return this, so a HUD is built in one chain and shown later. show() and dismiss()
 * may be called from any thread: off the main thread they are posted to it, in call order.
 */
public class KProgressHUD {

    /**
     * Only SPIN_INDETERMINATE exists here. The library also has PIE_DETERMINATE,
     * ANNULAR_DETERMINATE and BAR_DETERMINATE, so callers using those would not compile against
     * this stub.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Style style = Style.SPIN_INDETERMINATE;
    @Nullable
    private String label;
    private boolean cancellable = true;
    @Nullable
    private Dialog dialog;
    @Nullable
    private TextView labelView;

    private KProgressHUD(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public static KProgressHUD create(@NonNull Context context) {
        return new KProgressHUD(context);
    }

    /**
     * SPIN_INDETERMINATE is the only style; it is kept for the callers' chain.
     */
    @NonNull
    public KProgressHUD setStyle(@NonNull Style style) {
        // The style is stored but never read, and createDialog always builds the spinner. The
        // library instead swaps its indicator view to match the style.
        this.style = style;
        return this;
    }

    /**
     * A null or empty label hides the text under the spinner.
     */
    @NonNull
    public KProgressHUD setLabel(@Nullable String label) {
        this.label = label;
        runOnMain(this::applyLabel);
        return this;
    }

    /**
     * Cancellable (the default) lets the back key close the HUD; touches outside never do.
     */
    @NonNull
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        runOnMain(() -> {
            if (dialog != null) {
                dialog.setCancelable(this.cancellable);
            }
        });
        return this;
    }

    @NonNull
    public KProgressHUD show() {
        runOnMain(this::showNow);
        return this;
    }

    public void dismiss() {
        runOnMain(this::dismissNow);
    }

    private void runOnMain(@NonNull Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private void showNow() {
        // A finished activity has no window to show a dialog on.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        applyLabel();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissNow() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already detached along with its activity.
            }
        }
    }

    private void applyLabel() {
        if (labelView != null) {
            labelView.setText(label);
            labelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    private Dialog createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        // A ProgressBar in its default style is the indeterminate spinner.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Math.round(10 * density);
        box.addView(text, textParams);
        labelView = text;

        Dialog created = new Dialog(context);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        created.setContentView(box);
        Window window = created.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        created.setCancelable(cancellable);
        created.setCanceledOnTouchOutside(false);
        return created;
    }
}
