/*
 * Static helpers for two themed alert dialogs and for drawing a window under a transparent status
 * bar. Both dialog helpers report the pressed button through one callback, true for the positive
 * button and false for the negative one. Dismissing a dialog without pressing a button leaves the
 * callback uncalled.
 */
package com.zendero.hardib.hemn_drug.f;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zendero.hardib.hemn_drug.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();

    private DialogUtils() {
    }

    /**
     * Shows the rate_alert layout as the dialog body with two buttons; the callback runs when one
     * of them is clicked, and the dialog closes after the click.
     */
    public static void showRateDialog(Context context, String positiveText, String negativeText, final Function1<? super Boolean, Unit> onButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.rate_alert, null));
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onButtonClick.invoke(Boolean.TRUE);
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onButtonClick.invoke(Boolean.FALSE);
            }
        });
        builder.create().show();
    }

    /**
     * Same two-button pattern as showRateDialog, but with a plain title and message instead of a
     * custom view.
     */
    public static void showMessageDialog(Context context, String positiveText, String negativeText, String title, String message, final Function1<? super Boolean, Unit> onButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onButtonClick.invoke(Boolean.TRUE);
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onButtonClick.invoke(Boolean.FALSE);
            }
        });
        builder.create().show();
    }

    @SuppressLint({"PrivateResource"})
    public static void setTransparentStatusBar(Window window, Context context) {
        // Below Lollipop the window is left unchanged, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // Layout behind the status bar
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The colour comes from a Material library resource, which is why the PrivateResource
            // lint check is suppressed on this method.
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.mtrl_btn_transparent_bg_color));
        }
    }
}
