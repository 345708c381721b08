/*
 * Walks the post-purchase flow, a navigation graph of success, explanation and prompt steps hosted
 * in PostPurchaseActivity, with a user signed in through ApiTestSupport. Each test first sets the
 * conditions the steps depend on: a stored e-mail, the system notification switch, a saved
 * permission flag, installed apps or saved impact. It then opens the activity with a fixed receipt
 * id plus extras, clicks buttons and reads the navigation destination after idling the main
 * looper. The end of the flow is read from the next started activity, which must target
 * MainActivity.
 */
package com.app.tgtg.activities.postpurchase

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import api.ApiTestSupport
import app.session.AppPreferences
import app.session.UserStore
import app.util2.DiscoverAction
import app.util2.MapDestination
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.response.UserImpactResponse
import gd.ShareTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PostPurchaseActivityTest {
    /**
     * Supplies the context, the graph and signIn, and is closed after every test.
     */
    private val app = ApiTestSupport()
    /**
     * Set by every open call, so the helpers below act on the screen opened last.
     */
    private lateinit var screen: PostPurchaseActivity

    /** The step screens' animations load at once, as they do once cached, and not after their screen is gone. */
    @Before fun cacheAnimations() = listOf("notifications.json", "letter_blob.json", "mnu_purchase_confetti_box.json")
        .forEach { LottieCompositionFactory.fromAssetSync(app.context, it) }

    @After fun stop() = app.close()

    private fun open(vararg extras: Pair<String, Any>): PostPurchaseActivity {
        val intent = Intent(app.context, PostPurchaseActivity::class.java).putExtra("RECEIPT_ID", "r1")
        // Extras here are only Booleans, Ints or Strings. putExtra is overloaded by type, so each
        // value is checked to pick the matching overload, and any other type would fail the String
        // cast.
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        screen = Robolectric.buildActivity(PostPurchaseActivity::class.java, intent).setup().get()
        return screen
    }

    /**
     * The id of the destination now shown; the call throws if the controller has none.
     */
    private fun step() = screen.navController.currentDestination!!.id

    private fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        // A click posts navigation and view work, so the looper is idled before the next step is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where the flow's end sent the user: the main screen's extras. */
    private fun ended(): Intent = shadowOf(screen).nextStartedActivity.also { assertEquals(MainActivity::class.java.name, it.component!!.className) }

    @Test
    fun itOpensOnThePurchaseOrTheDonationSuccessStep() {
        app.signIn()
        assertEquals(R.id.purchaseSuccessFragment, open().navController.currentDestination!!.id)
        // This open call replaces screen, so the second assertion is made on a new activity.
        assertEquals(R.id.donationSuccessFragment, open("IS_DONATION" to true).navController.currentDestination!!.id)
    }

    @Test
    fun purchaseSuccessOffersTheInstalledAppsAndCountsTheSavedBagsThenEnds() {
        app.signIn()
        // Five bags are saved before opening with QUANTITY 2, so 7 is expected afterwards: 5 + 2.
        AppPreferences.saveUserImpact(UserImpactResponse(magicBagCount = 5))
        // Marks one sharing app as installed, so the share row lists it ahead of the generic
        // target.
        shadowOf(app.context.packageManager).installPackage(PackageInfo().apply { packageName = "com.twitter.android" })
        open("SHARING_URL" to "http://localhost/share/42", "QUANTITY" to 2)
        // Collects the tag of each child in the sharing row, in order, to get the offered targets.
        val targets = screen.findViewById<ViewGroup>(R.id.sharingLayout).let { row -> (0 until row.childCount).map { row.getChildAt(it).tag } }
        assertEquals(listOf(ShareTarget.TWITTER, ShareTarget.GENERIC), targets)
        assertEquals(7, AppPreferences.loadUserImpact().magicBagCount)
        click(R.id.btnPositive)
        // The positive button shares to the first offered app, so the started activity is aimed at
        // its package.
        assertEquals("com.twitter.android", shadowOf(screen).nextStartedActivity.`package`)
        // The signed-in user has an e-mail and a phone and notifications are on: no step is left.
        click(R.id.btnNegative)
        ended().let {
            assertEquals(DiscoverAction.PURCHASE_COMPLETE, it.getSerializableExtra("ACTION"))
            assertEquals(MapDestination.DISCOVER, it.getSerializableExtra("DESTINATION"))
        }
    }

    @Test
    fun eachStepShowsByItsRuleAndTheOptInsCarryToThePrompts() {
        val users = app.signIn("ben@example.com")
        (app.graph.userStore.get() as UserStore).storeUser(users.getUserData().copy(email = null))
        shadowOf(app.context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        open("QUANTITY" to 1)
        click(R.id.btnNegative)
        assertEquals(R.id.notificationExplanationFragment, step())
        click(R.id.buttonActionSkip)
        assertEquals(R.id.emailExplanationFragment, step())
        click(R.id.buttonActionYes)
        assertEquals(R.id.emailPromptFragment, step())
        click(R.id.buttonActionNotNow)
        assertEquals(R.id.phoneExplanationFragment, step())
        click(R.id.buttonActionYes)
        assertEquals(R.id.phonePromptFragment, step())
        // The phone prompt opens with its country code field already filled.
        assertEquals("45", screen.findViewById<EditText>(R.id.countryCodeInput).text.toString())
        click(R.id.skipButton)
        assertEquals(DiscoverAction.PURCHASE_COMPLETE, ended().getSerializableExtra("ACTION"))
        // The success screen came back twice, but its bag is counted once.
        assertEquals(1, AppPreferences.loadUserImpact().magicBagCount)
    }

    /** The shown step's view, made again as on a return from the back stack. */
    private fun remakeStepView() {
        val steps = (screen.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).childFragmentManager
        val shown = steps.primaryNavigationFragment!!
        // Detaching and attaching with commitNow rebuilds the fragment's view at once while
        // keeping the fragment, so whatever is wired during view creation is wired again.
        steps.beginTransaction().detach(shown).commitNow()
        steps.beginTransaction().attach(shown).commitNow()
    }

    @Test
    fun thePromptsCheckTheirFieldsWhenTheirViewIsMadeAgainAndTheKeyboardSavesOnlyAnAddress() {
        val users = app.signIn("ben@example.com")
        (app.graph.userStore.get() as UserStore).storeUser(users.getUserData().copy(email = null))
        shadowOf(app.context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        open()
        click(R.id.btnNegative)
        click(R.id.buttonActionSkip)
        click(R.id.buttonActionYes)
        // Three seconds on the main clock let the prompt's delayed reveal run before focus is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Once revealed, the field takes the focus and typing.
        assertTrue(screen.findViewById<EditText>(R.id.txtEmail).isFocused)
        remakeStepView()
        // An incomplete address is typed into the rebuilt view; the save button staying
        // unclickable shows that validation is bound to the new view.
        screen.findViewById<EditText>(R.id.txtEmail).setText("ben@example")
        assertFalse(screen.findViewById<View>(R.id.buttonActionSave).isClickable)
        // The keyboard's done action on an invalid address must neither leave the step nor send a
        // link.
        screen.findViewById<EditText>(R.id.txtEmail).onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.emailPromptFragment, step())
        assertFalse(screen.viewModel.emailLinkSent)
        click(R.id.buttonActionNotNow)
        click(R.id.buttonActionYes)
        remakeStepView()
        // A ten-digit number typed into the rebuilt phone field must enable next.
        screen.findViewById<EditText>(R.id.phoneInput).setText("7700900456")
        assertTrue(screen.findViewById<View>(R.id.nextButton).isEnabled)
    }

    @Test
    fun aDeclinedExplanationSkipsItsPromptAndADeniedPermissionItsExplanation() {
        val users = app.signIn("ben@example.com")
        (app.graph.userStore.get() as UserStore).storeUser(users.getUserData().copy(email = null))
        shadowOf(app.context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // With this flag saved, the notification step is left out even though notifications are
        // off, so the first click leads straight to the e-mail step.
        AppPreferences.appsettings.edit().putBoolean("notificationPermissionPermanentlyDenied", true).commit()
        open()
        click(R.id.btnNegative)
        assertEquals(R.id.emailExplanationFragment, step())
        click(R.id.buttonActionSkip)
        assertEquals(R.id.phoneExplanationFragment, step())
        // Skipping an explanation also skips its prompt, so two skips reach the end of the flow.
        click(R.id.buttonActionSkip)
        ended()
    }

    @Test
    fun donationSuccessGoesOnAndAManufacturerPurchaseEndsOnItsReceipt() {
        app.signIn()
        open("IS_DONATION" to true)
        click(R.id.btnContinue)
        assertEquals(DiscoverAction.PURCHASE_COMPLETE, ended().getSerializableExtra("ACTION"))
        // A second open with the manufacturer extra builds a new screen. nextActivity is called on
        // its view model directly, and the end must carry the receipt id that open always sets.
        open("IS_MANUFACTURE" to true)
        screen.viewModel.nextActivity()
        shadowOf(Looper.getMainLooper()).idle()
        ended().let {
            assertEquals(DiscoverAction.MNU_PURCHASE_COMPLETE, it.getSerializableExtra("ACTION"))
            assertEquals("r1", it.getStringExtra("RECEIPT_ID"))
        }
    }
}
