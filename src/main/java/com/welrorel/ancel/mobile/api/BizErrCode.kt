/*
 * Lists business error codes from the server, each held in errCode.
 */
package com.welrorel.ancel.mobile.api

/**业务异常码定义*/
enum class BizErrCode(val errCode: Int) {
    TOKEN_EXPIRED(10003);

    companion object {
    }
}
