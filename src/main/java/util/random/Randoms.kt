/*
 * Range checks and bit helpers for the random adapters. Each check throws IllegalArgumentException
 * naming the half-open range when until is not above from.
 */
package util.random

fun rangeIsEmptyMessage(from: Any, until: Any): String =
        "Random range is empty: [$from, $until)."

fun checkRangeDouble(from: Double, until: Double) {
    require(until > from) { rangeIsEmptyMessage(from, until) }
}

fun checkRangeInt(from: Int, until: Int) {
    require(until > from) { rangeIsEmptyMessage(from, until) }
}

fun checkRangeLong(from: Long, until: Long) {
    require(until > from) { rangeIsEmptyMessage(from, until) }
}

/**
 * Gives the index of the highest set bit: 8 gives 31-28=3, and 0 gives 31-32=-1.
 */
fun Int.floorLog2(): Int = (0x1F - Integer.numberOfLeadingZeros(this))

// Upper bitCount bits of this value, or 0 when bitCount is 0
fun Int.takeUpperBits(bitCount: Int): Int =
        (this ushr (32 - bitCount)) and (-bitCount).shr(31)
