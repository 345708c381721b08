/*
 * Picks which side IntrinsicMeasurableImpl reads from an intrinsic: Width or Height.
 */
package o1

enum class DimensionMode {
    Width,
    Height
}
