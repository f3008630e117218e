package app.parse;

import java.util.List;

import l.c.b.a.g_2;
import l.c.b.b.i_2;
import l.c.b.b.l_2;

/**
 * Internal utility for parsing scope.
 */
final class ScopeParser {

    private static final g_2 joiner = g_2.a("");

    /**
     * Each top-level call consumes at least one character, so the loop always advances.
     */
    static i_2<String, Namespace> parse(CharSequence scopes) {
        i_2.a_2<String, Namespace> builder = i_2.d();
        final int l = scopes.length();
        int i = 0;
        while (i < l) {
            i += parseSegment(l_2.a(), scopes, i, builder);
        }
        return builder.a();
    }

    private static CharSequence reverse2(CharSequence source) {
        return new StringBuilder(source).reverse();
    }

    /**
     * Returns the number of characters consumed, including the closing delimiter. Each segment is
     * stored reversed at index 0, so the list holds the innermost segment first. It is removed
     * again before returning.
     */
    private static int parseSegment(
            List<CharSequence> segments,
            CharSequence scopes,
            int startIndex,
            i_2.a_2<String, Namespace> builder) {
        int l = scopes.length();
        int currentIndex;
        char code = 0;
        for (currentIndex = startIndex; currentIndex < l; currentIndex++) {
            char tok = scopes.charAt(currentIndex);
            if (tok == '&' || tok == '?' || tok == '!' || tok == ':' || tok == ',') {
                code = tok;
                break;
            }
        }
        segments.add(0, reverse2(scopes.subSequence(startIndex, currentIndex)));
        // '&' only opens nesting and records nothing; empty joined scopes are skipped, so fromCode
        // never sees '&'.
        if (code == '!' || code == '?' || code == ':' || code == ',') {
            String scope = joiner.a(segments);
            if (scope.length() > 0) {
                builder.a(scope, Namespace.fromCode(code));
            }
        }
        currentIndex++;
        // '?' and ',' close the current level. Other delimiters, or the end of input, parse child
        // segments until a child ends at '?' or ','.
        if (code != '?' && code != ',') {
            while (currentIndex < l) {
                currentIndex += parseSegment(segments, scopes, currentIndex, builder);
                if (scopes.charAt(currentIndex) == '?' || scopes.charAt(currentIndex) == ',') {
                    currentIndex++;
                    break;
                }
            }
        }
        segments.remove(0);
        return currentIndex - startIndex;
    }
}
