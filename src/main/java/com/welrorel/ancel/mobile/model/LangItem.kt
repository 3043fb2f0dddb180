package com.welrorel.ancel.mobile.model

import com.welrorel.baselib.util.lang.Lang

/**
 * 支持语言
 */
data class LangItem(val lang: Lang, var selected: Boolean)
