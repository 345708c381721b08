// Stand-ins for serialization internals that app/seltaria/item/SharedLambda.kt's last branch
// maps an entry with; which library classes they are could not be told from the code. Only the called members.
package no

/** An entry holding the value [a]. */
class c_2(val a: Any?)
