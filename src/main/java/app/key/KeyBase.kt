/*
 * An empty abstract base with no members for key types.
 */
package app.key

abstract class KeyBase
