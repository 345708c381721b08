package app.ui.listeners

/** A screen whose item list rows report to it. */
interface ItemChangedCallback
