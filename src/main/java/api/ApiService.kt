/*
 * Declares the app's backend HTTP contract as a Retrofit interface, from which Retrofit generates
 * an implementation that builds each request, sends it and decodes the reply. Every method is a
 * suspend call mapped to one endpoint; all but one are POSTs to paths resolved against the base
 * URL set where the service is built, and the one GET uses an absolute URL that replaces that
 * base. Request objects go out as bodies through whatever converter the Retrofit instance has, and
 * identifiers are put into paths without URL-encoding. Nearly every result is wrapped in Result,
 * which only works if the Retrofit instance has a call adapter that can produce that type. The
 * interface keeps no state, so nothing in it forces an order of calls.
 */
package api

import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.CharityPickupDocumentResponse
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.response.RemoveHiddenStoreResponse
import com.app.tgtg.model.remote.hiddenstores.response.UnlockHiddenStoreResponse
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.PriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.RecommendationsListRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerTooltipMarkAsSeenRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PriceSpecifications
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.RefundResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.RedeemOrderRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import com.app.tgtg.model.remote.user.requests.UserReferralUpdateAcceptanceStateRequest
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.EmailStatusResponse
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.user.response.MePageResponse
import com.app.tgtg.model.remote.user.response.MoneySavedResponse
import com.app.tgtg.model.remote.user.response.PushNotificationSettingsRequestResponse
import com.app.tgtg.model.remote.user.response.StartupResponse
import com.app.tgtg.model.remote.user.response.UserAddressValidationResponse
import com.app.tgtg.model.remote.user.response.UserReferralResponse
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse


import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface ApiService {

    // **********
    // * Orders *
    // **********

    @POST("api/order/v7/create/{itemId}")
    suspend fun createOrder(
        @Path("itemId", encoded = true) itemId: String,
        @Body createOrder: CreateOrderRequest
    ): Result<CreateOrderResponse>

    /**
     * Uses the same CancelOrderRequest body as cancelOrder below; only the last path segment and
     * the decoded response type differ, so picking the wrong method changes the endpoint even
     * though the code still compiles.
     */
    @POST("api/order/v7/{orderId}/abort")
    suspend fun abortOrder(
        @Path("orderId", encoded = true) orderId: String,
        @Body cancelOrderRequest: CancelOrderRequest
    ): Result<AbortOrderResponse>

    /**
     * Same path shape as abortOrder, for example orderId "123" gives api/order/v7/123/cancel, and
     * the reply is decoded as CancelOrderResponse.
     */
    @POST("api/order/v7/{orderId}/cancel")
    suspend fun cancelOrder(
        @Path("orderId", encoded = true) orderId: String,
        @Body cancelOrderRequest: CancelOrderRequest
    ): Result<CancelOrderResponse>

    /**
     * Uses the same request and response types as the monthly listing, but the path ends in
     * inactive instead of the bare collection path.
     */
    @POST("api/order/v7/inactive")
    suspend fun listInactiveOrders(@Body request: ListOrdersRequest): Result<OrderListResult>

    /**
     * Takes its own ListActiveOrdersRequest body and decodes to the same OrderListResult type as
     * the inactive listing, so both lists can go through one handler.
     */
    @POST("api/order/v7/active")
    suspend fun listActiveOrders(@Body request: ListActiveOrdersRequest): Result<OrderListResult>

    /**
     * The trailing slash is kept when the path is resolved against the base URL. The body type is
     * the same as for listInactiveOrders, but the reply is decoded as OrderListMonthlyResult.
     */
    @POST("api/order/v7/")
    suspend fun listMonthlyOrders(@Body request: ListOrdersRequest): Result<OrderListMonthlyResult>

    @POST("api/order/v7/{orderId}")
    suspend fun getOrder(
        @Path("orderId", encoded = true) orderId: String
    ): Result<OrderResult>

    /**
     * Returns the same PaymentResponse type as getPayment and addAdditionalAuthorization, so the
     * state after paying, after extra authorization and after a later payment lookup can all be
     * read the same way.
     */
    @POST("api/order/v7/{orderId}/pay")
    suspend fun payOrder(
        @Path("orderId", encoded = true) orderId: String,
        @Body createPayment: CreatePaymentRequest
    ): Result<PaymentResponse>

    @POST("api/order/v7/{orderId}/rate")
    suspend fun rateOrder(
        @Path("orderId", encoded = true) orderId: String,
        @Body orderRating: OrderRatingItem
    ): Result<ResponseBody>

    // *********
    // * Items *
    // *********

    @POST("api/item/v8/")
    suspend fun listItems(@Body request: ListItemRequest): Result<ListItemResponse>

    /**
     * Takes the same ListItemRequest as listItems, but the converter must parse the body as a bare
     * integer rather than a list object.
     */
    @POST("api/item/v8/count/")
    suspend fun countItems(@Body request: ListItemRequest): Result<Int>

    @POST("api/item/v8/{itemId}")
    suspend fun getItem(
        @Path("itemId", encoded = true) itemId: String?,
        @Body request: ItemRequest,
    ): Result<Item>

    /**
     * Same path rules as getItem, with the item id as a path segment and a separate
     * PriceCalculationsRequest body that is decoded into PriceSpecifications.
     */
    @POST("api/item/v8/{itemId}/getPriceSpecifications")
    suspend fun getItemPriceSpecifications(
        @Path("itemId", encoded = true) itemId: String?,
        @Body request: PriceCalculationsRequest,
    ): Result<PriceSpecifications>

    // *************
    // * Recs lists *
    // *************

    @POST("api/item/v8/recommendations")
    suspend fun listRecommendations(@Body request: RecommendationsListRequest): Result<ListItemResponse>

    // *********
    // * Payments *
    // *********

    @POST("api/payment/v3/{paymentId}/additionalAuthorization")
    suspend fun addAdditionalAuthorization(
        @Path("paymentId", encoded = true) paymentId: String,
        @Body extraAuth: AdditionalAuthRequest
    ): Result<PaymentResponse>

    @POST("api/payment/v3/{paymentId}")
    suspend fun getPayment(
        @Path("paymentId", encoded = true) paymentId: String
    ): Result<PaymentResponse>

    /**
     * Same empty-body, path-only request shape as getPayment, but the reply is decoded as
     * BiometricsResponse.
     */
    @POST("api/payment/v3/{paymentId}/biometrics")
    suspend fun getPaymentBiometrics(
        @Path("paymentId", encoded = true) paymentId: String
    ): Result<BiometricsResponse>

    /**
     * Unlike most other calls, the card to delete is identified inside the DeleteCardRequest body
     * and not in the URL.
     */
    @POST("api/paymentMethod/v1/savedpaymentmethod/delete")
    suspend fun deleteSavedCard(@Body deleteCardRequest: DeleteCardRequest): Result<DeleteCardResponse>

    // *********
    // * Store *
    // *********

    @POST("api/store/v4/{storeId}")
    suspend fun getStore(
        @Path("storeId", encoded = true) storeId: String?,
        @Body request: StoreRequest
    ): Result<StoreInformation>

    // *********
    // * Auth *
    // *********
    @POST("api/auth/v4/authByRequestPollingId")
    suspend fun loginWithPollingId(@Body data: AuthByRequestPollingIdRequest): Result<LoginResponse>

    /**
     * Every login route here decodes to the same LoginResponse type as loginWithPollingId, so one
     * handler can process the result of any of them.
     */
    @POST("api/auth/v4/authByRequestToken")
    suspend fun loginWithRequestToken(@Body data: AuthByRequestTokenRequest): Result<LoginResponse>

    /**
     * Same response type as the other auth calls, with only the request body type differing.
     */
    @POST("api/auth/v4/authByRequestPin")
    suspend fun loginWithRequestPin(@Body data: AuthByRequestPinRequest): Result<LoginResponse>

    /**
     * Takes a DirectWebToAppLoginRequest body and returns the shared LoginResponse type.
     */
    @POST("api/auth/v4/loginByDirectWebToAppLoginToken")
    suspend fun loginByDirectWebToAppToken(@Body data: DirectWebToAppLoginRequest): Result<LoginResponse>

    /**
     * Sign-up through a third party also decodes to LoginResponse, the same type as the login
     * calls.
     */
    @POST("api/auth/v4/signUpByThirdParty")
    suspend fun signUpByThirdParty(@Body date: SignUpByThirdPartyRequest): Result<LoginResponse>

    /**
     * Counterpart of signUpByThirdParty on a separate path, with the same LoginResponse result.
     */
    @POST("api/auth/v4/loginByThirdParty")
    suspend fun loginByThirdParty(@Body data: LoginByThirdPartyRequest): Result<LoginResponse>

    /**
     * Unlike the token, pin and third-party routes, this one returns its own
     * EmailAuthenticateResponse and not LoginResponse.
     */
    @POST("api/auth/v4/authByEmail")
    suspend fun authenticateByEmail(@Body data: EmailAuthenticateRequest): Result<EmailAuthenticateResponse>

    /**
     * Returns EmailSignupResponse, not LoginResponse, so its reply must be handled separately from
     * the login flows.
     */
    @POST("api/auth/v4/signUpByEmail")
    suspend fun signUpByEmail(@Body data: SignUpByEmailRequest): Result<EmailSignupResponse>

    /**
     * This is the only method without a return type. As a Retrofit suspend function returning
     * Unit, the reply body is discarded, the result is not wrapped in Result, and a failure
     * reaches the caller as a thrown exception.
     */
    @POST("api/auth/v4/logout")
    suspend fun logout()

    // ********
    // * User *
    // ********
    @POST("api/user/v2/")
    suspend fun getUser(): Result<UserData>

    /**
     * An empty-body POST like getUser, decoded as MePageResponse.
     */
    @POST("api/user/v2/mePage")
    suspend fun getMePage(): Result<MePageResponse>

    /**
     * The same UserData type is both the request body and the decoded reply.
     */
    @POST("api/user/v2/update")
    suspend fun updateUser(@Body data: UserData): Result<UserData>

    /**
     * No request body is sent; the decoded type is the same one that
     * updatePushNotificationSettings takes and returns.
     */
    @POST("api/user/v2/getPushNotificationSettings")
    suspend fun getPushNotificationSettings(): Result<PushNotificationSettingsRequestResponse>

    /**
     * Request and response share one type, so a value read with the getter can be changed and sent
     * back as is.
     */
    @POST("api/user/v2/updatePushNotificationSettings")
    suspend fun updatePushNotificationSettings(@Body data: PushNotificationSettingsRequestResponse): Result<PushNotificationSettingsRequestResponse>

    /**
     * The EmailChangeRequest body carries the new address, and the reply is returned as a raw,
     * fully buffered ResponseBody.
     */
    @POST("api/user/v2/emailChangeRequest")
    suspend fun requestEmailChange(@Body new_email: EmailChangeRequest): Result<ResponseBody>

    /**
     * The token is put into the path unencoded, so a token such as "a/b" becomes
     * api/user/v2/confirmEmail/a/b and changes the number of path segments. Callers must pass a
     * token that is already safe for a URL path.
     */
    @POST("api/user/v2/confirmEmail/{token}")
    suspend fun confirmEmail(@Path("token", encoded = true) token: String): Result<ResponseBody>

    /**
     * An empty-body POST decoded as EmailStatusResponse.
     */
    @POST("api/user/v2/getEmailStatus")
    suspend fun getEmailStatus(): Result<EmailStatusResponse>

    /**
     * The reply is left as a raw ResponseBody and is not decoded into a model.
     */
    @POST("api/user/v2/resendWelcomeEmail")
    suspend fun resendWelcomeEmail(@Body resendWelcomeEmailRequest: ResendWelcomeEmailRequest): Result<ResponseBody>

    /// **** Payment Methods ****

    @POST("api/paymentMethod/v1/")
    suspend fun listPaymentMethods(@Body data: PaymentMethodsRequest): Result<PaymentMethodsResponse>

    /**
     * Uses the same PaymentMethodsRequest and PaymentMethodsResponse as listPaymentMethods, with
     * the item id added to the path. A null itemId is rejected by Retrofit before sending.
     */
    @POST("api/paymentMethod/v1/item/{itemId}")
    suspend fun listPaymentMethodsForItem(
        @Path("itemId", encoded = true) itemId: String?,
        @Body data: PaymentMethodsRequest
    ): Result<PaymentMethodsResponse>

    // ************
    // *   App   *
    // ************
    @Headers("withoutAuthorization: true")
    @POST("api/app/v1/app_settings")
    suspend fun getAppSettings(): Result<AppSettings>

    /**
     * Unlike getAppSettings just above, this call has no withoutAuthorization header.
     */
    @POST("api/app/v1/user_settings")
    suspend fun getUserSettings(): Result<UserSettings>

    /**
     * An empty-body POST decoded as StartupResponse.
     */
    @POST("api/app/v1/onStartup")
    suspend fun getStartupInfo(): Result<StartupResponse>

    /**
     * The PushToken body is sent, and the reply is kept as a raw buffered body.
     */
    @POST("api/app/v1/savePushToken")
    suspend fun savePushToken(@Body pushToken: PushToken) : Result<ResponseBody>

    // *************
    // * Vouchers *
    // *************

    @POST("api/voucher/v3/")
    suspend fun listVouchers(@Body request: VoucherListRequest): Result<VoucherList>

    /**
     * The voucher is identified inside the request body, not in the path as in the two voucher
     * calls below.
     */
    @POST("api/voucher/v3/add")
    suspend fun addVoucher(
        @Body request: AddVoucherRequest
    ): Result<AddVoucherResponse>

    /**
     * The voucher id goes into the path and a VoucherDetailRequest is sent as the body. A null id
     * is rejected by Retrofit before any request is made.
     */
    @POST("api/voucher/v3/{voucherId}")
    suspend fun getVoucherDetails(
        @Path("voucherId", encoded = true) voucherId: String?,
        @Body request: VoucherDetailRequest,
    ): Result<VoucherDetails>

    /**
     * Adds a storeFilterList segment after the voucher id, with the same path-encoding and null
     * rules as getVoucherDetails.
     */
    @POST("api/voucher/v3/{voucherId}/storeFilterList")
    suspend fun listVoucherStoreFilters(
        @Path("voucherId", encoded = true) voucherId: String?,
        @Body request: VoucherFilterRequest,
    ): Result<VoucherFilterResponse>

    // *************
    // * Location  *
    // *************

    @POST("api/map/v1/listAllBusinessLocationPicker")
    suspend fun listBusinessLocations(): Result<StoreLocationListResult>

    // *************
    // *** Order ***
    // *************

    @POST("api/order/v7/{receiptId}/sendOrderConfirmedEmail")
    suspend fun sendOrderConfirmedEmail(
        @Path("receiptId", encoded = true) receiptId: String?,
        @Body data: OrderConfirmedEmailRequest
    ): Result<ResponseBody>

    /**
     * Same path pattern as the other order actions, with the decision carried in the
     * WouldBuyAgainRequest body.
     */
    @POST("api/order/v7/{orderId}/wouldBuyAgain")
    suspend fun markWouldBuyAgain(
        @Path("orderId", encoded = true) orderId: String,
        @Body wouldBuyAgainRequest: WouldBuyAgainRequest
    ): Result<ResponseBody>

    // **************
    // * Favourites *
    // **************

    @POST("api/user/favorite/v1/{itemId}/update")
    suspend fun updateFavorite(
        @Path("itemId", encoded = true) itemId: String?,
        @Body data: SetFavoriteRequest
    ): Result<ResponseBody>

    // **************
    // * Favourites widget *
    // **************

    @POST("api/widget/v1/getfavorites")
    suspend fun listFavouriteWidgets(@Body data: FavouriteWidgetRequest): Result<FavouriteWidgetResponse>

    // *********
    // * Redeem *
    // *********

    @POST("api/order/v7/{orderId}/status")
    suspend fun getOrderStatus(@Path("orderId", encoded = true) orderId: String): Result<OrderInfo>

    /**
     * Reply decoded as RedeemResponse; same unencoded orderId path rule as the other order calls.
     */
    @POST("api/order/v7/{orderId}/redeem")
    suspend fun redeemOrder(
        @Path("orderId", encoded = true) orderId: String,
        @Body redeemOrderRequest: RedeemOrderRequest
    ): Result<RedeemResponse>

    /**
     * The UserAddress is sent as the request body for the order named in the path, and the reply
     * is decoded as UserAddressValidationResponse.
     */
    @POST("api/order/v7/{orderId}/validateAndSetAddress")
    suspend fun validateOrderAddress(
        @Path("orderId", encoded = true) orderId: String,
        @Body userAddress: UserAddress
    ): Result<UserAddressValidationResponse>

    // *********
    // * Impact *
    // *********

    @POST("api/impact/v1/{USER_ID}/moneySaved")
    suspend fun getMoneySaved(@Path("USER_ID", encoded = true) userId: String?): Result<MoneySavedResponse>

    @POST("api/impact/v1/{userId}/co2eSaved")
    suspend fun getCo2eSaved(@Path("userId", encoded = true) userId: String?): Result<Co2eSavedResponse>

    // *********
    // * Discover *
    // *********
    @POST("api/discover/v1/")
    suspend fun discoverAllBuckets(@Body data: DiscoverAllBucketsRequest): Result<DiscoverAllBucketsResponse>

    /**
     * Fetches one bucket with its own request and response types, separate from
     * discoverAllBuckets.
     */
    @POST("api/discover/v1/bucket")
    suspend fun discoverSingleBucket(@Body data: DiscoverSingleBucketRequest): Result<DiscoverSingleBucketResponse>

    // ******
    // * Support *
    // ******
    @POST("api/support/v2/consumer/{supportRequestId}/confirm")
    suspend fun confirmSupportRequest(@Path("supportRequestId", encoded = true) supportRequestId: String?): Result<ResponseBody>

    /**
     * Creates a consumer request and decodes ConsumerSupportResponse. Confirming is a separate
     * call that takes the request id in its path.
     */
    @POST("api/support/v2/consumer/")
    suspend fun createConsumerSupportRequest(@Body request: ConsumerSupportRequest): Result<ConsumerSupportResponse>

    /**
     * Sends a ConsumerRefundChoiceRequest body and decodes the reply as RefundResponse.
     */
    @POST("api/support/v2/consumer/refund/choice")
    suspend fun submitRefundChoice(@Body request: ConsumerRefundChoiceRequest): Result<RefundResponse>

    /**
     * Each MultipartBody.Part in the list is added to the multipart body as given. A null or empty
     * list gives a body with no parts, and OkHttp's multipart builder throws an exception on that
     * before the request is sent.
     */
    @Multipart
    @POST("api/support/v2/uploading/files")
    suspend fun uploadSupportFiles(@Part imageFile: List<MultipartBody.Part>?): Result<SupportPictureUploadResponse>

    /**
     * Business support is on the v1 support path and returns a raw body, while the consumer calls
     * above use v2 with typed replies.
     */
    @POST("api/support/v1/business/")
    suspend fun createBusinessSupportRequest(@Body request: BusinessSupportRequest): Result<ResponseBody>

    // ******
    // * Manufacturer *
    // ******

    @POST("api/manufactureritem/v1/")
    suspend fun listManufacturerItems(@Body data: ManufacturerItemsRequest): Result<ManufacturerItemsResponse>

    /**
     * The ManufacturerTooltipMarkAsSeenRequest body is sent, and only a raw buffered body comes
     * back.
     */
    @POST("api/manufactureritem/v1/markAsSeen")
    suspend fun markManufacturerTooltipAsSeen(@Body data: ManufacturerTooltipMarkAsSeenRequest): Result<ResponseBody>

    // ******
    // * Signup *
    // ******
    @POST("api/selfonboarding/v1/selfonboard")
    suspend fun selfOnboard(@Body selfOnboardRequest: SelfOnboardRequest): Result<ResponseBody>

    /**
     * Updates the referral acceptance state and decodes UserReferralResponse.
     */
    @POST("api/user/v2/updateUserReferralAcceptanceState")
    suspend fun updateReferralAcceptanceState(@Body data: UserReferralUpdateAcceptanceStateRequest): Result<UserReferralResponse>

    // ******
    // * Location *
    // ******
    @POST("api/location/v1/search")
    suspend fun searchLocation(@Body locationRequest: LocationRequest): Result<SearchLocationResponse>

    /**
     * Sends a GeoLocation model directly as the body and decodes a ReverseLookupResponse.
     */
    @POST("api/location/v1/lookup")
    suspend fun reverseLookupLocation(@Body location: GeoLocation): Result<ReverseLookupResponse>

    // ******
    // * Tracking *
    // ******
    @POST("api/tracking/v1/events")
    suspend fun trackEvents(@Body request: TrackingEventsRequest): Result<ResponseBody>

    /**
     * Adds a literal request header withoutAuthorization: true, as getAppSettings does. Retrofit
     * itself does nothing with the header; it only lets other layers of the HTTP client tell these
     * calls apart from the rest.
     */
    @Headers("withoutAuthorization: true")
    @POST("api/tracking/v1/anonymousEvents")
    suspend fun sendAnonymousTrackingEvents(@Body request: ConsentScreenEventRequest): Result<ResponseBody>

    // ******
    // * Charity *
    // ******
    @POST("api/order/v7/{orderId}/markNotCollected")
    suspend fun markOrderNotCollected(@Path("orderId", encoded = true) orderId: String): Result<ResponseBody>

    /**
     * Path-only, empty-body POST that decodes a CharityPickupDocumentResponse.
     */
    @POST("api/order/v7/{orderId}/charityPickupDocumentUrl")
    suspend fun getCharityPickupDocumentUrl(@Path("orderId", encoded = true) orderId: String): Result<CharityPickupDocumentResponse>

    // ******
    // * Environment *
    // ******
    @GET("https://meta.service.example/env/v1/list.json")
    suspend fun getEnvironmentList() : Result<EnvironmentListResult>

    // ******
    // * Hidden Stores *
    // ******
    @POST("api/hiddenstore/v2/remove")
    suspend fun removeHiddenStore(@Body request: RemoveHiddenStoreRequest): Result<RemoveHiddenStoreResponse>

    /**
     * Takes its own UnlockHiddenStoreRequest body and decodes a matching response type, mirroring
     * removeHiddenStore.
     */
    @POST("api/hiddenstore/v2/unlock")
    suspend fun unlockHiddenStore(@Body request: UnlockHiddenStoreRequest): Result<UnlockHiddenStoreResponse>

    // ******
    // * GDPR *
    // ******
    @POST("api/gdpr/v1/{userId}/deleteUser")
    suspend fun deleteUser(
        @Path("userId", encoded = true) userId: String?,
        @Body data: DeleteUserRequest
    ): Result<ResponseBody>

    /**
     * Same path shape as deleteUser, with the user id in the path and an ExportUserRequest body. A
     * null userId is rejected by Retrofit before any request goes out.
     */
    @POST("api/gdpr/v1/{userId}/exportUserData")
    suspend fun exportUserData(
        @Path("userId", encoded = true) userId: String?,
        @Body data: ExportUserRequest
    ): Result<ResponseBody>

    /**
     * Sends UserDemographicsUpdate as the body and returns the reply as a raw, fully buffered
     * body.
     */
    @POST("api/user/demographics/update")
    suspend fun updateDemographics(@Body data: UserDemographicsUpdate): Result<ResponseBody>
}
