package app.util;

import e.h.j.e_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.log.core.Log2;

/**
 * Maps numeric LCIDs to Locale objects through a fixed table filled in the static block. Each
 * Locale is built once per LCID and then served from a cache.
 */
public class LocaleMapper {
    /**
     * Keyed by LCID. Each entry holds the language and country strings for one locale. It is only
     * written in the static block, so lookups see a complete table.
     */
    private static final Map<Integer, e_2<String, String>> LCID_ISO_CODES = new HashMap<Integer, e_2<String, String>>();
    /**
     * Holds only successful lookups. An LCID missing from the table is never cached, so each call
     * for it repeats the table lookup and logs again.
     */
    private static final Map<Integer, Locale> LOCALE_CACHE = new HashMap<Integer, Locale>();

    /**
     * Returns null for an LCID that is not in the table. Repeated calls for the same LCID return
     * the same Locale instance. For example, getLocale(0x409) gives en_US and getLocale(0x809)
     * gives en_GB.
     */
    public static Locale getLocale(int lcid) {
        Locale tempLocale = LOCALE_CACHE.get(lcid);
        if (tempLocale == null) {
            e_2<String, String> isoCode = LCID_ISO_CODES.get(lcid);
            if (isoCode != null) {
                // a and b are given to Locale as language and country, in that order.
                tempLocale = new Locale(isoCode.a, isoCode.b);
                LOCALE_CACHE.put(lcid, tempLocale);
            } else {
                // Debug only; callers must handle the null return themselves.
                Log2.debug("Locales", "No ISO code mapping for LCID: " + lcid);
            }
        }

        return tempLocale;
    }

    static {
        // Static initializers run in textual order, so both maps already exist when this block
        // fills the table. Keys must stay unique, because a second put for the same LCID would
        // silently replace the earlier pair. Language codes repeat across entries: 0xC0A gives
        // es_ES and 0x80A gives es_MX. The order of these lines does not affect lookups. A new
        // locale needs one more line here and nothing else, since the cache fills itself on first
        // request.
        LCID_ISO_CODES.put(Integer.valueOf(0x3C0A), new e_2<String, String>("es", "PY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x100A), new e_2<String, String>("es", "GT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2801), new e_2<String, String>("ar", "SY"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC07), new e_2<String, String>("de", "AT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2401), new e_2<String, String>("ar", "YE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x809), new e_2<String, String>("en", "GB"));
        LCID_ISO_CODES.put(Integer.valueOf(0x429), new e_2<String, String>("fa", "IR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x4C0A), new e_2<String, String>("es", "NI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2C0A), new e_2<String, String>("es", "AR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2009), new e_2<String, String>("en", "JM"));
        LCID_ISO_CODES.put(Integer.valueOf(0x300A), new e_2<String, String>("es", "EC"));
        LCID_ISO_CODES.put(Integer.valueOf(0x81D), new e_2<String, String>("sv", "FI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x439), new e_2<String, String>("hi", "IN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C09), new e_2<String, String>("en", "ZA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x409), new e_2<String, String>("en", "US"));
        LCID_ISO_CODES.put(Integer.valueOf(0x40D), new e_2<String, String>("he", "IL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x416), new e_2<String, String>("pt", "BR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x813), new e_2<String, String>("nl", "BE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x140A), new e_2<String, String>("es", "CR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1409), new e_2<String, String>("en", "NZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x407), new e_2<String, String>("de", "DE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3409), new e_2<String, String>("en", "PH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x340A), new e_2<String, String>("es", "CL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1809), new e_2<String, String>("en", "IE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x440A), new e_2<String, String>("es", "SV"));
        LCID_ISO_CODES.put(Integer.valueOf(0x200A), new e_2<String, String>("es", "VE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x80A), new e_2<String, String>("es", "MX"));
        LCID_ISO_CODES.put(Integer.valueOf(0x4001), new e_2<String, String>("ar", "QA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1007), new e_2<String, String>("de", "LU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x816), new e_2<String, String>("pt", "PT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x500A), new e_2<String, String>("es", "PR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x410), new e_2<String, String>("it", "IT"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1001), new e_2<String, String>("ar", "LY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2001), new e_2<String, String>("ar", "OM"));
        LCID_ISO_CODES.put(Integer.valueOf(0x80C), new e_2<String, String>("fr", "BE"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC0A), new e_2<String, String>("es", "ES"));
        LCID_ISO_CODES.put(Integer.valueOf(0x280A), new e_2<String, String>("es", "PE"));
        LCID_ISO_CODES.put(Integer.valueOf(0x41A), new e_2<String, String>("hr", "HR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x40C), new e_2<String, String>("fr", "FR"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1801), new e_2<String, String>("ar", "MA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x801), new e_2<String, String>("ar", "IQ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x400A), new e_2<String, String>("es", "BO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x41E), new e_2<String, String>("th", "TH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1401), new e_2<String, String>("ar", "DZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C0A), new e_2<String, String>("es", "DO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x401), new e_2<String, String>("ar", "SA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3C01), new e_2<String, String>("ar", "BH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1009), new e_2<String, String>("en", "CA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x380A), new e_2<String, String>("es", "UY"));
        LCID_ISO_CODES.put(Integer.valueOf(0x100C), new e_2<String, String>("fr", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1407), new e_2<String, String>("de", "LI"));
        LCID_ISO_CODES.put(Integer.valueOf(0x140C), new e_2<String, String>("fr", "LU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x807), new e_2<String, String>("de", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2C01), new e_2<String, String>("ar", "JO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x180A), new e_2<String, String>("es", "PA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x413), new e_2<String, String>("nl", "NL"));
        LCID_ISO_CODES.put(Integer.valueOf(0x2809), new e_2<String, String>("en", "BZ"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC0C), new e_2<String, String>("fr", "CA"));
        LCID_ISO_CODES.put(Integer.valueOf(0x480A), new e_2<String, String>("es", "HN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x240A), new e_2<String, String>("es", "CO"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3009), new e_2<String, String>("en", "ZW"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1C01), new e_2<String, String>("ar", "TN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x420), new e_2<String, String>("ur", "PK"));
        LCID_ISO_CODES.put(Integer.valueOf(0x180C), new e_2<String, String>("fr", "MC"));
        LCID_ISO_CODES.put(Integer.valueOf(0x810), new e_2<String, String>("it", "CH"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC01), new e_2<String, String>("ar", "EG"));
        LCID_ISO_CODES.put(Integer.valueOf(0x3001), new e_2<String, String>("ar", "LB"));
        LCID_ISO_CODES.put(Integer.valueOf(0x404), new e_2<String, String>("zh", "TW"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC09), new e_2<String, String>("en", "AU"));
        LCID_ISO_CODES.put(Integer.valueOf(0x1004), new e_2<String, String>("zh", "SG"));
        LCID_ISO_CODES.put(Integer.valueOf(0xC04), new e_2<String, String>("zh", "HK"));
        LCID_ISO_CODES.put(Integer.valueOf(0x804), new e_2<String, String>("zh", "CN"));
        LCID_ISO_CODES.put(Integer.valueOf(0x411), new e_2<String, String>("ja", "JP"));
    }
}
