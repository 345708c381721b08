package state

/** Why the location could not be had; as an error's action it does nothing. */
enum class ErrorType : () -> Unit {
    noLocation, locationError;

    override fun invoke() {}
}
