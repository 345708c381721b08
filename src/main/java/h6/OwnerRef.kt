/*
 * Declares an empty interface; implementers have no members to provide.
 */
package h6

interface OwnerRef
