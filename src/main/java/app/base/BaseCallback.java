package app.base;

/** The common base of the app's callback interfaces; it declares no members. */
public interface BaseCallback {
}
