package app.util2

/** Holds the experiments the view models consult; one per view model component. */
class ExperimentManager
