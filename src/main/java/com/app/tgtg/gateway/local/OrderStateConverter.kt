package com.app.tgtg.gateway.local

import androidx.room.TypeConverter
import com.app.tgtg.model.remote.order.OrderState

/** Stores an order state by its name. */
class OrderStateConverter {
    @TypeConverter
    fun convert(state: OrderState?): String? = state?.name

    @TypeConverter
    fun toState(name: String?): OrderState? = name?.let { OrderState.valueOf(it) }
}
