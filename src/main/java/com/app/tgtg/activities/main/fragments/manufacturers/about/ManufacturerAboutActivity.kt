/*
 * Shows three about pages in a swipeable pager linked to a tab strip, with buttons that jump
 * straight to a page, and a close button and back press that both finish the activity. onCreate
 * inflates the view binding first, because every later step reads it. prepareViewPager then builds
 * the adapter, wires the controls and registers a page listener that records each selected
 * position in visitedTabs. onDestroy removes that listener while the binding still exists, and
 * only then drops the binding.
 */
package com.app.tgtg.activities.main.fragments.manufacturers.about

import aboutpages.ManufacturerAboutContract
import aboutpages.ManufacturerAboutFirstFragment
import aboutpages.ManufacturerAboutPagerAdapter
import aboutpages.ManufacturerAboutSecondFragment
import aboutpages.ManufacturerAboutThirdFragment
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import charity.BaseActivity
import bindings.ManufacturerAboutBinding
import colors.ColorResolver
import com.app.tgtg.R
import com.google.android.material.tabs.TabLayoutMediator as TabPageMediator
import app.shared.util.setSystemBarColors

class ManufacturerAboutActivity : BaseActivity(18), ManufacturerAboutContract {

    private var binding: ManufacturerAboutBinding? = null
    lateinit var onPageChangeCallback: ViewPager2.OnPageChangeCallback

    var firstLaunch = true

    /**
     * Holds one flag per page position, set to true the first time that page is selected; nothing
     * in this class resets it, and the pager only fills positions 0 to 2.
     */
    val visitedTabs = arrayOf(false, false, false, false, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ManufacturerAboutBinding.inflate(layoutInflater)
            .also { setContentView(it.root) }

        // Sets the bar colours to neutral_10, but prepareViewPager runs afterwards and overrides
        // the status bar colour with beige_10.
        window.setSystemBarColors(this, R.color.neutral_10)
        setupTabs()
        prepareViewPager()
    }

    private fun prepareViewPager() {

        val adapter = ManufacturerAboutPagerAdapter(this).apply {
            fragments.add(
                ManufacturerAboutFirstFragment()
            )
            fragments.add(
                ManufacturerAboutSecondFragment()
            )
            fragments.add(
                ManufacturerAboutThirdFragment()
            )
        }

        binding!!.viewPager.adapter = adapter
        binding!!.viewPager.currentItem = 0

        // The empty configuration block leaves the tabs without titles or icons; attaching only
        // keeps the selected tab and the current pager page in step.
        TabPageMediator(binding!!.tabLayout, binding!!.viewPager) { _, _ -> }.attach()

        binding!!.firstTabButton.setOnClickListener { binding!!.viewPager.currentItem = 0 }
        binding!!.secondTabButton.setOnClickListener { binding!!.viewPager.currentItem = 1 }
        binding!!.thirdTabButton.setOnClickListener { binding!!.viewPager.currentItem = 2 }
        binding!!.closeButton.setOnClickListener { finish() }

        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                visitedTabs[position] = true
            }
        }

        binding!!.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ColorResolver.resolveColor(this@ManufacturerAboutActivity, R.color.beige_10)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy but before the binding is cleared, since the pager is only
        // reachable through the binding.
        binding!!.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding = null
    }
}
