// Stand-in for Compose UI's internal modifier leaf, which app/ui/SelectorLambda.kt tells apart.
package modifier

/** A modifier with no modifiers inside it. */
interface ModifierLeaf
