/*
 * Acts as the statistics plugin's entry point and jump parser. isSupport answers for four
 * statistics page aliases, and the push and linker parse methods turn incoming payloads into a
 * JumpInfo that opens the statistics home page. Both parse methods first check the account login
 * flag in shared storage. When that flag is absent or false they return null, so logged-out users
 * get no jump.
 */
package com.fenvolin.jalbelor.statistics.application

import android.os.Bundle

import com.fenvolin.jalbelor.base.application.PluginApplication
import com.fenvolin.jalbelor.base.jump.IJumpParser
import com.fenvolin.jalbelor.base.jump.JumpInfo
import com.fenvolin.jalbelor.base.jump.JumpParamsException
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.R

class StatisticsApp : PluginApplication(), IJumpParser {

    override fun isSupport(aliasName: String?): Boolean {
        return supportedAliases.contains(aliasName)
    }

    @Throws(JumpParamsException::class)
    override fun parsePushData(type: String?, params: MutableMap<String, String>?): JumpInfo? {
        var jumpInfo: JumpInfo? = null
        if (params == null) {
            return jumpInfo
        }
        if (!SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getBoolean(
                "sp_key_unit_account_isLogin",
                false
            )
        ) {//没有登录则返回
            return jumpInfo
        }
        val routeData = params.get("route_data")

        jumpInfo = WDBridgeUtil.parseToJumpInfo(routeData)
        // Only a parsed SRHomePage jump is kept and logged; a parsed jump to any other alias falls
        // to the else branch and becomes null.
        if (jumpInfo != null && jumpInfo.aliasName == "SRHomePage") {
            SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.flurry_900005, null, null)
        } else if (jumpInfo == null && type == "15") {
            SendStatisticsLog.sendUserLog(LogModule.STATISTICS, R.string.flurry_900005, null, null)
            jumpInfo = createHomePageJump()
        } else {
            jumpInfo = null
        }
        return jumpInfo
    }


    @Throws(JumpParamsException::class)
    override fun parseLinkerData(type: Int, params: MutableMap<String, String>?): JumpInfo? {
        return when {
            SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getBoolean("sp_key_unit_account_isLogin", false) && params != null -> when (type) {
                // Linker type 328 is the only code that maps to the home page; the params contents
                // are not read beyond the null check.
                328 -> createHomePageJump()
                else -> null
            }
            else -> null
        }
    }


    /**
     * 创建数据统计主页的跳转
     */
    private fun createHomePageJump(): JumpInfo {
        val bundle = Bundle()
        return JumpInfo("SRHomePage", bundle)

    }

    companion object {
        private val supportedAliases = HashSet<String>()

        init {
            supportedAliases.add("SRHomePage")//数据首页
            supportedAliases.add("SROrderPage")//订单统计
            supportedAliases.add("SRMoneyPage")//提现统计
            supportedAliases.add("SRGoodsPage")//商品统计
        }
    }
}
