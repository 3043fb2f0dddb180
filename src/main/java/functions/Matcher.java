/*
 * A predicate: matches reports whether the given value qualifies.
 */
package functions;

public interface Matcher<T> {
    boolean matches(T t);
}
