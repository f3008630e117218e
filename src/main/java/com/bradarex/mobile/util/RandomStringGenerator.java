/*
 * Builds random fixed-length strings by drawing each character independently from a symbol set. By
 * default it uses 21 characters drawn from 62 letters and digits with SecureRandom.
 */
package com.bradarex.mobile.util;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomStringGenerator {

    /**
     * Locale.ROOT keeps these lowercase letters plain ASCII whatever the device locale is.
     */
    public static final String LOWERCASE_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);

    public static final String ALPHANUMERIC =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LOWERCASE_ALPHABET + "0123456789";

    private final Random random;

    private final char[] symbols;

    private final char[] buffer;

    public RandomStringGenerator() {
        this(21);
    }

    public RandomStringGenerator(int length) {
        this(length, new SecureRandom());
    }

    public RandomStringGenerator(int length, Random random) {
        this(length, random, ALPHANUMERIC);
    }

    public RandomStringGenerator(
            int length, Random random, String symbols) {
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buffer = new char[length];
    }

    /**
     * Each call overwrites the one shared buffer, so an instance must not be used from several
     * threads at once. Each draw picks a uniform index in [0, symbols.length).
     */
    public String generate() {
        for (int idx = 0; idx < buffer.length; ++idx) {
            buffer[idx] = symbols[random.nextInt(symbols.length)];
        }
        return new String(buffer);
    }

}
