package prompt

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** The store's in-app review prompt. */
class PromptManager private constructor(private val reviews: ReviewManager) {
    fun requestFlow(): Task<ReviewInfo> = reviews.requestReviewFlow()

    /** Shows the prompt once [request] has brought a review flow; a failed request shows nothing. */
    fun launchFlow(activity: Activity, request: Task<ReviewInfo>) {
        if (request.isSuccessful) reviews.launchReviewFlow(activity, request.result)
    }

    companion object {
        fun create(context: Context) = PromptManager(ReviewManagerFactory.create(context))
    }
}
