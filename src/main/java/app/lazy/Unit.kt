/*
 * Singleton whose toString gives the same text as the standard Unit.
 */
package app.lazy

public object Unit {
    override fun toString(): String = "kotlin.Unit"
}
