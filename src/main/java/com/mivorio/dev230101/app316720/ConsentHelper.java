/*
 * Decides at startup whether to show a one-time launch notice or go straight to loading ads. It
 * uses two booleans in default shared preferences: eu_country, written by ConsentCountryListener,
 * and launch_notice_shown, written when the notice's OK button is pressed. For EU users who have
 * not seen the notice, ad loading waits until they accept it.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.widget.TextView;

public final class ConsentHelper {

    /**
     * Show dialogs on the main activity listed as follows as applicable: Launch notice (EU only.)
     */
    public static void showStartupDialogs(final MivorioActivity activity) {
        final boolean euCountry = isEuCountry(activity);
        // Non-EU users skip the notice and their launch_notice_shown flag stays false, so this
        // check runs again on every start; on this path, ads load only when AdManager reports
        // being enabled.
        if (!isLaunchNoticeShown(activity)) {
            if (euCountry) {
                showLaunchNotice(activity);
            } else if (AdManager.isEnabled()) {
                activity.onDelayedAdLoad();
            }
        } else if (AdManager.isEnabled()) {
            activity.onDelayedAdLoad();
        }
    }

    public static boolean isLaunchNoticeShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("launch_notice_shown", false);
    }

    private static void showLaunchNotice(final MivorioActivity activity) {
        // Build the dialog
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(Html.fromHtml(activity.getString(R.string.launch_notice_text)));

        // Setup button listeners
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putBoolean("launch_notice_shown", true)
                        .apply();

                // Acceptance is recorded before ads load, and this path loads them without
                // checking AdManager.isEnabled.
                activity.onDelayedAdLoad();

                dialog.dismiss();
            }
        });

        // Get the dialog and make the links in its message clickable
        final AlertDialog dialogInstance = dialog.show();

        if (dialogInstance != null) {
            final TextView messageTextView = dialogInstance.findViewById(android.R.id.message);
            if (messageTextView != null) {
                final String errorFormat = activity.getString(R.string.failed_to_open_url);
                // Taps on the message's links go through LinkErrorMovementMethod, which shows the
                // failed_to_open_url text with the URL when no app can open a link;
                // withErrorFormat must follow getInstance, because getInstance clears any earlier
                // format.
                messageTextView.setMovementMethod(LinkErrorMovementMethod.getInstance().withErrorFormat(errorFormat));
            }
        }
    }

    private static boolean isEuCountry(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("eu_country", false);
    }
}
