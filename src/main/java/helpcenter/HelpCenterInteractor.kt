package helpcenter

import app.tracking.UserRepository
import app.util2.ExperimentManager

/** What the help centre needs from the user and the experiments. */
class HelpCenterInteractor(
    val userRepository: UserRepository,
    val experimentManager: ExperimentManager,
)
