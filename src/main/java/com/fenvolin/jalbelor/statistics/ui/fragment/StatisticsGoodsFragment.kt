/*
 * Shows a paged list of goods for one "date" argument in a RecyclerView, with a header row above
 * the items. The setup in onFirstViewCreated runs only on the first view creation, because the
 * base class reuses its content view; it wires the PageLoader so that pull-to-refresh calls
 * onRefresh and load-more calls onLoad. Both paths go through loadGoods, which requests 20 items
 * per page. A successful refresh clears the list and resets pageNum before showGoods appends the
 * page and advances pageNum. On failure, the loader state is reset and the error is shown.
 */
package com.fenvolin.jalbelor.statistics.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener
import com.fenvolin.lib.design.utils.loader.page.PageLoader
import com.fenvolin.lib.design.widget.NestedSmoothSwipeRefreshLayout
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.util.ErrorMessages
import com.fenvolin.jalbelor.statistics.model.Item
import com.fenvolin.jalbelor.statistics.model.StatisticsGoods
import com.fenvolin.jalbelor.statistics.ui.holder.StatisticsGoodsHolder

/**
 * Statistics Goods Fragment
 */
class StatisticsGoodsFragment : StatisticsBaseFragment(), OnPageLoaderListener {

    /**
     * Next page to request: reset to 0 by a successful refresh and raised by one for each
     * non-empty page shown.
     */
    private var pageNum: Int = 0
    /**
     * Separate from the base class's private cache, so findChildView and clearViewCache are
     * overridden to use this map.
     */
    private var viewCache2: HashMap<Int, View?>? = null
    private var date: Int = 0
    private var adapter: AbsAdapter<Item>? = null
    private var headerView: View? = null

    private lateinit var pageLoader: PageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments; a missing "date" key reads as 0. The value
        // is sent as the "type" request parameter.
        date = arguments!!.getInt("date")
    }

    /**
     * create content view
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the layout root gets no layout params from a container.
        return inflater.inflate(R.layout.statistics_goods_fragment, null)
    }


    /**
     * on first true initialization
     */
    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
        (findChildView(R.id.recycler) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findChildView(R.id.recycler) as RecyclerView).setHasFixedSize(true)
        adapter = AbsAdapter(context, StatisticsGoodsHolder::class.java)

        // Kept in a field so showGoods can fill its date and last-sell texts after each page
        // arrives.
        headerView = View.inflate(context, R.layout.statistics_goods_header, null)
        adapter!!.attachment.addHeader(AttachmentViewHolder(context, headerView))

        (findChildView(R.id.recycler) as RecyclerView).adapter = adapter

        // set up refresh view and load view
        pageLoader = PageLoader.newBuilder(findChildView(R.id.recycler) as RecyclerView)
                .setRefreshView(findChildView(R.id.refresh_layout) as NestedSmoothSwipeRefreshLayout)
                .setOnPageLoaderListener(this)
                .build()

        showLoading("", true, true)
        // The first load runs as a refresh, so it asks for page 0 and clears any items before
        // showing the result.
        loadGoods(true)
    }

    override fun onRefresh() {
        loadGoods(true)
    }

    /**
     * The page argument is ignored; the requested page comes from pageNum.
     */
    override fun onLoad(page: Int) {
        loadGoods(false)
    }

    private fun loadGoods(refresh: Boolean) {
        val params = HashMap<String, String>()
        params["type"] = date.toString()
        // After two non-empty pages, pageNum is 2, so load-more asks for page 2, the third page
        // counting from zero.
        params["page_num"] = (if (refresh) 0 else pageNum).toString()
        // Must match the 20 in showGoods, which treats a shorter page as the last one.
        params["page_size"] = 20.toString()
        params["module_id"] = "item"
        ApiExecManager.getInstance().asyncThorRequest(
                "wdhomereport",
                "opa.getItemModuleInfoObj",
                "1.0",
                params,
                object : Callback.DefaultCommonCallback<StatisticsGoods>() {
                    override fun onSuccess(model: StatisticsGoods?) {
                        if (refresh) {
                            pageLoader.setRefreshing(0)
                            // A refresh restarts at page 0 and empties the list once its answer
                            // arrives, so the new result replaces the old one instead of being
                            // appended, and a failed refresh keeps the old list.
                            pageNum = 0
                            adapter!!.dataSet.clear()
                            adapter!!.notifyDataSetChanged()
                        } else {
                            pageLoader.setLoading(1)
                        }
                        showGoods(model)
                    }

                    // The list and pageNum stay as they were, so a later load-more requests the
                    // same page again.
                    override fun onFail(requestError: IRequestError) {
                        if (refresh) {
                            pageLoader.setRefreshing(0)
                        } else {
                            pageLoader.setLoading(1)
                        }
                        val error = ErrorMessages.fromRequestError(requestError)
                        showError(error)
                    }

                    // Runs after success or failure, so the loading view is hidden either way.
                    override fun onFinished() {
                        super.onFinished()
                        hideLoading()
                    }
                }
        )
    }

    private fun showGoods(model: StatisticsGoods?) {
        hideLoading()
        // A missing or empty first page shows the blank text; a missing or empty further page
        // ends loading and keeps the items shown.
        if (model?.item_list == null || model.item_list.isEmpty()) {
            // After a successful refresh, pageNum is 0 here, so an empty refresh leaves the
            // cleared list and shows the blank text.
            if (pageNum == 0) {
                showBlank(getString(R.string.statistics_goods_no_data))
            } else {
                pageLoader.setLoading(0)
            }
        } else {
            // For example, a page of 13 items is still appended and pageNum still advances, but
            // the loader is told no further page follows.
            if (model.item_list.size < 20) {
                pageLoader.setLoading(0)
            }

            pageNum++
            headerView!!.findViewById<TextView>(R.id.date_time).text = model.date_time
            // The header is overwritten by each non-empty page, so it shows the values from the
            // most recent page.
            headerView!!.findViewById<TextView>(R.id.last_sell).text =
                    getString(R.string.statistics_last_sell, model.last_sell)

            adapter!!.dataSet.addAll(model.item_list)
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the loading view when the fragment stops, even if a request is still in flight.
        hideLoading()
    }


    /**
     * findViewById
     * Looks up a view in this fragment's view and caches the result
     */
    override fun findChildView(id: Int): View? {
        // The map is created lazily; a stored null is looked up again, and with no view yet, null
        // is returned without caching.
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }

        var view = viewCache2!![id]
        if (view == null) {
            val root = getView()
            if (root != null) {
                view = root.findViewById(id)
                viewCache2!![id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        // The cache is cleared once the view is destroyed, so lookups after the next onCreateView
        // search getView() afresh.
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
    }
}
