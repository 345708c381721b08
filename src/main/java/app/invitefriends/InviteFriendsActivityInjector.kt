package app.invitefriends

/** What the object graph injects into InviteFriendsActivity. */
interface InviteFriendsActivityInjector
