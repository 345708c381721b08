/*
 * Declares an empty interface, so implementers have no members to provide.
 */
package ck

interface CertBuilderResult
