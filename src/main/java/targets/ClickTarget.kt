package targets

/** The screen states an error view acts on (app.state), under the names the click handler imports. */
typealias ClickTarget = app.state.ClickTarget
typealias ClickTargetK = app.state.ClickTargetK
typealias ClickTargetM = app.state.ClickTargetM
typealias ClickTargetN = app.state.ClickTargetN
typealias ClickTargetO = app.state.ClickTargetO
typealias ClickTargetP = app.state.ClickTargetP
typealias ErrorState = app.state.ErrorState
typealias GenericError = app.state.GenericError
