/*
 * The collection issue a contact-us entry records; it has one value.
 */
package app.contactus

enum class CollectionIssue {
    MISSED_COLLECTION_CONTACT_AGAIN
}
