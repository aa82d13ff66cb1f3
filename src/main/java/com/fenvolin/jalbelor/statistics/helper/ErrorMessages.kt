package com.fenvolin.jalbelor.statistics.helper

import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.core.wdSmartMessage

/** The text shown for a failed request. */
object ErrorMessages {
    @JvmStatic
    fun toMessage(error: IRequestError): String = error.wdSmartMessage()
}
