package constraints

/** A horizontal edge (start, end, left or right) of a laid-out item, the target of links. */
class HorizontalAnchor

/** A vertical edge (top, bottom or baseline) of a laid-out item, the target of links. */
class VerticalAnchor

/** The horizontal edges of an item and the links made from them. */
class HorizontalAnchors {
    val links = ArrayList<AnchorLink>()
}

/** The vertical edges of an item and the links made from them. */
class VerticalAnchors {
    val links = ArrayList<AnchorLink>()
}

/** Ties [from] to [to] with a margin, and the margin used while the target is gone; orientation 0 is horizontal, 1 vertical. */
class AnchorLink(val margin: Float, val goneMargin: Float, val orientation: Int, val from: Any, val to: Any)
