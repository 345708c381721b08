/*
 * Reacts to values pushed to the item-details activity and writes them into that activity's view
 * binding. The kind given at construction fixes the branch for the instance's lifetime: kind 0
 * casts the value to an Item and fills the whole screen. Any other kind casts it to a nullable
 * Boolean and passes it to handleResult, which splits again on kind 1 (loading view) versus the
 * rest (store-load outcome, then leaving the screen). The item branch reads the view model's
 * modular flag again and again to choose between the modular and parcel layouts, and hangs layout,
 * scroll, transition and click listeners on the activity's views, most of them holding the item.
 * It also refills the activity's shared itemViews list, whose positions must match FAQ indexes for
 * styleItemView and the click listeners. A null value is ignored in every branch.
 */
package app.manufacturer.details

import android.graphics.Paint
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.databinding.MnuFaqItemBinding
import app.di.NavigationHelper
import app.donations.DonationLayoutListener
import app.listeners.FaqClickListener
import pricing.BucketStore
import resources.ResourceUtils
import app.shared.util.SharedUtils
import app.ui.layout.GlobalLayoutHandler
import app.util2.AppConfigKey
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.ItemInformation
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.google.android.gms.internal.measurement.ViewHelpers

/**
 * Observer for the manufacturer item details screen; [kind] selects whether it binds the loaded
 * item (0), toggles the loading view (1) or handles the store load result (any other value).
 */
class ManufacturerItemDetailsHandler(
    private val activity: ManufacturerItemDetailsActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * The cast depends on kind, so each instance must be fed by a source that emits the matching
     * type: Item for kind 0, Boolean otherwise.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            // Both this branch and the else branch forward to handleResult, which checks kind
            // again to tell the loading toggle from the store result.
            1 -> handleResult(arg as Boolean?)
            0 -> {
                // A null item returns before any view is touched, leaving the previous binding in
                // place.
                val it = arg as Item? ?: return
                activity.binding.tagLayout.visibility = View.VISIBLE

                if (activity.viewModel.isModularItemView)
                    with(activity.binding.modularDetails) {
                        faqTitle.text = activity.resources.getString(R.string.mnu_item_details_faq_title)

                        // Picks the localized image from the pickup country's ISO code. For
                        // example, an item whose pickup country is FR gets see_smell_taste_fr. Any
                        // other code, or a missing store, location or address, gives null, and the
                        // let below then leaves the current image unchanged.
                        val drawable = when (it.store?.storeLocation?.address?.pickupCountry?.isoCode) {
                            "BE" -> {
                                ContextCompat.getDrawable(activity, R.drawable.see_smell_taste_be)
                            }
                            "DK" -> {
                                ContextCompat.getDrawable(activity, R.drawable.see_smell_taste_dk)
                            }
                            "FR" -> {
                                ContextCompat.getDrawable(activity, R.drawable.see_smell_taste_fr)
                            }
                            "IT" -> {
                                ContextCompat.getDrawable(activity, R.drawable.see_smell_taste_it)
                            }
                            "NL" -> {
                                ContextCompat.getDrawable(activity, R.drawable.see_smell_taste_nl)
                            }
                            else -> {
                                null
                            }
                        }

                        drawable?.let {
                            seeSmellTasteImage.setImageDrawable(it)
                        }
                    }
                else
                    with(activity.binding.parcelDetails) {
                        faqTitle.text = activity.resources.getString(R.string.mnu_item_details_faq_title)

                        // The safe calls let a missing drawable skip the tint, and the icon is
                        // then cleared with null.
                        val packageDrawable = ContextCompat.getDrawable(activity, R.drawable.system_icon_package)
                        packageDrawable?.setTint(ContextCompat.getColor(activity, R.color.neutral_60))

                        packageIcon.setImageDrawable(packageDrawable)
                    }

                // This yellow background is only a starting value, because the status block
                // further down sets the label background again in both of its branches.
                activity.binding.statusLabel.background = ContextCompat.getDrawable(activity, R.drawable.item_view_status_yellow_l_margin)

                // The handler receives the motion layout, the activity and this item, with the
                // mode value 7 passed through as is, so it runs after the next layout pass.
                activity.binding.motionLayoutMnu.viewTreeObserver.addOnGlobalLayoutListener(
                    GlobalLayoutHandler(
                        activity.binding.motionLayoutMnu,
                        activity,
                        it,
                        7,
                    ),
                )
                // MotionLayout keeps a single transition listener, so setting this new instance
                // replaces whatever listener was set before.
                val orderRepository = OrderRepository(activity, it)
                activity.binding.motionLayoutMnu.setTransitionListener(orderRepository)

                // The same instance is stored on the activity and registered as a scroll listener,
                // so the activity keeps a reference to the exact object on the observer.
                activity.postCollapseListener = PostCollapseListener(activity, it)
                activity.binding.motionLayoutMnu.viewTreeObserver.addOnScrollChangedListener(activity.postCollapseListener)

                // An available item keeps full cover opacity, sets the view model's isAvailable
                // flag and sends a presentation event tagged with the item type. Otherwise the
                // action button is disabled, the donation layout listener is added and the cover
                // is dimmed.
                if (SharedUtils.isAvailableForPurchase(it)) {
                    SharedUtils.getItemStatusIcon(activity, it, true)
                    activity.viewModel.isAvailable = true
                    activity.binding.coverImageMnu.alpha = 1F
                    activity.viewModel.trackEvent(
                        AnalyticsScreen.CORE_AVAILABLE_PRODUCT_PRESENTED,
                        mapOf(AnalyticsParam.ITEM_TYPE to it.itemTypeForTrackingValue()),
                    )
                } else {
                    // The status text comes from the view model's current item value rather than
                    // from the emitted item, so that value must be non-null when this runs.
                    val statusText = SharedUtils.getItemStatusText(
                        activity,
                        activity.viewModel.item.value!!,
                        true,
                    )
                    with(activity.binding.actionButton) {
                        text = statusText
                        isEnabled = false
                        // Removing the click listener means a disabled button keeps no leftover
                        // action from an earlier available state.
                        setOnClickListener(null)
                    }
                    activity.binding.bottomNavMnu.viewTreeObserver.addOnGlobalLayoutListener(DonationLayoutListener(3, activity.binding.bottomNavMnu, activity.binding))
                    activity.binding.bottomNavShadowMnu.visibility = View.VISIBLE
                    activity.binding.bottomNavLayoutMnu.visibility = View.VISIBLE
                    // Dimming to 0.4 marks the cover of an item that cannot be bought, against 1F
                    // in the available branch.
                    activity.binding.coverImageMnu.alpha = 0.4F
                }
                SharedUtils.loadRestImage(it.information.coverPicture.currentUrl, activity.binding.coverImageMnu)
                activity.binding.itemNameText.text = SharedUtils.getItemDisplayName(activity, it)

                // These two assignments make exactly one of the two detail layouts visible,
                // matching every later modular/parcel choice.
                activity.binding.modularDetails.root.visibility = if (activity.viewModel.isModularItemView) View.VISIBLE else View.GONE
                activity.binding.parcelDetails.root.visibility = if (!activity.viewModel.isModularItemView) View.VISIBLE else View.GONE

                // Sold-out or not-enough-time items get a gray label with the short status text.
                // Any other state keeps the yellow label and shows today's sold count when
                // present, and hides the sold-today layout otherwise.
                if (it.itemState == ItemState.NOT_ENOUGH_TIME || it.itemState == ItemState.NOT_ENOUGH_TIME ||
                    it.itemState == ItemState.SOLD_OUT
                ) {
                    activity.binding.statusLabel.background = ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.item_view_status_gray)
                    activity.binding.statusLabel.text =
                        SharedUtils.getItemStatusText(activity.binding.root.context, it, false)
                } else {
                    activity.binding.statusLabel.background = ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.item_view_status_yellow_l_margin)
                    // The count is converted to Int and passed to formatCount, and the experiment
                    // manager decides whether it is abbreviated before it fills the string
                    // resource.
                    if (it.information.manufacturerInformation?.itemsSoldToday != null) {
                        it.information.manufacturerInformation.itemsSoldToday?.let { soldToday ->
                            activity.binding.statusLabel.text = String.format(
                                activity.binding.root.context.getString(
                                    R.string.mnu_test_label_sold_today,
                                    SharedUtils.formatCount(soldToday.toInt(), activity.viewModel.experimentManager.shouldAbbreviate()),
                                ),
                            )
                        }
                    } else {
                        activity.binding.soldTodayLayout.visibility = View.GONE
                    }
                }

                // Diet details are shown only in the modular view with at least one category. A
                // list holding both VEGAN and VEGETARIAN matches the vegan check first, which sets
                // both icons. The vegetarian case sets only the primary icon, and any other
                // categories hide the container.
                if (activity.viewModel.isModularItemView && it.information.dietCategories.isNotEmpty()) {
                    val backgroundDrawable = ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.item_view_status_yellow_l_margin)
                    backgroundDrawable?.setTint(ContextCompat.getColor(activity, R.color.green_10))
                    activity.binding.dietBackground.background = backgroundDrawable
                    if (it.information.dietCategories.contains(ItemInformation.DietCategory.VEGAN.toString())) {
                        activity.binding.dietLabel.text = activity.binding.root.context.getString(R.string.generic_preference_vegan)
                        activity.binding.dietIcon.setImageDrawable(ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.ic_leaf))

                        activity.binding.dietIconSecondary.setImageDrawable(ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.ic_leaf))
                    } else if (it.information.dietCategories.contains(ItemInformation.DietCategory.VEGETARIAN.toString())) {
                        activity.binding.dietLabel.text = activity.binding.root.context.getString(R.string.generic_preference_vegetarian)
                        activity.binding.dietIcon.setImageDrawable(ResourceUtils.getDrawable(activity.binding.root.context, R.drawable.ic_leaf))
                    } else {
                        activity.binding.dietContainerMnu.visibility = View.GONE
                    }
                } else {
                    activity.binding.dietContainerMnu.visibility = View.GONE
                }

                if (activity.viewModel.isModularItemView) {
                    with(activity.binding.modularDetails) {
                        // The product count reaches the text through a string template, while the
                        // parcel view puts it into its own format resource.
                        productCount.text = "${it.information.manufacturerInformation?.productCount}"
                        itemName.text = SharedUtils.getItemDisplayName(activity, it)
                        voiceOverContainer.contentDescription = activity.voiceOverText
                    }
                } else {
                    with(activity.binding.parcelDetails) {
                        itemName.text = SharedUtils.getItemDisplayName(activity, it)
                        voiceOverContainer.contentDescription = activity.voiceOverText
                        itemCount.text =
                            activity.resources.getString(R.string.mnu_parcel_item_count).format(it.information.manufacturerInformation?.productCount)
                    }
                }
                // Both layouts format displayPrice the same way, with 1 as the second argument.
                // The text is neutral_80 when the item can be bought and neutral_60 when it
                // cannot.
                if (activity.viewModel.isModularItemView) {
                    activity.binding.modularDetails.price.text =
                        BucketStore.formatPrice(it.information.displayPrice, 1)
                    activity.binding.modularDetails.price.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            if (SharedUtils.isAvailableForPurchase(it)
                            ) {
                                R.color.neutral_80
                            } else {
                                R.color.neutral_60
                            },
                        ),
                    )
                } else {
                    activity.binding.parcelDetails.price.text =
                        BucketStore.formatPrice(it.information.displayPrice, 1)
                    activity.binding.parcelDetails.price.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            if (SharedUtils.isAvailableForPurchase(it)
                            ) {
                                R.color.neutral_80
                            } else {
                                R.color.neutral_60
                            },
                        ),
                    )
                }

                // The original price shows only when displayValue exists and its minorUnits is
                // non-zero, so a value of 0 minor units hides it. The modular view hides it with
                // INVISIBLE, which keeps its space, while the parcel view uses GONE and strikes
                // the text through.
                if (activity.viewModel.isModularItemView) {
                    if (it.information.displayValue != null && it.information.displayValue!!.minorUnits != 0) {
                        activity.binding.modularDetails.originalPrice.text =
                            BucketStore.formatPrice(it.information.displayValue, 1)
                    } else {
                        activity.binding.modularDetails.originalPrice.visibility = View.INVISIBLE
                    }
                } else {
                    if (it.information.displayValue != null && it.information.displayValue!!.minorUnits != 0) {
                        activity.binding.parcelDetails.tvOldPriceMnu.text =
                            BucketStore.formatPrice(it.information.displayValue, 1)
                        // The OR adds the strike-through flag while keeping the paint flags that
                        // are already set.
                        activity.binding.parcelDetails.tvOldPriceMnu.paintFlags =
                            activity.binding.parcelDetails.tvOldPriceMnu.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        activity.binding.parcelDetails.tvOldPriceMnu.visibility = View.GONE
                    }
                }

                // Each layout fills its own format string with estimatedDelivery.
                if (activity.viewModel.isModularItemView) {
                    activity.binding.modularDetails.deliveryCount.text =
                        activity.resources.getString(R.string.mnu_item_details_delivery_count)
                            .format(it.information.manufacturerInformation?.estimatedDelivery)
                } else {
                    activity.binding.parcelDetails.estimatedDelivery.text =
                        activity.resources.getString(R.string.mnu_estimated_delivery_in_v3)
                            .format(it.information.manufacturerInformation?.estimatedDelivery)
                }

                if (activity.viewModel.isModularItemView) {
                    // A null description becomes an empty string. Each layout gets a fresh
                    // OrderRepository as its expand callback, separate from the instance set as
                    // transition listener above.
                    activity.binding.modularDetails.description.setOriginalText(it.information.description ?: "")
                    activity.binding.modularDetails.description.setExpandActivatedCallback(OrderRepository(activity, it))
                } else {
                    activity.binding.parcelDetails.description.setOriginalText(it.information.description ?: "")
                    activity.binding.parcelDetails.description.setExpandActivatedCallback(OrderRepository(activity, it))
                }

                // The remote config value turns the surprise level on only when it equals
                // surprise_level ignoring case. A null value or any other value hides the parcel
                // view's surprise level.
                val surpriseLevelConfig = activity.viewModel.experimentManager.getString(AppConfigKey.APP_TRK_MNU_SURPRISE_LEVEL)
                val isSurpriseLevelConfigValueEqualsSurpriseLevel =
                    surpriseLevelConfig != null && SharedUtils.equalsIgnoreCase(surpriseLevelConfig, "surprise_level")
                if (isSurpriseLevelConfigValueEqualsSurpriseLevel) {
                    activity.setupSurpriseLevel(it)
                } else {
                    activity.binding.parcelDetails.surpriseLevel.visibility = View.GONE
                }

                // The modular view sets up the surprise level whatever the config says, so with a
                // matching config setupSurpriseLevel runs twice for it.
                if (activity.viewModel.isModularItemView) {
                    activity.setupSurpriseLevel(it)
                }

                // A null or empty FAQ list hides the FAQ title of the layout in use and adds no
                // rows.
                if (it.information.manufacturerInformation?.faqList.isNullOrEmpty()) {
                    if (activity.viewModel.isModularItemView) {
                        activity.binding.modularDetails.faqTitle.visibility = View.GONE
                    } else {
                        activity.binding.parcelDetails.faqTitle.visibility = View.GONE
                    }
                } else {
                    // Views are read back by index right after being added, so the rows of an
                    // earlier load of the item (the screen loads it twice) are dropped first.
                    activity.itemViews.clear()
                    (if (activity.viewModel.isModularItemView) activity.binding.modularDetails.faqContainer else activity.binding.parcelDetails.faqContainer).removeAllViews()
                    // Because itemViews was cleared just before, each inflated binding lands at
                    // the same position as its FAQ, which is what the itemViews[index] reads below
                    // and the index passed to the click listener and styleItemView rely on.
                    it.information.manufacturerInformation?.faqList?.forEachIndexed { index, item ->
                        item.let { faq ->
                            activity.itemViews.add(
                                MnuFaqItemBinding.inflate(activity.layoutInflater),
                            )

                            // The last question has no divider below it
                            if (index == it.information.manufacturerInformation?.faqList?.size?.minus(1)) {
                                activity.itemViews[index].divider.visibility = View.GONE
                            }

                            // The question text is set before styleItemView runs on that row.
                            activity.itemViews[index].questionText.text = faq.question
                            // The click listener gets the FAQ, the activity and its row index,
                            // with the mode value 4.
                            ViewHelpers.onClick(activity.itemViews[index].questionContainer, FaqClickListener(faq, activity, index, 4))
                            activity.styleItemView(index)

                            if (activity.viewModel.isModularItemView) {
                                // Rows are appended to the container of the layout in use, in FAQ
                                // order.
                                activity.binding.modularDetails.faqContainer.addView(activity.itemViews[index].root)
                            } else {
                                activity.binding.parcelDetails.faqContainer.addView(activity.itemViews[index].root)
                            }
                        }
                    }
                }

                // Only an available item gets this bottom-nav layout handler, built from the
                // binding and the activity with the mode value 6. An unavailable one got the
                // donation listener instead.
                if (SharedUtils.isAvailableForPurchase(it)) {
                    activity.binding.bottomNavMnu.viewTreeObserver.addOnGlobalLayoutListener(
                        GlobalLayoutHandler(
                            activity.binding.bottomNavMnu,
                            activity.binding,
                            activity,
                            6,
                        ),
                    )
                }

                // The deeplink id may be absent from the saved state, in which case null is passed
                // on with the impression.
                val deeplinkId = activity.viewModel.savedStateHandle.get<String>("deeplink_id")
                activity.viewModel.logItemImpression(it, deeplinkId)
            }
            else -> handleResult(arg as Boolean?)
        }
    }

    /**
     * Works out the loading or store-result effect from kind again, since invoke sends every
     * non-zero kind here.
     */
    private fun handleResult(value: Boolean?) {
        when (kind) {
            1 -> {
                // A null value changes nothing.
                val it = value ?: return
                // True shows the loading view and false removes it with GONE.
                if (it) {
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else {
                    activity.binding.loadingView.visibility = View.GONE
                }
            }
            else -> {
                // A false result first shows a short error toast. True and false both go on to
                // close the screen.
                val it = value ?: return
                if (!it) Toast.makeText(
                    activity,
                    activity.getString(R.string.item_view_error_on_load_store),
                    Toast.LENGTH_SHORT,
                ).show()
                // An activity that is already finishing is left alone, so finish is not requested
                // a second time.
                if (activity.isFinishing) return
                // As the task root, the activity opens home instead of finishing, since finishing
                // it would leave its task with no activity.
                if (activity.isTaskRoot) {
                    NavigationHelper.openHome(activity, false)
                } else {
                    activity.finish()
                }
            }
        }
    }
}
