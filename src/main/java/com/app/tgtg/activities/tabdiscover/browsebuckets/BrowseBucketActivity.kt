package com.app.tgtg.activities.tabdiscover.browsebuckets

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import discover.DiscoverSectionsAdapter
import pricing.BucketStore

/** One discover bucket's whole list: the bucket that BucketStore holds, under its "TITLE"; a row opens its item. */
class BrowseBucketActivity : AppCompatActivity() {
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("TITLE")
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DiscoverSectionsAdapter.ItemsAdapter(BucketStore.openedBucket?.items.orEmpty())
        }
        setContentView(list)
    }
}
