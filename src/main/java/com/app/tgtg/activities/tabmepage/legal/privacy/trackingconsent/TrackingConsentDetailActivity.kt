/*
 * Builds the detail page for one consent category from a ConsentDetail passed in the launching
 * intent. onCreate checks that the parcelable extra is present, clears the content container and
 * appends views in a fixed order. First comes the page header, then for each section a header, its
 * description, its item titles, its integrations and its definitions, with any null list skipped.
 * A missing extra ends the screen with a generic error toast instead. createHeaderView produces
 * every header with one shared style and the same margins.
 */
package com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository
import com.app.tgtg.R
import consent.ConsentBackCallback
import consent.ConsentDescriptionView
import consent.ConsentIntegrationView
import consent.ConsentTextView
import consentmodel.ConsentDetail
import databinding.TrackingDetailViewBinding
import styles.applyStyle
import app.shared.util.setSystemBarColors as applySystemBarColor
import app.shared.util.SharedUtils.Companion.dpToPx
import app.shared.util.SharedUtils.Companion.fromHtmlText as fromHtml

class TrackingConsentDetailActivity : BaseHiltActivity(3) {

    lateinit var binding: TrackingDetailViewBinding

    lateinit var authRepository: AuthRepository

    val backPressedCallback = ConsentBackCallback(1, this)
    companion object {
        // Extra key written by TrackingConsentActivity.openDetail and read back here.
        const val PASS_THROUGH_EXTRA = "Details"
    }

    /**
     * Returns a full-width, wrap-height text view with margins of 16dp left and right, 8dp above
     * and 6dp below, each converted to pixels with dpToPx.
     */
    fun createHeaderView(resId: Int): TextView {
        val cardText =
            TextView(this).apply {
                setText(resId)
                applyStyle(
                    R.style.Body1_Bold_Green)
            }
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            dpToPx(16),
            dpToPx(8),
            dpToPx(16),
            dpToPx(6))
        cardText.layoutParams = layoutParams
        return cardText
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.tracking_detail_view
            )

        window.applySystemBarColor(this, R.color.neutral_10)


        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Both checks must pass, so a key that holds a null value goes to the error branch instead
        // of the view-building code.
        if (intent.hasExtra(PASS_THROUGH_EXTRA) &&
            intent.getParcelableExtra<ConsentDetail>(PASS_THROUGH_EXTRA) != null) {

            val details = intent.getParcelableExtra<ConsentDetail>(PASS_THROUGH_EXTRA)

            binding.btnBack.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            val rootLayout = binding.contentContainer
            // Clears whatever the layout placed in the container, so only the generated views
            // remain, in the order they are added below.
            rootLayout.removeAllViews()
            if (details != null) {
                binding.tvTitle.setText(details.title)

                rootLayout.addView(createHeaderView(details.headerRes))

                details.sections.forEach { category ->
                    rootLayout.addView(createHeaderView(category.titleRes))
                    category.description?.let { contentItem ->
                        val descriptionView =
                            ConsentDescriptionView(this)
                        descriptionView.setContent(contentItem)
                        rootLayout.addView(descriptionView)
                    }
                    category.itemTitles?.forEach { stepsDescription ->
                        val stepsListView = ConsentTextView(this)
                        stepsListView.setTitle(stepsDescription)
                        rootLayout.addView(stepsListView)
                    }
                    category.integrations?.forEach { integration ->
                        val integrationView = ConsentIntegrationView(this)
                        integrationView.setContent(integration)
                        rootLayout.addView(integrationView)
                    }
                    category.definitions?.forEach { customSection ->
                        val customSectionView =
                            ConsentTextView(this)
                        // Each definition becomes one line with a bold title followed by its text;
                        // for a title of Cookies and a text of Small files, the HTML is
                        // <b>Cookies</b> Small files.
                        customSectionView.setContent(
                            fromHtml(
                                "<b>" + getString(customSection.titleRes) + "</b> " +
                                    getString(customSection.textRes)))
                        rootLayout.addView(customSectionView)
                    }
                }
                rootLayout.requestLayout()
            }
            onViewsCreated()
        } else {
            // The screen cannot be built without a detail, so it shows an error and closes.
            Toast.makeText(this, getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT)
                .show()
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        // The callback is detached before super.onDestroy, the reverse of the order used in
        // TrackingConsentActivity.
        backPressedCallback.remove()
        super.onDestroy()
    }
}
