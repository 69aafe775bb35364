package com.mivorio.dev230101.app316720;

/**
 * Holds the region flags that ConsentCountryListener sets. Ads are enabled once the region is
 * known.
 */
final class AdManager {
    private static boolean euCountry;
    private static boolean nonEuCountry;

    /**
     * False until a region flag is set, so no banner loads before the region is known.
     */
    static boolean isEnabled() {
        return euCountry || nonEuCountry;
    }

    static void setEuCountry(final boolean euCountry) {
        AdManager.euCountry = euCountry;
    }

    static void setNonEuCountry(final boolean nonEuCountry) {
        AdManager.nonEuCountry = nonEuCountry;
    }
}
