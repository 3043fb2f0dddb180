package app.lazy;

/**
 * The base that the LazyKt facade extends; LazyKt's factories forward to LazyKt2.
 */
public class LazyBase {
}
