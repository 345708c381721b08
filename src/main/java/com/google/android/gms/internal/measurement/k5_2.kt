package com.google.android.gms.internal.measurement

import java.nio.charset.Charset

object k5_2 {
    /** Strings in messages are UTF-8. */
    @JvmField
    val a: Charset = Charsets.UTF_8
}
