package consent

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import consentmodel.ConsentIntegration

/** A section's description on the consent detail page. */
class ConsentDescriptionView(context: Context) : AppCompatTextView(context) {
    fun setContent(textRes: Int) = setText(textRes)
}

/** A line of a consent detail section: an item title or a definition. */
class ConsentTextView(context: Context) : AppCompatTextView(context) {
    fun setTitle(textRes: Int) = setText(textRes)

    fun setContent(content: CharSequence) {
        text = content
    }
}

/** A third-party service a consent section covers. */
class ConsentIntegrationView(context: Context) : AppCompatTextView(context) {
    fun setContent(integration: ConsentIntegration) {
        text = integration.name
    }
}
