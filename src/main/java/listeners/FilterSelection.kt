package listeners

/** A screen whose fragments pick the browse filters. */
interface FilterSelection
