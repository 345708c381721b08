package com.app.tgtg.model.remote.discover.request

import kotlinx.serialization.Serializable

@Serializable
class DiscoverAllBucketsRequest

@Serializable
class DiscoverSingleBucketRequest
