/*
 * Each static method passes its arguments unchanged to the method of the same name in o1_2. a and
 * b return that method's t_2 result, while c, d, e and f return nothing.
 */
package y8;

import java.util.concurrent.CancellationException;

public final class n1_2 {
    public static final t_2 a(k1_2 parent) {
        return o1_2.a(parent);
    }

    public static t_2 b(k1_2 parent, int mask, Object handler) {
        return o1_2.b(parent, mask, handler);
    }

    public static final void c(k8.f_2 context, CancellationException cause) {
        o1_2.c(context, cause);
    }

    public static void d(k8.f_2 context, CancellationException cause, int mask, Object handler) {
        o1_2.d(context, cause, mask, handler);
    }

    public static final void e(k8.f_2 context) {
        o1_2.e(context);
    }

    public static final void f(k1_2 job) {
        o1_2.f(job);
    }
}
