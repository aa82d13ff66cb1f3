/** Stand-in for the host's Kotlin extensions: error text, toasts, colours and the image service. */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework

fun IRequestError.wdSmartMessage(): String = errorMsg ?: "网络请求失败"

fun Context.wdToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.wdGetColor(id: Int): Int = ContextCompat.getColor(this, id)

object WDService {
    fun getImageService(): IImageService = Framework.service("image_service") as IImageService
}
