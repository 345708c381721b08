package hc

/** A user's NPS answer for a delivery order: the 0-10 [score], an optional [comment], and the [step] reached. */
class NpsItem(val orderId: String, var score: Int, var comment: String?, var step: NpsStep, var submitted: Boolean = false)

/** The survey's steps, with the value tracked for each. */
enum class NpsStep(val value: String) { SCORE("score"), FEEDBACK("feedback") }

/** What the NPS rows report: an answer changed at a position, or the one there submitted. */
interface NpsListener {
    fun submitNps(position: Int)
    fun updateItem(item: NpsItem, position: Int)
}
