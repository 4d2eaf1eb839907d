/*
 * Keeps an optional empty-state view in step with the adapter. An observer registered on whatever
 * adapter is set re-runs updateEmptyView on changes, inserts and removals. setEmptyView and
 * setEmptyData also run it at once. The empty view must follow layout_recycler_emptyview, since
 * setEmptyData binds it with that layout's binding.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding

/**
 * A RecyclerView that shows its empty view while its adapter has no items.
 */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var emptyView: View? = null
    private var isLoading = false

    /**
     * Range changes and moves are not overridden, as they never alter the item count.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is unregistered before it is replaced, so it stops driving this view's
        // empty state.
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    fun setEmptyView(view: View) {
        emptyView = view
        updateEmptyView()
    }

    /**
     * Fills the empty view's text and image. While isLoading is true the empty view stays hidden.
     */
    fun setEmptyData(message: String, imageRes: Int, isLoading: Boolean) {
        this.isLoading = isLoading
        emptyView?.let {
            val binding = LayoutRecyclerEmptyviewBinding.bind(it)
            binding.tvEmptyTitle.text = message
            binding.ivEmptyImage.setImageResource(imageRes)
        }
        updateEmptyView()
    }

    private fun updateEmptyView() {
        // A null adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (empty && !isLoading) View.VISIBLE else View.GONE
    }
}
