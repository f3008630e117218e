/*
 * Parses a compact scope string into a map from scope name to namespace. ':' and '!' record the
 * segment and open nested children. ',' and '?' record it without nesting. '&' opens children
 * without recording. A child level ends at a following ',' or '?'. Each recorded name joins the
 * reversed segments from innermost to outermost, so it is the reverse of the path text: "ab:cd,"
 * yields "ba" and "dcba", both PRIVATE.
 */
package app.parse;

import java.util.List;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

/**
 * Internal utility for parsing scope.
 */
final class ScopeParser {

    private static final Joiner joiner = Joiner.on("");

    /**
     * ImmutableMap.Builder.build throws if the same name is recorded twice.
     */
    static ImmutableMap<String, Namespace> parse(CharSequence scopes) {
        ImmutableMap.Builder<String, Namespace> builder = ImmutableMap.builder();
        final int l = scopes.length();
        int i = 0;
        while (i < l) {
            // Each top-level call consumes a segment plus its children and returns at least 1, so
            // the loop always advances.
            i += parseSegment(Lists.newArrayList(), scopes, i, builder);
        }
        return builder.build();
    }

    private static CharSequence reverse2(CharSequence source) {
        return new StringBuilder(source).reverse();
    }

    private static int parseSegment(
            List<CharSequence> segments,
            CharSequence scopes,
            int startIndex,
            ImmutableMap.Builder<String, Namespace> builder) {
        int l = scopes.length();
        int currentIndex;
        // Stays 0 when the segment runs to the end without a marker; then nothing is recorded.
        char code = 0;
        for (currentIndex = startIndex; currentIndex < l; currentIndex++) {
            char tok = scopes.charAt(currentIndex);
            if (tok == '&' || tok == '?' || tok == '!' || tok == ':' || tok == ',') {
                code = tok;
                break;
            }
        }
        // Pushes the reversed segment to the front so the joined name reads innermost first.
        segments.add(0, reverse2(scopes.subSequence(startIndex, currentIndex)));
        if (code == '!' || code == '?' || code == ':' || code == ',') {
            String scope = joiner.join(segments);
            // An empty joined name, such as from a leading marker, is skipped.
            if (scope.length() > 0) {
                builder.put(scope, Namespace.fromCode(code));
            }
        }
        // Skips the marker; if none was found this steps one past the length, which still ends
        // every caller's loop.
        currentIndex++;
        if (code != '?' && code != ',') {
            while (currentIndex < l) {
                currentIndex += parseSegment(segments, scopes, currentIndex, builder);
                if (currentIndex < l
                        && (scopes.charAt(currentIndex) == '?' || scopes.charAt(currentIndex) == ',')) {
                    currentIndex++;
                    break;
                }
            }
        }
        // Pops this segment so that siblings reuse only the parent's prefix.
        segments.remove(0);
        return currentIndex - startIndex;
    }
}
