package com.fenvolin.jalbelor.statistics.callback

/**
 * A list row told by the drag helper when a drag of it starts and when it ends.
 */
interface ItemTouchMoveCallback {
    fun onItemTouchMoveClear()

    fun onItemTouchMoveDrag()
}
