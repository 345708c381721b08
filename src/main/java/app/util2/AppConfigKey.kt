package app.util2

/** The keys of the remote configuration the experiments are read from. */
enum class AppConfigKey(val key: String) {
    APP_TRK_MNU_MODULAR_ITEM_VIEW("app_trk_mnu_modular_item_view"),
    APPTRK_KANO_DEMOGRAPHICS_POPUP("apptrk_kano_demographics_popup"),
    APPTRK_KANO_DEMOGRAPHICS_POPUP_EXPANSION("apptrk_kano_demographics_popup_expansion"),
    /** "Enabled_Count" shows the item count on the filters sheet's results button. */
    APP_CM_ITEMSCOUNT("app_cm_itemscount"),
    /** "celeb_screen_with_cta" asks for an app rating on the purchase success screen. */
    APP_TRK_MNU_ABC_23810("app_trk_mnu_abc_23810"),
    /** "surprise_level" shows a delivery item's surprise level in the parcel view. */
    APP_TRK_MNU_SURPRISE_LEVEL("app_trk_mnu_surprise_level"),
}
