package com.bradarex.mobile.view;

/**
 * Single check for whether an object's current state is valid.
 */
public interface Validatable { boolean isValid(); }
