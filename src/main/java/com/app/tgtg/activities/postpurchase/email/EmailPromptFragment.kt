/*
 * Shows the post-purchase prompt for an email address. It works with an activity-scoped
 * PostPurchaseViewModel that outlives this screen. Save sets emailLinkSent on that model and Not
 * Now calls cleanUp; both then navigate up. A text watcher re-checks the field against an address
 * pattern on every edit and switches Save between its enabled and disabled look. The reveal runs
 * in a fixed order: the title fades in first, then the field, buttons and hint appear, and only
 * then can the field take focus.
 */
package com.app.tgtg.activities.postpurchase.email

import ad.EntryUser
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.postpurchase.PostPurchaseViewModel
import app.databinding.EmailPromptBinding
import app.util2.AnimatorCallbacks
import app.util2.TextChangedWatcher
import android.view.View.OnClickListener

class EmailPromptFragment : BaseFragment(6) {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called in that window.
     */
    private var binding: EmailPromptBinding? = null
    private val emailPromptViewModel by viewModels<EmailPromptViewModel>()
    /**
     * Shared with the host activity, so flags written here are still there after navigateUp
     * removes this fragment.
     */
    private val postPurchaseViewModel by activityViewModels<PostPurchaseViewModel>()
    /**
     * Cleared with the view in onDestroyView, so each new view's field gets the watcher once.
     */
    private var textWatcherAttached = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailPromptBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        textWatcherAttached = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getParcelable<EntryUser>("entryUser")

        // The click, editor and animation lambdas capture this instance rather than reading the
        // field again later.
        val currentBinding = binding!!

        binding!!.textviewPostpurchaseTitle.text = getString(R.string.postpurchase_email_promt_title)
        binding!!.textviewEmailHint.text = getString(R.string.postpurchase_email_promt_hint)
        binding!!.buttonActionNotNow.text = getString(R.string.postpurchase_email_promt_skip_button)

        currentBinding.buttonActionSave.setOnClickListener(OnClickListener {
            // Clicks that arrive after the fragment has left its host are ignored, since
            // findNavController needs an attached fragment.
            if (isAdded) {
                // Set on the shared model before leaving, so whatever runs after this screen can
                // still read it.
                postPurchaseViewModel.emailLinkSent = true
                findNavController().navigateUp()
            }
        })

        currentBinding.buttonActionNotNow.setOnClickListener(OnClickListener {
            if (isAdded) {
                // Skipping clears the shared model's state before leaving, unlike Save, which only
                // sets a flag.
                postPurchaseViewModel.cleanUp()
                findNavController().navigateUp()
            }
        })

        // Next, Done or a hardware Enter runs the Save handler for a matching address. Returning true
        // consumes the action so the keyboard does nothing further with it.
        currentBinding.txtEmail.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // performClick runs the click listener even when isClickable is false, so this
                // match check is what keeps a non-matching address from taking the Save path.
                if (emailProvided()) currentBinding.buttonActionSave.performClick()
                return@OnEditorActionListener true
            }
            false
        })

        if (!textWatcherAttached) {
            textWatcherAttached = true
            currentBinding.txtEmail.addTextChangedListener(TextChangedWatcher {
                if (emailProvided()) {
                    binding!!.buttonActionSave.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_white)
                    binding!!.buttonActionSave.isClickable = true
                    binding!!.buttonActionSave.setText(R.string.save)
                } else {
                    binding!!.buttonActionSave.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_white_disabled)
                    binding!!.buttonActionSave.isClickable = false
                    binding!!.buttonActionSave.setText(R.string.postpurchase_email_promt_hint)
                }
            })
        }

        // The field stays unfocusable until its reveal animation ends and turns focus back on, so
        // the keyboard cannot open onto a field that is still at alpha 0.
        currentBinding.txtEmail.isFocusable = false
        prepareAnimation()
    }

    /**
     * Sets every animated view to its starting state, then chains two steps: a one-second fade of
     * the title, and two sets that begin 500 ms after the title ends.
     */
    private fun prepareAnimation() {
        val currentBinding = binding!!
        currentBinding.textviewPostpurchaseTitle.alpha = 0f
        currentBinding.buttonActionSave.alpha = 0f
        currentBinding.buttonActionNotNow.alpha = 0f
        // The field starts at 20% of its width and grows back to full size when it is revealed.
        currentBinding.txtEmail.scaleX = 0.2f
        currentBinding.txtEmail.alpha = 0f
        currentBinding.textviewEmailHint.alpha = 0f

        // The title's callbacks start the field's set, which gets callbacks of its own: the title's
        // onEnd is cleared once it has run.
        val callbacks = AnimatorCallbacks()
        // ViewPropertyAnimator is shared per view, so the listener set on it later replaces any
        // listener already attached to the title's animator.
        val animator: ViewPropertyAnimator =
            currentBinding.textviewPostpurchaseTitle.animate().alpha(1f).setDuration(1000L)
        // Once the title has faded in, reveal the email field and the buttons
        callbacks.onEnd = {
            currentBinding.txtEmail.setSelection(currentBinding.txtEmail.text!!.length)

            AnimatorSet().apply {
                interpolator = DecelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(currentBinding.txtEmail, "scaleX", 0.2f, 1f),
                    ObjectAnimator.ofFloat(currentBinding.txtEmail, "alpha", 0f, 1f)
                )
                // Runs when the scale and fade end: the field becomes focusable and requests
                // focus, which can bring up the keyboard.
                addListener(AnimatorCallbacks(onEnd = {
                    currentBinding.txtEmail.isFocusable = true
                    currentBinding.txtEmail.isFocusableInTouchMode = true
                    currentBinding.txtEmail.requestFocus()
                }))
            }.let {
                // The delay counts from the title's end, so the field starts about 1.5 s after
                // prepareAnimation. It finishes about 300 ms later with the default ObjectAnimator
                // duration.
                it.startDelay = 500
                it.start()
            }

            AnimatorSet().apply {
                interpolator = DecelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(
                        currentBinding.buttonActionSave,
                        View.ALPHA,
                        0f,
                        1f
                    ),
                    ObjectAnimator.ofFloat(
                        currentBinding.buttonActionNotNow,
                        View.ALPHA,
                        0f,
                        1f
                    ),
                    ObjectAnimator.ofFloat(
                        currentBinding.textviewEmailHint,
                        View.ALPHA,
                        0f,
                        1f
                    )
                )
            }.let {
                // Same delay as the field's set, so the buttons and hint fade in together with the
                // field.
                it.startDelay = 500
                it.start()
            }
        }
        // Starting the title animation is what triggers everything in onEnd; without this call the
        // field and buttons would stay invisible.
        animator.setListener(callbacks).start()
    }

    private fun emailProvided(): Boolean {
        return binding!!.txtEmail.text!!.matches(Regex("^[A-Za-z0-9+_.-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}\$"))
    }
}
