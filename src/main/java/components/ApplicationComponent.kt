package components

/** An application that holds the app's object graph. */
interface ApplicationComponent {
    val component: app.di.ApplicationComponent
}
