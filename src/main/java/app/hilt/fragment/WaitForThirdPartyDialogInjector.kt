package app.hilt.fragment

/** What the object graph injects into WaitForThirdPartyDialog: nothing. */
interface WaitForThirdPartyDialogInjector
