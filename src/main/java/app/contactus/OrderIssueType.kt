/*
 * The order issue type a contact-us entry can hold; one value.
 */
package app.contactus

enum class OrderIssueType {
    BAD_ORDER_EXPERIENCE
}
