/*
 * Common contract for detail rows: each one reports an integer type code.
 */
package com.fenvolin.jalbelor.statistics.trade.model

interface IDataDetailModel {

    fun type(): Int

}
