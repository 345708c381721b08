/*
 * Serializable, mutable state of a contact-us request; each field starts null or false until set.
 */
package app.contactus

import java.io.Serializable

class ContactUsEntry : Serializable {
    var orderId: String? = null
    var isOrderSelected: Boolean = false
    var party: ContactUsParty? = null
    var issueType: OrderIssueType? = null
    var isOrderIssue: Boolean = false
    var collectionIssue: CollectionIssue? = null
    var openedFrom: String? = null
}
