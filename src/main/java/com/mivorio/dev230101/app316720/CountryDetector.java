package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Reports the device's two-letter country code from what the device itself gives: the SIM, then
 * the network, then the default locale. No server is asked.
 */
final class CountryDetector {

    interface Listener {
        void onCountryDetected(String country);
    }

    /**
     * Calls the listener synchronously, exactly once, before it returns.
     */
    static void detect(final Context context, final Listener listener) {
        String country = null;
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            // An empty string counts as unknown, like null, so detection falls through to the next
            // source.
            if (country == null || country.isEmpty()) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            // This can still be empty when the locale has no country, and the listener gets it
            // unchanged. Case can differ by source.
            country = Locale.getDefault().getCountry();
        }
        listener.onCountryDetected(country);
    }
}
