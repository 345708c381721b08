package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
class Item

@Serializable
class ListItemResponse
