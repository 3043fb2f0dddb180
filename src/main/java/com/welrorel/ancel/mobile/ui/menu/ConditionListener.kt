/*
 * Callbacks from ConditionFragment; only onCancel must be implemented.
 */
package com.welrorel.ancel.mobile.ui.menu

interface ConditionListener {

    fun onConfirm() {}

    fun onCancel()
}
