/*
 * Backs Random with ThreadLocalRandom.current(), so each call uses the calling thread's generator.
 * The ranged overrides use ThreadLocalRandom's own bounded methods, which throw
 * IllegalArgumentException for an empty range or a non-positive bound.
 */
package util.threadrandom

import util.random.AbstractRandom

import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomAdapter : AbstractRandom() {
    override val javaRandom: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
