package app.ui.card

/** The app's cards are the library's card view. */
typealias BaseCardView = androidx.cardview.widget.CardView
