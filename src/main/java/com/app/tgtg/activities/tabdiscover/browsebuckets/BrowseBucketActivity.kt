package com.app.tgtg.activities.tabdiscover.browsebuckets

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.util.ErrorHandler
import appupdate.InAppUpdateActivity
import discover.DiscoverSectionsAdapter
import pricing.BucketStore

/**
 * One discover bucket's whole list under its title; a row opens its item. A card leaves its bucket in
 * BucketStore with its "TITLE"; a link names the bucket by "FILLER_TYPE", and the view model loads it.
 */
class BrowseBucketActivity : InAppUpdateActivity() {
    val viewModel: BrowseBucketViewModel by viewModels()
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val linked = intent.hasExtra("FILLER_TYPE")
        title = intent.getStringExtra("TITLE")
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DiscoverSectionsAdapter.ItemsAdapter(if (linked) emptyList() else BucketStore.openedBucket?.items.orEmpty())
        }
        setContentView(list)
        if (linked) viewModel.bucket.observe(this) { result ->
            result.onSuccess { bucket ->
                title = bucket?.title
                list.adapter = DiscoverSectionsAdapter.ItemsAdapter(bucket?.items.orEmpty())
            }.onFailure { ErrorHandler.showError(this, it) }
        }
    }
}
