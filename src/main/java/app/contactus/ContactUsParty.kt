/*
 * Which party a contact-us entry concerns; only CONSUMER exists.
 */
package app.contactus

enum class ContactUsParty {
    CONSUMER
}
