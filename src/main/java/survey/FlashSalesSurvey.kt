package survey

/** The pages of the flash-sales survey, in order. */
enum class SurveyPage { Start, Question, Thanks }

/** How far the user would go for a flash-sales item; [value] is what is tracked. */
enum class DistanceAnswer(val value: String) { Near("near"), Medium("medium"), Far("far") }
