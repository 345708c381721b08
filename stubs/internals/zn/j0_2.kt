// Stand-in for a serialization internal whose value app/seltaria/item/SharedLambda.kt (id 13)
// reads; which library class it is could not be told from the code. Only the read field.
package zn

/** A holder of the value [k]. */
class j0_2(val k: Any?)
