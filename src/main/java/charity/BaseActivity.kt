package charity

import appupdate.InAppUpdateActivity

/** The base of the screens with nothing injected but their view models; [variant] names the screen. */
abstract class BaseActivity(val variant: Int) : InAppUpdateActivity()
