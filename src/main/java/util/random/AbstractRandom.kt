/*
 * Adapts a java.util.Random, supplied by subclasses through javaRandom, to Kotlin's Random. Each
 * call reads javaRandom again, so a subclass may return a per-thread instance.
 */
package util.random

import kotlin.random.Random

internal abstract class AbstractRandom: Random() {

    /**
     * Keeps the top bitCount bits of a 32-bit draw, so a bitCount of 8 yields 0..255.
     */
    override fun nextBits(bitCount: Int): Int = javaRandom.nextInt().takeUpperBits(bitCount)

    override fun nextBoolean(): Boolean = javaRandom.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        javaRandom.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = javaRandom.nextDouble()

    override fun nextFloat(): Float = javaRandom.nextFloat()

    override fun nextInt(): Int = javaRandom.nextInt()

    override fun nextInt(until: Int): Int = javaRandom.nextInt(until)

    override fun nextLong(): Long = javaRandom.nextLong()

    abstract val javaRandom: java.util.Random
}
