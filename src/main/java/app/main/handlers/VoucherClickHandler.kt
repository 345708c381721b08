package app.main.handlers

import com.app.tgtg.activities.main.MainActivity

/** The main screen's voucher banner: a tap opens the voucher it shows. */
class VoucherClickHandler(val activity: MainActivity)
