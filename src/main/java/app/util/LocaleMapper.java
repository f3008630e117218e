/*
 * Turns LCID integers into java.util.Locale objects using a fixed table of language and country
 * code pairs filled in a static block. getLocale checks a cache first, and on a miss it builds a
 * Locale from the table and stores it. Each known LCID therefore returns the same Locale instance
 * on later calls. An LCID missing from the table gives null and a log line, and nothing is cached
 * for it, so each later lookup of it repeats the table check and the log.
 */
package app.util;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.log.core.Log2;

/**
 * Has only static members and keeps no per-instance state.
 */
public class LocaleMapper {
    /**
     * The key is the LCID. The first element of the pair is the language code and the second the
     * country code, passed in that order to the Locale constructor. The table is filled once at
     * class load and only read afterwards.
     */
    private static final Map<Integer, Pair<String, String>> LCID_ISO_CODES = new HashMap<Integer, Pair<String, String>>();
    /**
     * Holds Locales already built, keyed by the same LCID. It only grows, and only with keys that
     * exist in the table.
     */
    private static final Map<Integer, Locale> LOCALE_CACHE = new HashMap<Integer, Locale>();

    /**
     * For example, getLocale(0x809) misses the cache, finds ("en", "GB"), builds an en_GB Locale,
     * caches it and returns it; a second call returns that cached object directly. Callers must
     * handle a null return for unmapped values.
     */
    public static Locale getLocale(int lcid) {
        // The int is boxed to an Integer to match the key type of both maps.
        Locale tempLocale = LOCALE_CACHE.get(lcid);
        if (tempLocale == null) {
            Pair<String, String> isoCode = LCID_ISO_CODES.get(lcid);
            if (isoCode != null) {
                // Builds a locale from language and country only, with no variant.
                tempLocale = new Locale(isoCode.first, isoCode.second);
                LOCALE_CACHE.put(lcid, tempLocale);
            } else {
                // An unknown LCID leaves tempLocale null, so null is returned.
                Log2.debug("Locales", "No ISO code mapping for LCID: " + lcid);
            }
        }

        return tempLocale;
    }

    static {
        // Runs after both map fields are set, because static initializers run in the order they
        // appear and the fields are declared above. Moving this block above them would leave
        // LCID_ISO_CODES null at this point. Keys are written in hex, and the order of insertion
        // does not matter for a HashMap.
        LCID_ISO_CODES.put(Integer.valueOf(0x3C0A), new Pair<String, String>("es", "PY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x100A), new Pair<String, String>("es", "GT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2801), new Pair<String, String>("ar", "SY"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC07), new Pair<String, String>("de", "AT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2401), new Pair<String, String>("ar", "YE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x809), new Pair<String, String>("en", "GB"));
        LCID_ISO_CODES.put(Integer.valueOf(0x429), new Pair<String, String>("fa", "IR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x4C0A), new Pair<String, String>("es", "NI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2C0A), new Pair<String, String>("es", "AR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2009), new Pair<String, String>("en", "JM"));
        LCID_ISO_CODES.put(Integer.valueOf(0x300A), new Pair<String, String>("es", "EC"));
        LCID_ISO_CODES.put(Integer.valueOf(0x81D), new Pair<String, String>("sv", "FI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x439), new Pair<String, String>("hi", "IN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C09), new Pair<String, String>("en", "ZA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x409), new Pair<String, String>("en", "US"));
        LCID_ISO_CODES.put(Integer.valueOf(0x40D), new Pair<String, String>("he", "IL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x416), new Pair<String, String>("pt", "BR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x813), new Pair<String, String>("nl", "BE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x140A), new Pair<String, String>("es", "CR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1409), new Pair<String, String>("en", "NZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x407), new Pair<String, String>("de", "DE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3409), new Pair<String, String>("en", "PH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x340A), new Pair<String, String>("es", "CL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1809), new Pair<String, String>("en", "IE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x440A), new Pair<String, String>("es", "SV"));
        LCID_ISO_CODES.put(Integer.valueOf(0x200A), new Pair<String, String>("es", "VE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x80A), new Pair<String, String>("es", "MX"));
        LCID_ISO_CODES.put(Integer.valueOf(0x4001), new Pair<String, String>("ar", "QA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1007), new Pair<String, String>("de", "LU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x816), new Pair<String, String>("pt", "PT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x500A), new Pair<String, String>("es", "PR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x410), new Pair<String, String>("it", "IT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1001), new Pair<String, String>("ar", "LY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2001), new Pair<String, String>("ar", "OM"));
        LCID_ISO_CODES.put(Integer.valueOf(0x80C), new Pair<String, String>("fr", "BE"));
        // One language appears under many keys, such as "es" with many countries, and each key
        // builds its own separate Locale.
        LCID_ISO_CODES.put(Integer.valueOf(0xC0A), new Pair<String, String>("es", "ES"));
        LCID_ISO_CODES.put(Integer.valueOf(0x280A), new Pair<String, String>("es", "PE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x41A), new Pair<String, String>("hr", "HR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x40C), new Pair<String, String>("fr", "FR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1801), new Pair<String, String>("ar", "MA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x801), new Pair<String, String>("ar", "IQ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x400A), new Pair<String, String>("es", "BO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x41E), new Pair<String, String>("th", "TH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1401), new Pair<String, String>("ar", "DZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C0A), new Pair<String, String>("es", "DO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x401), new Pair<String, String>("ar", "SA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3C01), new Pair<String, String>("ar", "BH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1009), new Pair<String, String>("en", "CA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x380A), new Pair<String, String>("es", "UY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x100C), new Pair<String, String>("fr", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1407), new Pair<String, String>("de", "LI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x140C), new Pair<String, String>("fr", "LU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x807), new Pair<String, String>("de", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2C01), new Pair<String, String>("ar", "JO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x180A), new Pair<String, String>("es", "PA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x413), new Pair<String, String>("nl", "NL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2809), new Pair<String, String>("en", "BZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC0C), new Pair<String, String>("fr", "CA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x480A), new Pair<String, String>("es", "HN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x240A), new Pair<String, String>("es", "CO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3009), new Pair<String, String>("en", "ZW"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C01), new Pair<String, String>("ar", "TN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x420), new Pair<String, String>("ur", "PK"));
        LCID_ISO_CODES.put(Integer.valueOf(0x180C), new Pair<String, String>("fr", "MC"));
        LCID_ISO_CODES.put(Integer.valueOf(0x810), new Pair<String, String>("it", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC01), new Pair<String, String>("ar", "EG"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3001), new Pair<String, String>("ar", "LB"));
        // The "zh" entries differ only in country code (TW, SG, HK, CN), so the Locales built from
        // them are not equal to each other.
        LCID_ISO_CODES.put(Integer.valueOf(0x404), new Pair<String, String>("zh", "TW"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC09), new Pair<String, String>("en", "AU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1004), new Pair<String, String>("zh", "SG"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC04), new Pair<String, String>("zh", "HK"));
        LCID_ISO_CODES.put(Integer.valueOf(0x804), new Pair<String, String>("zh", "CN"));
        // An entry added to this table becomes available to getLocale with no other change, since
        // the cache is filled lazily from it.
        LCID_ISO_CODES.put(Integer.valueOf(0x411), new Pair<String, String>("ja", "JP"));
    }
}
