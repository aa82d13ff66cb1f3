/*
 * Binds the statistics home models to a recycler list, choosing row views through
 * StatisticsViewHolderCreator.
 */
package com.fenvolin.jalbelor.statistics.home

import android.content.Context
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

class StatisticsMainAdapter(ctx: Context) : AbsAdapter<StatisticsMain.IStatisticsMainModel>(ctx, StatisticsViewHolderCreator())
