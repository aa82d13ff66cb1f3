package com.fenvolin.jalbelor.statistics.util

import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.core.wdSmartMessage

/**
 * The text shown for a failed request.
 */
object ErrorMessages {
    fun fromRequestError(requestError: IRequestError): String = requestError.wdSmartMessage()
}
