/*
 * Turns a year-month-day string split by a regex separator into a Calendar; parseDate simply
 * delegates to the private helper.
 */
package com.fenvolin.jalbelor.statistics.trade

import android.text.TextUtils
import java.util.Calendar

object TradeDateParser {

    /**
     * 解析以分隔符分隔的年月日日期
     *
     * @param format
     * 日期分隔符(正则表达式)
     * @param name
     * 日期字符串
     * @return
     * 解析到的日期, 为空或为1900-01-01时返回null
     */
    fun parseDate(format: String, name: String?): Calendar? {
        return parseDateWithPattern(format, name)
    }

    private fun parseDateWithPattern(format: String, name: String?): Calendar? {
        // Only year, month and day are set later, so the time of day stays the current time.
        val c = Calendar.getInstance()
        if (name == null || TextUtils.isEmpty(name)) {
            return null
        }
        if (TextUtils.equals(name, "1900-01-01")) {
            return null
        }
        // 去掉末尾的空串
        val ss = name.split(Regex(format)).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Expects at least three numeric parts; fewer parts throw an index exception and
        // non-digits throw NumberFormatException.
        val year = ss[0].toInt(10)
        val month = ss[1].toInt(10)
        val day = ss[2].toInt(10)
        // Calendar months are zero-based, so a parsed month of 5 is stored as 4.
        c.set(year, month - 1, day)
        return c
    }
}
