// Stand-in for a Compose UI modifier element that DemographicsQuestionsContent adds to its page
// indicator; Compose keeps the real one internal.
package w0

import androidx.compose.ui.Modifier

/** A modifier element that adds nothing of its own. */
class NoOpModifierElement : Modifier.Element
