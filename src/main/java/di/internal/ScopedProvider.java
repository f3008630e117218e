/*
 * A Supplier subtype that adds no members of its own.
 */
package di.internal;

import util.func.Supplier;

public interface ScopedProvider<T> extends Supplier<T> {

}
