/*
 * Shows a bottom sheet where the user edits a draft filter selection held in the activity-scoped
 * FiltersViewModel: collection days, a collection-time range, food types and dietary preferences.
 * Taps call toggle methods on that view model, and its LiveData updates redraw the checked states,
 * so the view model owns the selection and the sheet only mirrors it. When the items-count config
 * is enabled and the network is reachable, each toggle asks BrowseViewModel to recount, and the
 * observed count is written onto the results button. Pressing that button commits the draft,
 * reloads browse results from page 1 and dismisses the sheet.
 */
package app.filters.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.shared.util.SharedUtils.Companion.isNetworkConnected as isNetworkAvailable
import app.databinding.FiltersSheetBinding
import app.filters.model.CollectionDayPref
import app.filters.model.CollectionTimeRange
import app.filters.model.DietaryPref
import app.filters.FilterSelection
import app.filters.model.FoodTypePref
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.layout.BaseBottomSheetFragment
import app.ui.layout.DialogShowListener
import app.util2.AppConfigKey
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.google.android.material.slider.RangeSlider

class FiltersBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Scoped to the host activity, so the draft and applied filters outlive each instance of this
     * sheet and are the same objects the browse screen sees.
     */
    private val filtersViewModel: FiltersViewModel by activityViewModels()

    /**
     * Filled from the "source" argument at the end of onViewCreated and sent with the screen event
     * in onResume, where null becomes an empty string.
     */
    var sourceScreen: String? = null
    private val browseViewModel: BrowseViewModel by activityViewModels()

    /**
     * Set in onCreateView; every helper below dereferences it with !!, so they must only run while
     * the sheet's view exists.
     */
    private var binding: FiltersSheetBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(
            requireContext(), theme
        )
        // The show listener is attached before the dialog is returned, so it is in place when the
        // sheet first appears.
        bottomSheetDialog.setOnShowListener(DialogShowListener(this))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.filters_bottom_sheet_fragment, container, false)

        // The layout is inflated unattached and bound once; the binding's root is the same view
        // returned to the framework.
        binding = FiltersSheetBinding.bind(view)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so reopening or returning to the sheet logs the filter screen
        // again.
        filtersViewModel.tracker.track(
            AnalyticsScreen.SCREEN_FILTER,
            mapOf(AnalyticsParam.SCREEN to (sourceScreen ?: "")),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed for the sheet's view only, so a dismissed sheet no longer updates.
        filtersViewModel.let { viewModel ->
            viewModel.collectionDayUpdates.observe(viewLifecycleOwner) {
                refreshCollectionDay(it)
            }
            viewModel.collectionTimeUpdates.observe(viewLifecycleOwner) {
                binding!!.collectionTimeDescription.text = formatCollectionTime(it.timeRange)
            }
            viewModel.foodTypeUpdates.observe(viewLifecycleOwner) {
                refreshFoodTypes(it)
            }
            viewModel.dietaryPrefUpdates.observe(viewLifecycleOwner) {
                refreshDietaryPrefs(it)
            }
        }

        // The button starts with the plain label; the count is observed only when the config
        // string equals "Enabled_Count" ignoring case, so "enabled_count" also matches, while a
        // null value fails the == true check and leaves counting off.
        browseViewModel.let { viewModel ->
            updateResultsButton("")
            if (viewModel.experimentManager.getString(AppConfigKey.APP_CM_ITEMSCOUNT)
                    ?.equals("Enabled_Count", ignoreCase = true) == true
            ) {
                // itemCount.value is itself observable; each emitted count is turned into text for
                // the button.
                viewModel.itemCount.value.observe(viewLifecycleOwner) {
                    updateResultsButton(it.toString())
                }
            }
        }

        with(binding!!) {
            // Toolbar
            clearFilters.setOnClickListener {
                filtersViewModel.clearFilters()
            }

            showFilterResults.apply {
                text = getString(R.string.Filters_show_results_button)
                setOnClickListener {
                    // The draft is committed before page 1 is requested, and the sheet closes only
                    // after both calls have been made.
                    filtersViewModel.applyFilters()
                    browseViewModel.loadPage(1)
                    dismiss()
                }
            }

            pageClose.setOnClickListener {
                dismiss()
            }

            // region Collection day section
            refreshCollectionDay(filtersViewModel.filters.draft)

            collectionDayOptionToday.setOnClickListener {
                toggleCollectionDay(CollectionDayPref.TODAY)
            }

            collectionDayOptionTomorrow.setOnClickListener {
                toggleCollectionDay(CollectionDayPref.TOMORROW)
            }
            // endregion

            // region Collection time section
            filtersViewModel.filters.draft.timeRange.also {
                // The slider and label start from the draft's saved range, before any change
                // listener is attached.
                val range = it.sliderValues
                collectionTimeDescription.text = formatCollectionTime(it)
                collectionTimePicker.values = range
            }
            collectionTimePicker.apply {
                // Only user drags are handled; values set from code are ignored by the fromUser
                // check.
                addOnChangeListener { slider, value, fromUser ->
                    if (fromUser) {
                        // A thumb landing on the slider minimum means no time limit: the full
                        // range is stored and the label reads all day, even though the other thumb
                        // may sit elsewhere.
                        if (value == slider.valueFrom) {
                            filtersViewModel.updateCollectionTime(
                                CollectionTimeRange.createFull(),
                            )
                            collectionTimeDescription.text = getString(
                                R.string.filters_collection_time_all_day_option,
                            )
                        } else {
                            filtersViewModel.updateCollectionTime(
                                CollectionTimeRange.fromSliderValues(
                                    start = slider.values[0],
                                    end = slider.values[1],
                                ),
                            )
                            // The label falls back to the plain one because the old count no
                            // longer matches the new range; no recount is requested here.
                            updateResultsButton("")

                            collectionTimeDescription.text = getString(
                                R.string.filters_collection_time_between_option,
                                "${slider.values[0].hourToStringFormat()} - " +
                                    slider.values[1].hourToStringFormat(),
                            )
                        }
                    }
                }

                addOnSliderTouchListener(
                    object : RangeSlider.OnSliderTouchListener {
                        // Touching a thumb stores the current positions right away, so the draft
                        // reflects the slider even if the thumb is never moved; releasing does
                        // nothing.
                        override fun onStartTrackingTouch(slider: RangeSlider) {
                            filtersViewModel.updateCollectionTime(
                                CollectionTimeRange.fromSliderValues(
                                    start = slider.values[0],
                                    end = slider.values[1],
                                ),
                            )
                            collectionTimeDescription.text = getString(
                                R.string.filters_collection_time_between_option,
                                "${slider.values[0].hourToStringFormat()} - " +
                                    slider.values[1].hourToStringFormat(),
                            )
                        }

                        override fun onStopTrackingTouch(slider: RangeSlider) {
                        }
                    },
                )
            }
            // endregion

            // region Food type section
            refreshFoodTypes(filtersViewModel.filters.draft)

            foodTypeOptionMeals.setOnClickListener {
                toggleFoodType(FoodTypePref.MEAL)
            }

            foodTypeOptionBread.setOnClickListener {
                toggleFoodType(FoodTypePref.BAKED_GOODS)
            }

            foodTypeOptionGroceries.setOnClickListener {
                toggleFoodType(FoodTypePref.GROCERIES)
            }

            foodTypeOptionOther.setOnClickListener {
                toggleFoodType(FoodTypePref.OTHER)
            }
            // endregion

            // region Dietary preferences section
            refreshDietaryPrefs(filtersViewModel.filters.draft)

            dietaryPrefsOptionVegetarian.setOnClickListener {
                toggleDietaryPref(DietaryPref.VEGETARIAN)
            }

            dietaryPrefsOptionVegan.setOnClickListener {
                toggleDietaryPref(DietaryPref.VEGAN)
            }
            // endregion

            // Carry the settings this sheet doesn't edit over from the applied filter
            filtersViewModel.filters.let { it.draft = it.draft.copy(query = it.applied.query) }
            // Runs on every view creation, after the sections are wired, so the draft's query and
            // sortType match the applied ones each time the sheet opens.
            filtersViewModel.filters.let { it.draft = it.draft.copy(sortType = it.applied.sortType) }
        }
        // Read after the view is set up; onResume, which runs later, uses it for tracking.
        arguments?.let { sourceScreen = it.getString("source") }
    }

    private fun updateResultsButton(count: String) {
        // An empty count picks the plain label; otherwise the count is formatted into the count
        // template, e.g. "12" fills its placeholder with 12.
        binding!!.showFilterResults.text = when {
            count.isEmpty() -> getString(R.string.Filters_show_results_button)
            else -> getString(
                R.string
                    .Filters_show_results_count_button,
            ).format(count)
        }
    }

    /**
     * The checkboxes are not touched here; their new state comes back through the
     * collectionDayUpdates observer registered in onViewCreated.
     */
    private fun toggleCollectionDay(pref: CollectionDayPref) {
        filtersViewModel.toggleCollectionDay(pref)
        refreshResultsCount()
    }

    /**
     * Each option mirrors membership in the set, so both days, one or neither can be checked at
     * once.
     */
    private fun refreshCollectionDay(params: FilterSelection) {
        with(binding!!) {
            collectionDayOptionToday.setChecked(params.collectionDays.contains(CollectionDayPref.TODAY))
            collectionDayOptionTomorrow.setChecked(params.collectionDays.contains(CollectionDayPref.TOMORROW))
        }
    }

    /**
     * Same pattern as collection days: the view model changes the set and the observer redraws the
     * four options.
     */
    private fun toggleFoodType(pref: FoodTypePref) {
        filtersViewModel.toggleFoodType(pref)
        refreshResultsCount()
    }

    private fun refreshFoodTypes(params: FilterSelection) {
        with(binding!!) {
            foodTypeOptionMeals.setChecked(params.foodTypes.contains(FoodTypePref.MEAL))
            foodTypeOptionBread.setChecked(params.foodTypes.contains(FoodTypePref.BAKED_GOODS))
            foodTypeOptionGroceries.setChecked(params.foodTypes.contains(FoodTypePref.GROCERIES))
            foodTypeOptionOther.setChecked(params.foodTypes.contains(FoodTypePref.OTHER))
        }
    }

    /**
     * Vegetarian and vegan toggle independently; this method does not check that they are
     * consistent.
     */
    private fun toggleDietaryPref(pref: DietaryPref) {
        filtersViewModel.toggleDietaryPref(pref)
        refreshResultsCount()
    }

    private fun refreshDietaryPrefs(params: FilterSelection) {
        with(binding!!) {
            dietaryPrefsOptionVegetarian.setChecked(params.dietaryPrefs.contains(DietaryPref.VEGETARIAN))
            dietaryPrefsOptionVegan.setChecked(params.dietaryPrefs.contains(DietaryPref.VEGAN))
        }
    }

    /**
     * Offline, a short toast is shown only while the fragment is attached to an activity and no
     * count is requested; online, counting follows the same config check as onViewCreated, and the
     * result reaches the button through that observer.
     */
    private fun refreshResultsCount() {
        val viewModel = browseViewModel
        if (!isNetworkAvailable(requireContext())) {
            if (activity != null) {
                Toast.makeText(
                    activity,
                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else if (viewModel.experimentManager.getString(AppConfigKey.APP_CM_ITEMSCOUNT)
                ?.equals("Enabled_Count", ignoreCase = true) == true
        ) {
            // The count is only refreshed when the items-count config is enabled
            viewModel.countItems()
        }
    }

    /**
     * An unlimited range shows the all-day label; a limited one inserts the range's own toString
     * into the between template, unlike the slider listener, which formats each thumb with
     * hourToStringFormat.
     */
    private fun formatCollectionTime(timeRange: CollectionTimeRange): String {
        return if (!timeRange.isLimited()) {
            getString(R.string.filters_collection_time_all_day_option)
        } else {
            String.format(
                getString(R.string.filters_collection_time_between_option),
                timeRange.toString(),
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
