package app.error

import app.common.ErrorKind

/** A failure that is not the network's, of [kind]. */
class GenericError(val kind: ErrorKind)
