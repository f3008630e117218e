/*
 * Declares an empty public class with no members or behavior.
 */
package com.pelvaro.sharefile.api.util;

public class ApiPlaceholder {
}
