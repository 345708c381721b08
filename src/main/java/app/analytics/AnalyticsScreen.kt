/*
 * Names every event the tracking manager can send. The manager routes each event by the prefix of
 * the constant's name, so the prefix decides which destinations receive it.
 */
package app.analytics

/**
 * Events and screens reported to the analytics destinations. Each constant carries the event name
 * that is sent, which is the constant's name in lower case ("SCREEN_MENU" sends "screen_menu").
 */
enum class AnalyticsScreen(val eventName: String) {
    /**
     * ACTION_ constants match neither routing prefix, so they go to Firebase alone.
     */
    ACTION_ADD_TO_FAVORITES("action_add_to_favorites"),
    ACTION_C2B_REFERRAL_CARD_CLICKED("action_c2b_referral_card_clicked"),
    ACTION_CLOSE_NPS("action_close_nps"),
    ACTION_DISCOVER_CARD_DISMISSED("action_discover_card_dismissed"),
    ACTION_HIDE_LOYALTY("action_hide_loyalty"),
    ACTION_INVITE_FRIENDS("action_invite_friends"),
    ACTION_LIST_SORTBY_TAPPED("action_list_sortby_tapped"),
    ACTION_TRACKING_OPTIN("action_tracking_optin"),
    /**
     * This starts with BRAZE_, so it goes only to Braze; the CORE inside the name does not make it
     * a core event.
     */
    BRAZE_CORE_PURCHASE_CANCELLED("braze_core_purchase_cancelled"),
    BRAZE_MAP_SCREEN_SHOWN("braze_map_screen_shown"),
    /**
     * CORE_ events go to Firebase, Braze and Facebook app events alike.
     */
    CORE_APP_READY("core_app_ready"),
    CORE_AVAILABLE_PRODUCT_PRESENTED("core_available_product_presented"),
    CORE_UNAVAILABLE_PRODUCT_PRESENTED("core_unavailable_product_presented"),
    /**
     * DEBUG_ events, like every other unprefixed group, reach only Firebase.
     */
    DEBUG_CLASS_CAST_EXCEPTION("debug_class_cast_exception"),
    DEBUG_DISCOVER_SLOW_LOADING("debug_discover_slow_loading"),
    DEBUG_SYSTEM_LOG_OUT("debug_system_log_out"),
    DEEPLINK_OPENED("deeplink_opened"),
    OTHER_PURCHASE_CANCELLED("other_purchase_cancelled"),
    SCREEN_DEMOGRAPHICS("screen_demographics"),
    SCREEN_FAVORITES("screen_favorites"),
    SCREEN_FILTER("screen_filter"),
    SCREEN_HELPCENTER("screen_helpcenter"),
    SCREEN_HOW_IT_WORKS("screen_how_it_works"),
    SCREEN_ITEM("screen_item"),
    SCREEN_LOGIN_CODE_ATTEMPT_ERROR("screen_login_code_attempt_error"),
    SCREEN_LOGIN_EMAIL_ATTEMPT_ERROR("screen_login_email_attempt_error"),
    SCREEN_MAP("screen_map"),
    SCREEN_MENU("screen_menu"),
    SCREEN_NEED_TO_KNOW("screen_need_to_know"),
    SCREEN_NPS_SURVEY("screen_nps_survey"),
    SCREEN_ORDER("screen_order"),
    SCREEN_ORDER_CHANGED_ALERT("screen_order_changed_alert"),
    SCREEN_PHONE_NUMBER("screen_phone_number"),
    /**
     * Routing reads the constant name, not eventName. Renaming a TEMP_ constant to CORE_ would
     * therefore add destinations, even if its sent name stayed the same.
     */
    TEMP_ACTION_ACCT_DETAILS_FIELD_SAVE("temp_action_acct_details_field_save"),
    TEMP_ACTION_CLICK_FAQ_LINK("temp_action_click_faq_link"),
    TEMP_ACTION_FLASH_SALES_QUESTION("temp_action_flash_sales_question"),
    TEMP_ACTION_SEE_ITEM_FAQ("temp_action_see_item_faq"),
    TEMP_ACTION_SOLD_OUT("temp_action_sold_out"),
    TEMP_ACTION_UNFOLD_ITEM_FAQ("temp_action_unfold_item_faq"),
    TEMP_SCREEN_CELEBRATION_WITH_RECOMMENDATION("temp_screen_celebration_with_recommendation"),
    TEMP_SCREEN_COMPLETE_PROFILE_PROMPT("temp_screen_complete_profile_prompt");
}
