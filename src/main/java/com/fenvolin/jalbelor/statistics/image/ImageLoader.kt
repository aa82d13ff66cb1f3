package com.fenvolin.jalbelor.statistics.image

import androidx.fragment.app.Fragment
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.wdkot.core.WDService

/** Loads images for a fragment through the host's image service: `with(fragment).load(url).into(view)`. */
object ImageLoader {
    @JvmStatic
    fun with(fragment: Fragment): IImageService.Request = WDService.getImageService().with(fragment.requireContext())
}
