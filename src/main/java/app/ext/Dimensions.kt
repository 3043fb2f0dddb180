package app.ext

import app.util.SizeUtils

/**
 * This number as dp, in pixels.
 */
val Number.dp: Int
    get() = SizeUtils.getInstance().dp2px(toFloat())
