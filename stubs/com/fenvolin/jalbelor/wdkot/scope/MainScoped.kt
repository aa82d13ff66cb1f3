/** Stand-in for the host's Kotlin scopes: a screen whose requests are delivered on the main thread. */
package com.fenvolin.jalbelor.wdkot.scope

interface MainScoped
