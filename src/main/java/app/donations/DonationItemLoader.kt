/*
 * Fetches one item by id for the current user and keeps it as the view model's donation.
 */
package app.donations

import com.app.tgtg.activities.donations.DonationViewModel
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.response.Item

class DonationItemLoader(
	private val model: DonationViewModel,
	private val itemId: String,
) {
	suspend fun load(): Result<Item> {
		// A missing user id is sent as an empty string; on failure the Result passes through
		// unchanged and the earlier donation stays.
		return model.apiService.getItem(
			itemId,
			ItemRequest(userId = model.userRepository.getUserData().userId.orEmpty()),
		)
			.onSuccess { item -> model.donation = item }
	}
}
