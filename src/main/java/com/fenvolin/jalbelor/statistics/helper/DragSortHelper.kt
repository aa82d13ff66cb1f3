package com.fenvolin.jalbelor.statistics.helper

/** The module editor twin's name for the same drag sorting. */
typealias DragSortHelper = ItemDragHelper
