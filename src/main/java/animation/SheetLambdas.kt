package animation

object SheetLambdas {
    /** A released sheet moves on to the next value once dragged past half the distance to it. */
    val positionalThreshold: (Float) -> Float = { totalDistance -> totalDistance * 0.5f }
}
