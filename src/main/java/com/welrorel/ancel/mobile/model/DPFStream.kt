/*
 * Carries an isGroup flag, optional BaseInfo and DPF data, and a mutable expand state.
 */
package com.welrorel.ancel.mobile.model

import com.jaltanex.adiagservice.data.BaseInfo

data class DPFStream(val isGroup: Boolean, val baseInfo: BaseInfo? = null, val dpfInfo: DPFDataStreamBean? = null, var isExpand: Boolean = false) {
}
