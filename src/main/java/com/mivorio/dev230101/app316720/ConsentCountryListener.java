/*
 * Takes the detected country code and decides whether it belongs to an EU-style set of codes. It
 * then writes that flag to shared preferences, the application and the ad manager before starting
 * the startup consent dialogs. The preference write must come first, because
 * ConsentHelper.showStartupDialogs reads the flag back from the same preferences.
 */
package com.mivorio.dev230101.app316720;

import android.preference.PreferenceManager;

import java.util.Locale;

final class ConsentCountryListener implements CountryDetector.Listener {
    final MivorioActivity activity;

    ConsentCountryListener(final MivorioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryDetected(final String country) {
        boolean euCountry = false;
        // Only two-letter codes are checked, uppercased with Locale.US so that "de" matches "DE";
        // null or any other length leaves euCountry false.
        if (country != null && country.length() == 2) {
            final String code = country.toUpperCase(Locale.US);
            // Besides member-state codes, UK, GB and EU also count as EU here.
            euCountry = "BE".equals(code) ||
                    "BG".equals(code) ||
                    "CZ".equals(code) ||
                    "DK".equals(code) ||
                    "DE".equals(code) ||
                    "EE".equals(code) ||
                    "IE".equals(code) ||
                    "GR".equals(code) ||
                    "ES".equals(code) ||
                    "FR".equals(code) ||
                    "HR".equals(code) ||
                    "IT".equals(code) ||
                    "CY".equals(code) ||
                    "LV".equals(code) ||
                    "LT".equals(code) ||
                    "LU".equals(code) ||
                    "HU".equals(code) ||
                    "MT".equals(code) ||
                    "NL".equals(code) ||
                    "AT".equals(code) ||
                    "PL".equals(code) ||
                    "PT".equals(code) ||
                    "RO".equals(code) ||
                    "SI".equals(code) ||
                    "SK".equals(code) ||
                    "FI".equals(code) ||
                    "SE".equals(code) ||
                    "UK".equals(code) ||
                    "GB".equals(code) ||
                    "EU".equals(code);
        }
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("eu_country", euCountry)
                .apply();
        MivorioApplication.setEuCountry(euCountry);
        AdManager.setEuCountry(euCountry);
        // The ad manager receives the flag and its inverse through two separate setters.
        AdManager.setNonEuCountry(!euCountry);
        ConsentHelper.showStartupDialogs(activity);
    }
}
