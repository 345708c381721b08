package com.app.tgtg.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.databinding.SearchAndFilterViewBinding

/** The browse tab's search box with its clear button, and the filter button with a dot while filters apply. */
class SearchAndFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val searchBox: EditText
    val filterBox: View
    private val cancelButton: View
    private val filterDot: View
    private var onSearchListener: ((String) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    private var filterListener: (() -> Unit)? = null
    val onFilterListener: (() -> Unit)? get() = filterListener
    /** The filter listener, handed the filter icon. */
    val onFilterClick: ((View) -> Unit)? get() = filterListener?.let { listener -> { _: View -> listener() } }
    val binding: SearchAndFilterViewBinding

    init {
        inflate(context, R.layout.search_and_filter_view, this)
        searchBox = findViewById(R.id.searchBox)
        filterBox = findViewById(R.id.filterBox)
        cancelButton = findViewById(R.id.searchCancel)
        filterDot = findViewById(R.id.filterDot)
        binding = SearchAndFilterViewBinding(this)
        // Every keystroke is handed on; the listener debounces.
        searchBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                cancelButton.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                onSearchListener?.invoke(s?.toString().orEmpty())
            }
        })
        cancelButton.setOnClickListener {
            searchBox.setText("")
            onCancelListener?.invoke()
        }
        filterBox.setOnClickListener(ClickDispatcher(28, this))
    }

    fun setOnSearchListener(listener: (String) -> Unit) {
        onSearchListener = listener
    }

    fun setOnFilterListener(listener: () -> Unit) {
        filterListener = listener
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancelListener = listener
    }

    fun setFilterIconActivated(activated: Boolean) {
        filterBox.isActivated = activated
    }

    /** Out of [searching], the search text and its clear button go; [animate] is not used, the change is at once. */
    fun updateSearchState(searching: Boolean, @Suppress("UNUSED_PARAMETER") animate: Boolean) {
        if (!searching) searchBox.setText("")
        cancelButton.visibility = if (searching) VISIBLE else GONE
    }

    /** Focus on the search box makes the search active. */
    fun setSearchActive(active: Boolean, animate: Boolean) = updateSearchState(active, animate)

    fun showSearchBox(show: Boolean) {
        searchBox.visibility = if (show) VISIBLE else GONE
    }

    /** Shows or hides the dot on the filter button, fading it when [animate]. */
    fun showFilterActivatedDot(show: Boolean, animate: Boolean) {
        filterDot.animate().cancel()
        if (animate) {
            filterDot.visibility = VISIBLE
            filterDot.animate().alpha(if (show) 1f else 0f).withEndAction { if (!show) filterDot.visibility = GONE }
        } else {
            filterDot.alpha = 1f
            filterDot.visibility = if (show) VISIBLE else GONE
        }
    }
}
