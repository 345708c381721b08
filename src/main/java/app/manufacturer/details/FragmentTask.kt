/*
 * Runnable acting on a ManufacturerFragment by mode: 0 loads the next page, 1 sets an error state
 * whose action dismisses, 2 success, others no-location.
 */
package app.manufacturer.details

import app.state.ErrorState
import app.state.NoLocationState
import app.state.SuccessState
import manufacturer.ManufacturerFragment

class FragmentTask(
    val owner: ManufacturerFragment,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val page = owner.viewModel.page

                if (page > owner.viewModel.maxPage) {
                    owner.viewModel.endReached = true
                }
                // The counter advances before loading, so with page 3 the call loads 3 and leaves
                // page at 4.
                owner.viewModel.page = page + 1
                owner.viewModel.loadPage(page, owner.pagingManufacturerAdapter)
            }

            1 -> owner.setState(ErrorState { owner.dismiss() })
            2 -> owner.setState(SuccessState)
            else -> owner.setState(NoLocationState)
        }
    }
}
