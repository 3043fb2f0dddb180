package app.util

object StringUtils {

    val instance: StringUtils
        get() = this

    /**
     * The literal text "null" also counts as empty.
     */
    fun isEmptyOrNull(sequence: CharSequence?): Boolean =
            sequence == null || sequence.isBlank() ||
                    "null".contentEquals(sequence)

    /**
     * Returns true if target contains any of params; false for a blank target.
     */
    fun containsAny(target: String?, vararg params: String): Boolean {
        if (target.isNullOrBlank()) {
            return false
        }

        // With no params the result is false. An empty-string param matches any non-blank target.
        params.forEach {
            if (target.contains(it)) {
                return true
            }
        }
        return false
    }

}
