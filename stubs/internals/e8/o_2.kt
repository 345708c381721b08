// Stand-in for a library helper that app/seltaria/item/SharedLambda.kt's last branch maps an entry's
// value with; which library function it is could not be told from the code, so it hands the value on.
package e8

object o_2 {
    fun m(value: Any?): Any? = value
}
