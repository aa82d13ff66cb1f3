package com.fenvolin.jalbelor.statistics.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment

/**
 * Statistics Base Fragment
 */
abstract class StatisticsBaseFragment : BaseCompatFragment() {

    private var contentView: View? = null
    private var initialized: Boolean = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * on create view: the view around the content (onCreateContentView) is made once and reused
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return contentView!!
    }

    /**
     * on view created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first call runs onFirstViewCreated and sets initialized. Every later call on the
        // same instance goes to onViewReinitialized instead, so one-time setup is never repeated.
        if (initialized) {
            onViewReinitialized(view, savedInstanceState)
        } else {
            onFirstViewCreated(view, savedInstanceState)
            initialized = true
        }
    }

    /**
     * on first true initialization
     */
    open fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * on view created again after the first initialization
     */
    open fun onViewReinitialized(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * on view destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // remove the cached content view from its parent when the view is destroyed
        (contentView!!.parent as? ViewGroup)?.removeView(contentView)
        // Cached views belong to the view tree just destroyed. Clearing the cache keeps
        // findChildView from returning them after the view is rebuilt.
        clearViewCache()
    }


    /**
     * findViewById
     * Looks up a view in this fragment's view and caches the result
     */
    open fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        // A missing entry and a cached null both cause a fresh lookup. Nothing is cached while
        // getView() is null.
        if (view == null) {
            val root = getView()
            if (root != null) {
                view = root.findViewById(id)
                viewCache!![id] = view
            }
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
