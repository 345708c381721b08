package jd

import theme.AppColors

/** The app's colours, as the compiled screens name them. */
object a_2 {
    val q = AppColors.background
}
