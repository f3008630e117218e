/*
 * Declares a single-method string test, which PathMatchHandler implements as a case-insensitive
 * host comparison.
 */
package app.editor.match;

public interface Matcher2 {
   boolean matches(String cursor);
}
