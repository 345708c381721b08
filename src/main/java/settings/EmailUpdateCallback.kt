package settings

/** Told by the edit screen when the e-mail change it asked for is done. */
interface EmailUpdateCallback
