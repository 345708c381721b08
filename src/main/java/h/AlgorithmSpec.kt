/*
 * Declares one method, value, whose result is untyped and may be null.
 */
package h

interface AlgorithmSpec {
    fun value(): Any?
}
