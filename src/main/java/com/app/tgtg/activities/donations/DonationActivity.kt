/*
 * Shows one donation item and wires its back and confirm buttons to handlers. Two coroutines in
 * the lifecycle scope run side by side: one collects the donation flow for the screen, and the
 * other loads the item. The item id comes from the ITEM_ID extra, or from a serialized discover
 * item when that extra is absent. Only a successful load fills in the title and enables the
 * positive button.
 */
package com.app.tgtg.activities.donations

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.IncludedLayout
import androidx.lifecycle.lifecycleScope
import app.donations.DonationActionHandler
import app.donations.DonationFlowCollector
import app.donations.DonationItemLoader
import appupdate.InAppUpdateActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

/** A donation item ([ITEM_ID], or the "donation" item of a discover card) with its checkout; it closes when the item cannot be loaded. */
class DonationActivity : InAppUpdateActivity() {
    val viewModel: DonationViewModel by viewModels()
    lateinit var binding: Binding

    /** The views of donation. */
    class Binding(val root: View) {
        val containerHolder = IncludedLayout(root.findViewById(R.id.containerHolder))
        val ibBackContainer: View = root.findViewById(R.id.ibBackContainer)
        val titleEnd: TextView = root.findViewById(R.id.titleEnd)
        val imageView: ImageView = root.findViewById(R.id.imageView)
        val contentView: View = root.findViewById(R.id.contentView)
        val btnPositive: Button = root.findViewById(R.id.btnPositive)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.donation)
        // Binding looks up every view under the content root, so it must be built after
        // setContentView has inflated the layout.
        binding = Binding(findViewById(android.R.id.content))
        binding.ibBackContainer.setOnClickListener(DonationActionHandler(this, 0)::onClick)
        binding.btnPositive.setOnClickListener(DonationActionHandler(this, 1)::onClick)
        // Runs in its own coroutine so collecting the flow never waits on the item load below, and
        // both are cancelled with the activity's lifecycle.
        lifecycleScope.launch { DonationFlowCollector(this@DonationActivity).collect() }
        lifecycleScope.launch {
            // The string extra wins. If both extras are missing or the serialized value is not an
            // Item, itemId is null.
            val itemId = intent.getStringExtra(ITEM_ID) ?: (intent.getSerializableExtra("donation") as? Item)?.information?.itemId
            // A missing id reaches the loader as an empty string instead of skipping the load.
            DonationItemLoader(viewModel, itemId.orEmpty()).load()
                .onSuccess { item ->
                    binding.titleEnd.text = item.information.name
                    binding.btnPositive.isEnabled = true
                }
                .onFailure {
                    Toast.makeText(this@DonationActivity, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                    finish()
                }
        }
    }

    companion object {
        const val ITEM_ID = "itemId"
    }
}
