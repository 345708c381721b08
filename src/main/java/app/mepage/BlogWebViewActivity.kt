package app.mepage

import androidx.appcompat.app.AppCompatActivity

/** The blog, at the extra [URL_TO_OPEN]; only opened so far. */
class BlogWebViewActivity : AppCompatActivity() {
    companion object {
        const val URL_TO_OPEN = "URL_TO_OPEN"
    }
}
