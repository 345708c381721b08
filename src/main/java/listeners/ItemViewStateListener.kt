package listeners

/** A screen showing one item. */
interface ItemViewStateListener
