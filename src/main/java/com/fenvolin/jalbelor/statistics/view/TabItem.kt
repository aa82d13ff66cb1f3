/*
 * Holds one tab's value, display name and a right drawable resource id that defaults to 0.
 */
package com.fenvolin.jalbelor.statistics.view

class TabItem(
    val value: String,
    val name: CharSequence,
    val drawableRight: Int = 0
)
