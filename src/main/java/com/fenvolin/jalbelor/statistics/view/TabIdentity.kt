/*
 * Lets a model act as a tab by giving its id and display name.
 */
package com.fenvolin.jalbelor.statistics.view

interface TabIdentity {
    fun tabId(): String
    fun tabName(): String
}
