/*
 * Each static method passes its arguments unchanged to the method of the same name in h_2 and
 * returns its result. b also carries an int mask and a handler object, and both a and b take a
 * CoroutineStart.
 */
package y8;

import kotlinx.coroutines.CoroutineStart;

public final class g_2 {
    public static final k1_2 a(h0_2 scope, k8.f_2 context, CoroutineStart start,
            r8.p_2<? super h0_2, ? super k8.c_2<? super g8.n_2>, ? extends Object> block) {
        return h_2.a(scope, context, start, block);
    }

    public static k1_2 b(h0_2 scope, k8.f_2 context, CoroutineStart start, r8.p_2 block, int mask, Object handler) {
        return h_2.b(scope, context, start, block, mask, handler);
    }

    public static final <T> Object c(k8.f_2 context, r8.p_2<? super h0_2, ? super k8.c_2<? super T>, ? extends Object> block,
            k8.c_2<? super T> continuation) {
        return h_2.c(context, block, continuation);
    }
}
