/*
 * Renders one top banner advert row in a RecyclerView list and handles its tap. The `type` field
 * picks the mode: image mode loads only the background picture, and any other mode fills the icon,
 * a styled title, the subtitle, the button and the background. Each text view is shown or hidden
 * by whether its field is empty. Both binding and clicking send a statistics log. A tap routes the
 * redirect either to the web page helper or to the bridge handler.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.image.api.IImageService
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.span.CustomTypefaceSpan
import com.fenvolin.jalbelor.statistics.home.model.AdvertHeadOperate
import com.qualator.framework.Framework

/**
 * Views are injected by ButterKnife in onViewCreated, so they must not be touched before that
 * call.
 */
class AdvertTopBannerHolder(context: Context, parent: RecyclerView) : ItemViewHolder<AdvertHeadOperate.TopBanner>(
        context, parent, R.layout.statistics_main_item_realtime_advert) {

    companion object {

        /**
         * Only IMAGE_MODE is tested in onBindViewHolder, so COPYWRITING_MODE and any unknown type
         * both take the text branch.
         */
        const val COPYWRITING_MODE = 1//文案模式
        const val IMAGE_MODE = 2 //图片模式
    }


    @BindView(R.id.advert_icon)
    lateinit var mIcon: ImageView

    @BindView(R.id.advert_bg)
    lateinit var advertBg: ImageView

    @BindView(R.id.advert_title)
    lateinit var mTitle: TextView

    @BindView(R.id.advert_sub)
    lateinit var mSubText: TextView

    @BindView(R.id.advert_button)
    lateinit var mButton: TextView
    /**
     * Loaded on first use, which is the first bind with a highlight value; if the asset fails to
     * load, the cached value stays null and is not retried.
     */
    private val customTypeface by lazy {createTypeface(context)}

    override fun onViewCreated(itemView: View) {
        ButterKnife.bind(this, itemView)
    }

    override fun onBindViewHolder(position: Int, data: AdvertHeadOperate.TopBanner?) {
        if (data == null) return
        // Returning here skips the exposure log and leaves the views unchanged.
        if (!data.showDiagnosis) return
        SendStatisticsLog.sendExposureLog(LogModule.MAIN,R.string.flurry_101197,null,null,data.redirect.toString(),data.type.toString())
        // In image mode only the background is set; the visibility of the icon, title, subtitle
        // and button is not changed here.
        if (data.type == IMAGE_MODE) {
            if (!TextUtils.isEmpty(data.img)) {
                setImage(advertBg, data.img)
            }
        } else {
            if (!TextUtils.isEmpty(data.icon)) {
                setImage(mIcon, data.icon)
                mIcon.visibility = View.VISIBLE
            } else {
                mIcon.visibility = View.GONE
            }
            // The title is shown when at least one of its three parts is non-empty; empty parts
            // are simply left out.
            if (!TextUtils.isEmpty(data.textPrefix) || !TextUtils.isEmpty(data.highlightValue) || !TextUtils.isEmpty(data.textSuffix)) {
                // A base size of 12 makes the highlighted part 18 dp in createTitleSpannable.
                val title = createTitleSpannable(data.textPrefix, data.highlightValue, data.textSuffix, 12)
                mTitle.text = title
                mTitle.visibility = View.VISIBLE
            } else {
                mTitle.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.subText)) {
                mSubText.text = data.subText
                mSubText.visibility = View.VISIBLE
            } else {
                mSubText.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.buttonDesc)) {
                mButton.text = data.buttonDesc
                mButton.visibility = View.VISIBLE
            } else {
                mButton.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.backgroundUrl)){
                setImage(advertBg,data.backgroundUrl)
            }
        }
    }

    override fun onItemClick(position: Int, data: AdvertHeadOperate.TopBanner?) {
        if (data == null) return
        // An empty redirect means no click log and no navigation.
        if (!TextUtils.isEmpty(data.redirect)) {
            SendStatisticsLog.sendClickLog(LogModule.MAIN,R.string.flurry_101198,null,null,data.redirect.toString(),data.type.toString())
            val redirect = data.redirect
            // web links open in the web page, bridge links go to the bridge handler
            if (URLUtil.isNetworkUrl(redirect)) {
                val bundle = Bundle()
                bundle.putString("url", redirect)
                WDWebPageHelper.openWebPage(context, bundle)
            } else if (WDBridgeUtil.isBridgeUrl(redirect)) {
                WDBridgeUtil.handleBridgeUrl(redirect, BridgePageHandler(context))
            }
        }
    }

    /**
     * Same as setImage, but shows the given drawable resource while the image loads.
     */
    private fun setImageWithPlaceholder(imageView: ImageView, url: String, placeHolder: Int) {
        // The image service is looked up on every call and cast; a different registered type would
        // throw ClassCastException.
        val service: IImageService = Framework.service("image_service") as IImageService
        service.with(context).placeholder(placeHolder).load(url).into(imageView)
    }

    private fun setImage(imageView: ImageView, url: String) {
        val service: IImageService = Framework.service("image_service") as IImageService
        service.with(context).load(url).into(imageView)
    }

    private fun createTitleSpannable(textPre: String?, highlightText: String?, textSuffix: String?, subSize: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        if (!TextUtils.isEmpty(textPre)) {
            spannable.append(textPre)
        }
        if (!TextUtils.isEmpty(highlightText)) {
            // The length is captured before and after the append, so the spans cover only the
            // highlight. With a prefix "Up " and a highlight "25%", they cover the range 3 to 6.
            val start = spannable.length
            spannable.append(highlightText)
            val end = spannable.length
            // This is an opaque ARGB value, so the highlight is solid red.
            spannable.setSpan(ForegroundColorSpan(0xFFFF0000.toInt()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val subSize2 = WDSystemUtils.dip2px(context, subSize + 6)
            // The dp value is converted to pixels because AbsoluteSizeSpan with one argument takes
            // pixels.
            spannable.setSpan(AbsoluteSizeSpan(subSize2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val typeface = customTypeface
            // Without the bold asset font, the highlight keeps the default typeface but still gets
            // its color and size.
            if (typeface != null) {
                spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (!TextUtils.isEmpty(textSuffix)) {
            spannable.append(textSuffix)
        }
        return spannable
    }


    /**
     * 创建自定义字体
     */
    private fun createTypeface(context: Context): Typeface? {
        var customTypeface: Typeface? = null
        try {
            // Any failure, such as a missing asset, is caught and printed, and the method returns
            // null.
            customTypeface = Typeface.createFromAsset(context.getAssets(),"d_din_pro_700_bold.otf")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return customTypeface
    }
}
