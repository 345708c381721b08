/*
 * Draws a flash-sales item's survey with Compose. The view model's page flow is collected as
 * state, and each page value is animated in by a SurveyPageContent renderer built once in
 * onCreate. The companion's showInfo opens a plain dialog titled by info type.
 */
package com.app.tgtg.activities.flashsales.item

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.seltaria.item.InfoType
import app.seltaria.item.SeltaRiaActivityAction
import app.seltaria.item.SurveyPageContent
import appupdate.InAppUpdateActivity
import com.app.tgtg.R

/** A flash-sales item with its survey, whose pages turn as [SurveyPageContent] draws them. */
class FlashSalesItemActivity : InAppUpdateActivity() {
    val viewModel: FlashSalesItemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before setContent, so every recomposition reuses this one renderer and its two
        // callbacks bound to this activity.
        val pages = SurveyPageContent(SeltaRiaActivityAction(this, 2)::invoke, 0, this, SeltaRiaActivityAction(this, 1)::invoke)
        setContent {
            // Each new page value in the flow makes AnimatedContent transition from the old page
            // to the new one.
            AnimatedContent(viewModel.page.collectAsState().value, label = "survey") { pages(this, it, currentComposer, 0) }
        }
    }

    companion object {
        /** Shows what the item's [type] info tells. */
        @JvmStatic
        fun showInfo(activity: FlashSalesItemActivity, type: InfoType) {
            // The when has a single branch, so any InfoType added later needs its own title here;
            // the dialog's only button is an OK that just dismisses it.
            AlertDialog.Builder(activity).setTitle(when (type) { InfoType.Ingredients -> R.string.flash_sales_info_ingredients }).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
