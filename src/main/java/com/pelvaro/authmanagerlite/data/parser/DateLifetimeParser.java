/*
 * Converts two kinds of time text to milliseconds. parseIso8601 reads a timestamp with
 * milliseconds and a literal Z into epoch time. parseLifeTime reads a duration of optional days,
 * then hours, minutes and seconds, then optional milliseconds. The formatter's zone is set to UTC
 * in the constructor, so timestamps are read as UTC. A duration that does not match yields -1,
 * which is also readable through the companion.
 */
package com.pelvaro.authmanagerlite.data.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DateLifetimeParser {
    /**
     * Sentinel that parseLifeTime returns for text that does not match; exposed through
     * Companion.getInvalidTime.
     */
    private static long invalidTime = -1;
    public static final Companion companion = new Companion(null);
    private final SimpleDateFormat iso8601Formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final Pattern lifeTimePattern;
    private final TimeZone utcZone;

    public DateLifetimeParser() {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        this.utcZone = timeZone;
        this.iso8601Formatter.setTimeZone(this.utcZone);
        // Lifetime format: [days.]HH:mm:ss[.SSS]
        this.lifeTimePattern = Pattern.compile("((\\d+)\\.)?(2[0-3]|[01][0-9]):([0-5][0-9]):([0-5][0-9])(.([0-9][0-9][0-9]))?");
    }

    public final long parseIso8601(String input) throws ParseException {
        // Throws ParseException when the start of the text does not fit the pattern.
        Date date = this.iso8601Formatter.parse(input);
        return date.getTime();
    }

    public final long parseLifeTime(String lifeTime) {
        Matcher matcher = this.lifeTimePattern.matcher(lifeTime);
        // matches requires the whole string to fit, so extra leading or trailing text, or an hour
        // of 24 or more, gives -1.
        if (!matcher.matches()) {
            return invalidTime;
        }
        // Group 2 is the day count without its dot. Groups 1 and 6 only wrap the optional parts,
        // which is why milliseconds come from group 7.
        String dayGroup = matcher.group(2);
        int millis = 0;
        int days = dayGroup != null ? Integer.parseInt(dayGroup) : 0;
        String hourGroup = matcher.group(3);
        int hours = hourGroup != null ? Integer.parseInt(hourGroup) : 0;
        String minuteGroup = matcher.group(4);
        int minutes = minuteGroup != null ? Integer.parseInt(minuteGroup) : 0;
        String secondGroup = matcher.group(5);
        int seconds = secondGroup != null ? Integer.parseInt(secondGroup) : 0;
        String millisGroup = matcher.group(7);
        if (millisGroup != null) {
            millis = Integer.parseInt(millisGroup);
        }
        // Example: "1.02:03:04.005" gives 86400000 + 7200000 + 180000 + 4000 + 5 = 93784005 ms.
        // Each count is widened to long before multiplying, so large day counts do not overflow
        // int.
        return (((((long) days) * 86400000) + (((long) hours) * 3600000)) + (((long) minutes) * 60000) + (((long) seconds) * 1000) + ((long) millis));
    }

    public static final DateLifetimeParser.Companion Companion = new DateLifetimeParser.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getInvalidTime() {
            return DateLifetimeParser.invalidTime;
        }
    }
}
