package com.welrorel.ancel.mobile.ui.diag

import app.diag.dispatch.SystemTopCallback
import java.lang.reflect.Proxy

/**
 * A SystemTopCallback for ResultDispatcher that hands each event named in routes (by the
 * SystemTopCallback method's name) to a screen, with the event's one argument; every other event is
 * not the screen's and is dropped. ResultDispatcher keeps its listener weakly, so the screen holds
 * the receiver.
 */
object SystemTopReceiver {

    fun create(routes: Map<String, (Any?) -> Unit>): SystemTopCallback =
        Proxy.newProxyInstance(SystemTopCallback::class.java.classLoader, arrayOf(SystemTopCallback::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "SystemTopReceiver${routes.keys}"
                else -> routes[method.name]?.invoke(args?.firstOrNull()).let { null }
            }
        } as SystemTopCallback
}
