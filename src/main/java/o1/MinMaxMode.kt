/*
 * Picks whether IntrinsicMeasurableImpl asks for the min or the max intrinsic size.
 */
package o1

enum class MinMaxMode {
    Min,
    Max
}
