/** Stand-in for the host's Kotlin request chain: a "service/method/version" channel and params, answered through the network client. */
package com.fenvolin.jalbelor.wdkot.core

import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.scope.MainScoped

fun MainScoped.thor() = WDThor.Request()

class WDThor {
    class Request {
        internal var channel = ""
        internal var params: Map<String, Any?> = emptyMap()

        fun channel(channel: String) = apply { this.channel = channel }

        fun params(params: Map<String, Any?>) = apply { this.params = params }
    }

    class WDResponseHandler<T>(private val request: Request) {
        private var resultClazz: Class<T>? = null
        private var success: (T?) -> Unit = {}
        private var fail: (IRequestError) -> Unit = {}
        private var finally: () -> Unit = {}

        fun setResultClazz(clazz: Class<T>) {
            resultClazz = clazz
        }

        fun success(action: (T?) -> Unit) = apply { success = action }

        fun fail(action: (IRequestError) -> Unit) = apply { fail = action }

        fun finally_(action: () -> Unit) = apply { finally = action }

        fun request() {
            val (service, method, version) = request.channel.split("/")
            ApiExecManager.getInstance().asyncThorRequest(service, method, version, request.params, resultClazz,
                object : Callback.DefaultCommonCallback<T>() {
                    override fun onSuccess(result: T?) = success(result)

                    override fun onFail(error: IRequestError) = fail(error)

                    override fun onFinished() = finally()
                })
        }
    }
}
