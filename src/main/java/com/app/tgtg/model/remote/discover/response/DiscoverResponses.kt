package com.app.tgtg.model.remote.discover.response

import kotlinx.serialization.Serializable

@Serializable
class DiscoverAllBucketsResponse

@Serializable
class DiscoverSingleBucketResponse
