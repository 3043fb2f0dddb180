package com.welrorel.baselib.widget.toast

import android.widget.Toast
import com.welrorel.baselib.app.BaseApplication

/** Shows msg briefly; a null or empty message shows nothing. */
fun shortToast(msg: CharSequence?) {
    show(msg, Toast.LENGTH_SHORT)
}

/** Shows msg for a longer time; a null or empty message shows nothing. */
fun longToast(msg: CharSequence?) {
    show(msg, Toast.LENGTH_LONG)
}

@JvmName("shortToastOf")
fun CharSequence?.shortToast() {
    show(this, Toast.LENGTH_SHORT)
}

@JvmName("longToastOf")
fun CharSequence?.longToast() {
    show(this, Toast.LENGTH_LONG)
}

private fun show(msg: CharSequence?, duration: Int) {
    if (msg.isNullOrEmpty()) return
    Toast.makeText(BaseApplication.getContext(), msg, duration).show()
}
