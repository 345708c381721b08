/*
 * LinearLayout with two unrelated uses, each chosen by its constructor. The first fills a checkout
 * price row with a label and an amount, both styled Body1_Black. The second inflates a store
 * badge, looks up its three required children and fills them from a StoreBadge. It throws when any
 * of those children is missing.
 */
package app.obnedor.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.StoreBadgeBinding
import badges.StoreBadge
import com.app.tgtg.R
import formatting.StringFormatter
import java.text.NumberFormat
import strings.StringConcat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings

class PriceView : LinearLayout {

    constructor(context: Context, label: String, amount: String) : super(context, null, 0) {
        // With a non-null root, View.inflate attaches the layout to this view and returns this
        // view, so the lookups search the whole row.
        val inflater = inflate(context, R.layout.checkout_price_part_view, this)

        val labelView = inflater.findViewById<TextView>(R.id.tvLabel)
        // The text appearance is applied before the text, and it replaces the style the layout
        // gives.
        TextViewCompat.setTextAppearance(labelView, R.style.Body1_Black)
        labelView.text = label

        val amountView = inflater.findViewById<TextView>(R.id.tvAmount)
        TextViewCompat.setTextAppearance(amountView, R.style.Body1_Black)
        amountView.text = amount
    }

    constructor(context: Context, storeBadge: StoreBadge) : super(context) {
        // Inflated without attaching so that rootView is the layout's own root, then added as this
        // view's only child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.store_badge_layout, this, false)
        addView(rootView)

        // Id of the required child currently looked up, reported if it is missing
        var missingId = R.id.imBadgeIcon
        val imBadgeIcon: ImageView? = ViewBindings.findChildViewById(rootView, R.id.imBadgeIcon)
        if (imBadgeIcon != null) {
            missingId = R.id.tvBadgeLabel
            val tvBadgeLabel: TextView? = ViewBindings.findChildViewById(rootView, R.id.tvBadgeLabel)
            if (tvBadgeLabel != null) {
                missingId = R.id.tvCategoryTitle
                val tvCategoryTitle: TextView? = ViewBindings.findChildViewById(rootView, R.id.tvCategoryTitle)
                if (tvCategoryTitle != null) {
                    // The badge layout's root is assumed to be a ConstraintLayout; any other root
                    // type throws ClassCastException.
                    val storeBadgeLayout: ConstraintLayout = rootView as ConstraintLayout

                    val storeBadge2 = StoreBadgeBinding(imBadgeIcon, tvBadgeLabel, tvCategoryTitle)

                    storeBadge2.imBadgeIcon.setImageResource(storeBadge.iconRes())
                    storeBadge2.tvBadgeLabel.text = storeBadge.label(context)

                    val titleTemplate = resources.getString(storeBadge.title)
                    // The value is formatted with the default locale before it is passed with "+"
                    // to StringConcat.concat; for example, 1500 becomes "1,500" in a US locale.
                    val formatArgs = arrayOf<Any?>(StringConcat.concat(NumberFormat.getInstance().format(storeBadge.value), "+"))
                    StringFormatter.formatInto(formatArgs, 1, titleTemplate, "format(format, *args)", storeBadge2.tvCategoryTitle)
                    return
                }
            }
        }
        // Reached only when a lookup fails, and it names the first missing id; for example, if the
        // icon is found but the label is not, the message names tvBadgeLabel.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
