/*
 * Top-level statistics response named for parsing through ApiGsonParser. Its data and chart lists
 * both default to null.
 */
package com.fenvolin.jalbelor.statistics.model

import com.google.gson.annotations.Expose
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser
import com.fenvolin.jalbelor.network.parser.ApiGsonParser

@HttpResponseParser(parser = ApiGsonParser::class)
data class StatisticsResp(
    @Expose
    var data: ArrayList<StatisticsData>? = null,
    @Expose
    var chart: ArrayList<StatisticsChart>? = null
)
