/*
 * Gathers the app's static helpers in one companion object, and an abstract base that draws
 * one-row barcodes and declares the curve methods that createInterpolator's results implement.
 * Protobuf wire-format parsers read from a byte array at an offset. Each one puts its decoded
 * value into a shared DecodeRegisters (intValue, longValue or objectValue) and returns the offset
 * just past what it read, so callers chain them by passing each return value to the next call.
 * Item helpers turn an Item's ItemState, stock count and isLastChange flag into colours, icons and
 * labels. Other helpers cover share results and attachments, an instrument file cache, Coil image
 * loading, map-state bundles, and view, window and Compose work. The companion's mutable fields
 * cache the reflection lookups used by setReorderBarrier.
 */
package app.shared.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.viewpager2.widget.ViewPager2

import com.google.zxing.Writer
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

import androidx.appcompat.app.AppCompatActivity

import collections.ImmutableLists

import androidx.core.content.ContextCompat

import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ItemState
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.google.android.gms.internal.measurement.MessageSchema
import com.google.android.gms.internal.measurement.IntArrayList
import com.google.android.gms.internal.measurement.ProtobufList
import com.google.android.gms.internal.measurement.ViewHelpers
import com.google.android.gms.internal.measurement.Schema
import com.google.android.gms.internal.measurement.UnknownFieldSet
import com.google.android.gms.internal.measurement.DecodeRegisters
import com.google.android.gms.internal.measurement.ByteString
import com.google.android.gms.internal.measurement.InvalidMessageException
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import config.RegionConfig

import constraints.AnchorLink
import constraints.HorizontalAnchor
import constraints.HorizontalAnchors
import constraints.VerticalAnchor
import constraints.VerticalAnchors

import crash.CrashReporter

import crashcore.LogTask

import curves.ConstantCurve
import curves.LinearCurve
import curves.SplineCurve

import errors.ErrorNotifier

import feedback.Reason

import com.facebook.GraphRequest.Callback
import com.facebook.GraphRequest
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.HttpMethod
import com.facebook.GraphRequest.ParcelableResourceWithMimeType

import graphics.CanvasBarriers

import app.util2.DateFormats
import helpers.ImageLoadListener
import helpers.TaskRootLauncher

import coil.request.ImageRequest
import coil.size.Scale

import coil.Coil

import androidx.core.view.WindowInsetsControllerCompat

import logging.AppLog as AppLogger

import com.google.zxing.common.BitMatrix

import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo

import com.google.android.gms.common.internal.safeparcel.SafeParcelable

import payload.EventPayloads

import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.NativeAppCallAttachmentStore.Attachment
import com.facebook.internal.AppCall
import com.facebook.internal.NativeProtocol
import com.facebook.internal.FacebookSignatureValidator

import com.facebook.ppml.receiver.IReceiverService

import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
import remote.ServiceConnectionHolder
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.ServiceResult

import rows.ReasonRow

import app.session.AppPreferences

import com.facebook.share.Sharer

import sharing.ShareResultProcessor

import com.facebook.internal.Utility

import com.facebook.appevents.InternalAppEventsLogger
import support.Utf8Bytes

import theme.AppColors
import theme.AppTypography

import timing.TimeSpan

import coil.transform.CircleCropTransformation

import coil.util.CoilUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The app's shared helpers (item texts, stock, parsing, sharing, images, views); its only subclasses are the fitted curves. */
abstract class SharedUtils : Writer {

    companion object {

        /** Cached reorder-barrier method lookup result. */
        @JvmField
        var reorderBarrierMethod: Method? = null

        /** Cached inorder-barrier method lookup result. */
        @JvmField
        var inorderBarrierMethod: Method? = null

        /** Whether we've attempted to resolve reorder-barrier methods yet. */
        @JvmField
        var barrierLookupDone = false

        @JvmField
        var cachedResult: Boolean? = null

        /**
         * Returns a colour resource for an item. Every closed state (sold out,
         * NOT_ENOUGH_LOCATION, NOT_ENOUGH_TIME) gets the neutral colour. Buyable states get the
         * primary colour, unless isLocal is false and item.isLastChange is true, which gives red.
         * The same isLocal/isLastChange test appears in getItemStatusText and getItemStatusIcon,
         * so the colour, label and icon stay in step.
         */
        @JvmStatic
        fun getItemColorRes(item: Item, isLocal: Boolean): Int {
            return when (item.itemState) {
                ItemState.SOLD_OUT, ItemState.NOT_ENOUGH_LOCATION, ItemState.NOT_ENOUGH_TIME -> R.color.neutral_70
                ItemState.ITEMS_AVAILABLE, ItemState.LOW_STOCK -> {
                    // Example: isLocal false with isLastChange true gives red_40. isLocal true
                    // gives primary_40 whatever isLastChange holds.
                    if (isLocal || !item.isLastChange) {
                        R.color.primary_40
                    } else {
                        R.color.red_40
                    }
                }
            }
        }

        /**
         * Makes a fresh message from the schema, fills it through parseMessageWith up to limit or
         * the endGroup tag, then freezes it. The frozen message is left in registers.objectValue
         * and the offset after it is returned.
         */
        @JvmStatic
        fun parseMessageField(schema: Schema, bytes: ByteArray, pos: Int, limit: Int, endGroup: Int, registers: DecodeRegisters): Int {
            val message = schema.newInstance()
            val position = parseMessageWith(message, schema, bytes, pos, limit, endGroup, registers)
            // makeImmutable runs only after parsing finishes, because the parse writes into the
            // same instance. registers.objectValue is set again here, so callers see the frozen
            // message rather than rely on what parseMessageWith stored.
            schema.makeImmutable(message)
            registers.objectValue = message
            return position
        }

        /**
         * A null context gives "" straight away, without reading the item. Otherwise the item's
         * own name is used, and the localized default name is used when that name is null or
         * empty.
         */
        @JvmStatic
        fun getItemDisplayName(context: Context?, item: Item): String {
            val itemName: String
            if (context == null) {
                AppLogger.log("context null, returning empty name")
                return ""
            }
            if (!item.information.name.isNullOrEmpty()) {
                itemName = item.information.name!!
            } else {
                itemName = context.getString(R.string.item_view_default_item_name)
            }
            return itemName
        }

        /**
         * Reverses zigzag encoding for 64-bit values: even inputs map to non-negative numbers and
         * odd inputs to negative ones. Example: 4 gives (2) xor 0 = 2; 3 gives (1) xor -1 = -2.
         */
        @JvmStatic
        fun decodeZigZag64(value: Long): Long {
            return (value ushr 1) xor -(1L and value)
        }

        /**
         * Builds the status label for an item card. SOLD_OUT tries to add a time of day, both
         * closed states map to fixed badges, and buyable states show either a count or a
         * sales-ending text. The branch for buyable states uses the same isLocal/isLastChange test
         * as getItemColorRes.
         */
        @JvmStatic
        fun getItemStatusText(context: Context, item: Item, isLocal: Boolean): String {
            return when (item.itemState) {
                ItemState.SOLD_OUT -> {
                    val soldOutAt = item.soldOutAt
                    // The time is shown only when soldOutAt is present and DateFormats.formatTime
                    // gives something other than "-". Anything else falls back to the plain
                    // sold-out label.
                    if (!isNullOrEmpty(soldOutAt) && DateFormats.formatTime(context, soldOutAt) != "-") {
                        if (DateFormats.isToday(soldOutAt)) {
                            context.getString(R.string.store_item_sold_out_time_today, DateFormats.formatTime(context, soldOutAt))
                        } else if (DateUtils.isToday(DateFormats.parseMillis(soldOutAt) + DateUtils.DAY_IN_MILLIS)) {
                            context.getString(R.string.store_item_sold_out_time_yesterday, DateFormats.formatTime(context, soldOutAt))
                        } else {
                            context.getString(R.string.store_item_label_sold_out)
                        }
                    } else {
                        context.getString(R.string.store_item_label_sold_out)
                    }
                }
                ItemState.NOT_ENOUGH_LOCATION -> context.getString(R.string.item_state_sales_ended_badge)
                ItemState.NOT_ENOUGH_TIME -> context.getString(R.string.item_state_inactive_today_badge)
                ItemState.ITEMS_AVAILABLE, ItemState.LOW_STOCK -> {
                    if (isLocal || !item.isLastChange) {
                        // Counts above 5 show as "5+", so 5 shows "5" and 6 shows "5+".
                        // getStockText caps at 5 instead, so the two labels differ for exactly 5
                        // items.
                        val items = if (item.itemsAvailable > 5) "5+" else item.itemsAvailable.toString()
                        context.getString(R.string.store_item_items_left_format, items)
                    } else {
                        context.getString(R.string.store_item_sales_ending_soon)
                    }
                }
            }
        }

        /**
         * Stores a parcelable under key inside a nested "map_state" bundle of bundle. The nested
         * bundle is created when absent and written back each time, so earlier keys in it are
         * kept. getMapStateParcelable reads the same layout.
         */
        @JvmStatic
        fun putMapStateParcelable(bundle: Bundle, key: String?, parcelable: Parcelable?) {
            val classLoader = SharedUtils::class.java.classLoader
            ViewHelpers.assertNotNull(classLoader)
            // Both the outer and nested bundles get this class's loader before they are touched,
            // so parcelable classes held in them can be unmarshalled with the app's loader.
            bundle.classLoader = classLoader
            var mapState = bundle.getBundle("map_state")
            if (mapState == null) {
                mapState = Bundle()
            }
            mapState.classLoader = classLoader
            mapState.putParcelable(key, parcelable)
            bundle.putBundle("map_state", mapState)
        }

        /**
         * Chooses a status dot: gray for closed states. Green (ITEMS_AVAILABLE) or yellow
         * (LOW_STOCK) is used when isLocal is true or isLastChange is false; otherwise red.
         * Returns whatever ContextCompat.getDrawable gives for that resource.
         */
        @JvmStatic
        fun getItemStatusIcon(context: Context, item: Item, isLocal: Boolean): Drawable? {
            val statusRes: Int
            when (item.itemState) {
                ItemState.SOLD_OUT, ItemState.NOT_ENOUGH_LOCATION, ItemState.NOT_ENOUGH_TIME -> {
                    statusRes = R.drawable.item_view_status_gray
                }
                ItemState.ITEMS_AVAILABLE ->
                    statusRes = if (isLocal || !item.isLastChange) {
                        R.drawable.item_view_status_green
                    } else {
                        R.drawable.item_view_status_red
                    }
                ItemState.LOW_STOCK ->
                    statusRes = if (isLocal || !item.isLastChange) {
                        R.drawable.item_view_status_yellow
                    } else {
                        R.drawable.item_view_status_red
                    }
            }
            return ContextCompat.getDrawable(context, statusRes)
        }

        /**
         * Parses a run of repeated length-delimited messages that share one tag. The first element
         * is read at pos with no tag before it. Each further element must be preceded by the same
         * tag. Every element is frozen and appended to list in wire order.
         */
        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseRepeatedMessage(schema: Schema, tag: Int, bytes: ByteArray, pos: Int, limit: Int, list: ProtobufList, registers: DecodeRegisters): Int {
            val first = schema.newInstance()
            var position = parseLengthDelimitedMessage(first, schema, bytes, pos, limit, registers)
            schema.makeImmutable(first)
            registers.objectValue = first
            list.add(first)
            // Each turn reads the next tag into registers.intValue. A different tag ends the run,
            // and position is left at that tag's first byte rather than after it, so the caller
            // can read the tag again and dispatch it.
            while (position < limit) {
                val next = readVarint32(bytes, position, registers)
                if (tag != registers.intValue) {
                    break
                }
                val message = schema.newInstance()
                position = parseLengthDelimitedMessage(message, schema, bytes, next, limit, registers)
                schema.makeImmutable(message)
                registers.objectValue = message
                list.add(message)
            }
            return position
        }

        /**
         * Chooses a map stock icon: grey when the item can't be bought or has 0 left, yellow for 1
         * to 4 items, green for 5 or more.
         */
        @JvmStatic
        fun getStockIcon(context: Context, item: Item): Drawable? {
            val iconRes: Int
            if (!isAvailableForPurchase(item) || item.itemsAvailable == 0) {
                iconRes = R.drawable.browse_map_stock_icon_grey
            } else {
                val itemsAvailable = item.itemsAvailable
                iconRes = if (1 <= itemsAvailable && itemsAvailable < 5) {
                    R.drawable.browse_map_stock_icon_yellow
                } else {
                    R.drawable.browse_map_stock_icon_green
                }
            }
            return ContextCompat.getDrawable(context, iconRes)
        }

        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parsePackedVarint32s(
            bytes: ByteArray,
            pos: Int,
            list: ProtobufList,
            registers: DecodeRegisters,
        ): Int {
            // list must be an IntArrayList, or the cast throws ClassCastException.
            val ints = list as IntArrayList
            var position = readVarint32(bytes, pos, registers)
            // The first varint is the packed payload's byte length. end is the absolute offset
            // where the payload stops; each varint inside is decoded and appended until position
            // reaches end.
            val end = registers.intValue + position
            while (position < end) {
                position = readVarint32(bytes, position, registers)
                ints.addInt(registers.intValue)
            }
            // If the last varint runs past end, position overshoots, and the packed field is
            // reported as truncated instead of silently accepted.
            if (position != end) {
                throw InvalidMessageException.truncatedMessage()
            }
            return position
        }

        /**
         * Returns "-" when the item can't be bought or has 0 left, the exact count for 1 to 4, and
         * "5+" from 5 up. Example: 3 gives "3", 5 gives "5+".
         */
        @JvmStatic
        fun getStockText(context: Context, item: Item): String {
            val items: String
            if (!isAvailableForPurchase(item) || item.itemsAvailable == 0) {
                items = "-"
            } else {
                val available = item.itemsAvailable
                if (1 <= available && available < 5) {
                    items = item.itemsAvailable.toString()
                } else {
                    items = "5+"
                }
            }
            return items
        }

        /**
         * Reads a varint length and then that many bytes as a UTF-8 String. A negative length
         * throws; zero returns "" without reading further. The returned offset is start + length.
         */
        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseStringField(bytes: ByteArray, pos: Int, registers: DecodeRegisters): Int {
            val start = readVarint32(bytes, pos, registers)
            val length = registers.intValue
            if (length < 0) {
                throw InvalidMessageException.negativeSize()
            }
            if (length == 0) {
                registers.objectValue = ""
                return start
            }
            // This path uses the Java String constructor, which substitutes malformed UTF-8
            // sequences; parseUtf8String throws on them instead.
            registers.objectValue = String(bytes, start, length, Charsets.UTF_8)
            return start + length
        }

        /**
         * Formats the last day of December of the current year as day/month/year.
         */
        @JvmStatic
        fun getYearEndDateString(): String {
            val instance = Calendar.getInstance()
            instance.set(Calendar.MONTH, 11)
            // MONTH is set before DATE so that getActualMaximum measures December, giving 31.
            instance.set(Calendar.DATE, instance.getActualMaximum(Calendar.DATE))
            val year = instance[Calendar.YEAR]
            val month = instance[Calendar.MONTH]
            // %01d sets a minimum width of 1, so no zero padding happens. The result is day 31 and
            // month 12 joined by slashes before the four-digit year.
            return String.format("%01d", instance[Calendar.DATE]) + "/" + String.format("%01d", month + 1) + "/" + String.format("%01d", year)
        }

        /**
         * Decodes a varint-length-prefixed UTF-8 string into registers.objectValue and throws
         * InvalidMessageException on malformed bytes. Bytes are taken as signed Kotlin Bytes:
         * non-negative means ASCII, and the lead-byte ranges are told apart by comparing against
         * negative thresholds.
         */
        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseUtf8String(
            bytes: ByteArray,
            pos: Int,
            registers: DecodeRegisters,
        ): Int {
            var index = readVarint32(bytes, pos, registers)
            val size = registers.intValue
            if (size < 0) {
                throw InvalidMessageException.negativeSize()
            }
            if (size == 0) {
                registers.objectValue = ""
                return index
            }
            val length = bytes.size
            // A single sign test covers three cases: a negative index, a negative size, and index
            // + size past the array end. Any of these makes the OR of the terms negative.
            if (((length - index - size) or (index or size)) < 0) {
                throw ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", length, index, size))
            }
            val limit = index + size
            // size chars are always enough, since each 1 to 3 byte sequence yields one char and
            // each 4-byte sequence yields two.
            val chars = CharArray(size)
            var charCount = 0
            // Fast path for a leading run of ASCII bytes
            while (index < limit) {
                val byte1 = bytes[index]
                if (byte1 < 0) {
                    break
                }
                index++
                chars[charCount] = byte1.toInt().toChar()
                charCount++
            }
            // After the ASCII run, each turn decodes one sequence by its lead byte. An ASCII byte
            // starts another tight ASCII loop.
            while (index < limit) {
                val byte1 = bytes[index++]
                if (byte1 >= 0) {
                    chars[charCount++] = byte1.toInt().toChar()
                    while (index < limit) {
                        val next = bytes[index]
                        if (next < 0) {
                            break
                        }
                        index++
                        chars[charCount++] = next.toInt().toChar()
                    }
                } else if (byte1 < -32) {
                    // Lead bytes from -64 to -33 (0xC0 to 0xDF) start two-byte sequences, which
                    // need one more byte inside limit.
                    if (index >= limit) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    val byte2 = bytes[index++]
                    // Leads below -62 (0xC0 and 0xC1) can only encode overlong forms and are
                    // rejected. The second byte must be a continuation byte.
                    if (byte1 < -62 || Utf8Bytes.isNotTrailingByte(byte2)) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    chars[charCount++] = (((byte1.toInt() and 0x1f) shl 6) or (byte2.toInt() and 0x3f)).toChar()
                } else if (byte1 < -16) {
                    // Lead bytes from -32 to -17 (0xE0 to 0xEF) start three-byte sequences, which
                    // need two more bytes before limit.
                    if (index >= limit - 1) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    val byte2 = bytes[index++]
                    val byte3 = bytes[index++]
                    // After 0xE0 the second byte must be at least 0xA0, which rejects overlong
                    // forms. After 0xED it must be below 0xA0, which rejects UTF-16 surrogate code
                    // points. Both continuation bytes are checked as well.
                    if (Utf8Bytes.isNotTrailingByte(byte2) ||
                        (byte1.toInt() == -32 && byte2 < -96) ||
                        (byte1.toInt() == -19 && byte2 >= -96) ||
                        Utf8Bytes.isNotTrailingByte(byte3)
                    ) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    chars[charCount++] = (((byte1.toInt() and 0xf) shl 12) or ((byte2.toInt() and 0x3f) shl 6) or (byte3.toInt() and 0x3f)).toChar()
                } else {
                    // All remaining leads (-16 and up, 0xF0 and higher) take the four-byte path,
                    // which needs three more bytes before limit.
                    if (index >= limit - 2) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    val byte2 = bytes[index++]
                    val byte3 = bytes[index++]
                    val byte4 = bytes[index++]
                    // The shifted-sum test rejects lead/second-byte pairs whose code point would
                    // fall outside the valid four-byte range. The second, third and fourth bytes
                    // must also be continuation bytes.
                    if (Utf8Bytes.isNotTrailingByte(byte2) ||
                        ((byte2 + 112 + (byte1.toInt() shl 28)) shr 30) != 0 ||
                        Utf8Bytes.isNotTrailingByte(byte3) ||
                        Utf8Bytes.isNotTrailingByte(byte4)
                    ) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    // Example: U+1F600 gives codePoint 0x1F600. (0x1F600 ushr 10) + 55232 = 0xD83D
                    // is the high surrogate, and (0x1F600 and 0x3FF) + 56320 = 0xDE00 is the low
                    // one.
                    val codePoint = ((byte1.toInt() and 7) shl 18) or ((byte2.toInt() and 0x3f) shl 12) or
                        ((byte3.toInt() and 0x3f) shl 6) or (byte4.toInt() and 0x3f)
                    // Encode the supplementary code point as a surrogate pair
                    chars[charCount] = ((codePoint ushr 10) + 55232).toChar()
                    chars[charCount + 1] = ((codePoint and 0x3ff) + 56320).toChar()
                    charCount += 2
                }
            }
            // Only the first charCount slots are used, because multi-byte sequences leave the
            // array partly unfilled.
            registers.objectValue = String(chars, 0, charCount)
            // Returns limit, the offset just past the string bytes; the decoded text is left in
            // registers.objectValue.
            return limit
        }

        /**
         * Turns the photos of a SharePhotoContent into attachment URLs for callId. Null content or
         * a null photo list gives null; an empty list gives an empty result. The URLs come back in
         * the same order as the entries that produced an attachment.
         */
        @JvmStatic
        fun buildShareImageAttachments(imageModel: SharePhotoContent?, callId: UUID): ArrayList<String?>? {
            val images: List<*>?
            if (imageModel == null) {
                images = null
            } else {
                images = imageModel.photos
            }
            if (images == null) {
                return null
            }
            val attachments = ArrayList<Attachment>()
            for (image in images) {
                val bitmap: Bitmap?
                val uri: Uri?
                if (image is SharePhoto) {
                    // For a SharePhoto, a bitmap wins over imageUrl when both are set. A
                    // ShareVideo contributes only its localUrl, and entries of other types are
                    // skipped.
                    bitmap = image.bitmap
                    uri = image.imageUrl
                } else if (image is ShareVideo) {
                    uri = image.localUrl
                    bitmap = null
                } else {
                    uri = null
                    bitmap = null
                }
                val attachment: Attachment?
                if (bitmap != null) {
                    attachment = NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
                } else if (uri != null) {
                    attachment = NativeAppCallAttachmentStore.createAttachment(callId, uri)
                } else {
                    attachment = null
                }
                if (attachment != null) {
                    attachments.add(attachment)
                }
            }
            // URLs are read from the attachments before they are stored. The store is filled only
            // once the whole list has been built, so nothing is added if building an attachment
            // throws part way.
            val urls = ArrayList<String?>(attachments.size)
            for (attachment in attachments) {
                urls.add(attachment.attachmentUrl)
            }
            NativeAppCallAttachmentStore.addAttachments(attachments)
            return urls
        }

        /**
         * Keeps a field that the schema doesn't know in fields, chosen by the low three wire-type
         * bits of tag. Returns the offset after the field. Groups (wire type 3) recurse until
         * their matching end tag.
         */
        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseUnknownField(tag: Int, bytes: ByteArray, pos: Int, limit: Int, fields: UnknownFieldSet, registers: DecodeRegisters): Int {
            // tag ushr 3 is the field number, and field number 0 is never valid on the wire.
            if (tag ushr 3 == 0) {
                throw InvalidMessageException("Protocol message contained an invalid tag (zero).")
            }
            when (tag and 7) {
                0 -> {
                    val position = readVarint64(bytes, pos, registers)
                    fields.storeField(tag, registers.longValue)
                    return position
                }
                1 -> {
                    // Wire type 1 is a fixed 8-byte little-endian value, so the offset moves by
                    // exactly 8 with no varint.
                    fields.storeField(tag, readLittleEndian64(pos, bytes))
                    return pos + 8
                }
                2 -> {
                    val start = readVarint32(bytes, pos, registers)
                    val length = registers.intValue
                    if (length < 0) {
                        throw InvalidMessageException.negativeSize()
                    }
                    // The length is checked against the whole array, not against limit, before the
                    // bytes are copied.
                    if (length > bytes.size - start) {
                        throw InvalidMessageException.truncatedMessage()
                    }
                    if (length == 0) {
                        fields.storeField(tag, ByteString.EMPTY)
                    } else {
                        fields.storeField(tag, ByteString.copyFrom(start, length, bytes))
                    }
                    return start + length
                }
                3 -> {
                    // The end-group tag keeps the field number and swaps wire type 3 for 4.
                    // Example: field 2 starts with tag 19 (2 shl 3 or 3) and ends with tag 20.
                    val endTag = (tag and 7.inv()) or 4
                    val group = UnknownFieldSet.newInstance()
                    var lastTag = 0
                    var position = pos
                    while (position < limit) {
                        position = readVarint32(bytes, position, registers)
                        lastTag = registers.intValue
                        if (lastTag == endTag) {
                            break
                        }
                        // Nested fields, nested groups included, go into the group's own
                        // UnknownFieldSet, which is stored under tag only after the end tag is
                        // found.
                        position = parseUnknownField(lastTag, bytes, position, limit, group, registers)
                    }
                    // Running out of input before the end tag, or overshooting limit, fails the
                    // parse.
                    if (position > limit || lastTag != endTag) {
                        throw InvalidMessageException.parseFailure()
                    }
                    fields.storeField(tag, group)
                    return position
                }
                5 -> {
                    // Wire type 5 is a fixed 4-byte little-endian value, so the offset moves by 4.
                    fields.storeField(tag, readLittleEndian32(pos, bytes))
                    return pos + 4
                }
                else -> throw InvalidMessageException("Protocol message contained an invalid tag (zero).")
            }
        }

        @JvmStatic
        fun readVarint32(bytes: ByteArray, pos: Int, registers: DecodeRegisters): Int {
            val next = pos + 1
            val first = bytes[pos]
            if (first >= 0) {
                // Values 0..127 take one byte. The value goes to registers.intValue and the return is the
                // next offset; every parse helper follows this convention.
                registers.intValue = first.toInt()
                return next
            }
            // Multi-byte case. Example: bytes 0xAC 0x02 give 0x2C from the first byte and 2 shl 7
            // = 256 from the second, so intValue is 300 and the offset moves by 2.
            return readVarint64Slow(first.toInt(), bytes, next, registers)
        }

        /**
         * Finishes a 32-bit varint whose first byte firstByte (already read) had its continuation
         * bit set. Every further byte adds its low 7 bits at shift 7, 14, 21, then 28. A
         * non-negative byte ends the value.
         */
        @JvmStatic
        fun readVarint64Slow(firstByte: Int, bytes: ByteArray, pos: Int, registers: DecodeRegisters): Int {
            var index = pos
            val byte2 = bytes[index++]
            var result = firstByte and 0x7f
            if (byte2 >= 0) {
                registers.intValue = result or (byte2.toInt() shl 7)
                return index
            }
            result = result or ((byte2.toInt() and 0x7f) shl 7)
            val byte3 = bytes[index++]
            if (byte3 >= 0) {
                registers.intValue = result or (byte3.toInt() shl 14)
                return index
            }
            result = result or ((byte3.toInt() and 0x7f) shl 14)
            val byte4 = bytes[index++]
            if (byte4 >= 0) {
                registers.intValue = result or (byte4.toInt() shl 21)
                return index
            }
            result = result or ((byte4.toInt() and 0x7f) shl 21)
            val byte5 = bytes[index++]
            if (byte5 >= 0) {
                registers.intValue = result or (byte5.toInt() shl 28)
                return index
            }
            result = result or ((byte5.toInt() and 0x7f) shl 28)
            // Skip the remaining continuation bytes of an over-long varint
            while (bytes[index++] < 0) {
            }
            // Bits above 32 from the fifth byte onward are dropped, so an over-long varint keeps
            // only its low 32 bits.
            registers.intValue = result
            return index
        }

        /**
         * Same loop as parseRepeatedMessage but for unpacked int32 values. The first value is read
         * at pos, and each later one needs the same tag in front. A different tag stops the loop,
         * and position is left at that tag.
         */
        @JvmStatic
        fun parseRepeatedVarint32(
            tag: Int,
            bytes: ByteArray,
            pos: Int,
            limit: Int,
            list: ProtobufList,
            registers: DecodeRegisters,
        ): Int {
            val ints = list as IntArrayList
            var position = readVarint32(bytes, pos, registers)
            ints.addInt(registers.intValue)
            while (position < limit) {
                val next = readVarint32(bytes, position, registers)
                if (tag != registers.intValue) {
                    break
                }
                position = readVarint32(bytes, next, registers)
                ints.addInt(registers.intValue)
            }
            return position
        }

        @JvmStatic
        fun getMapZoomLevel(): Double {
            // Returns the stored search radius in kilometres unchanged; no zoom conversion happens
            // here.
            var radius = AppPreferences.getSelectedRadius()
            // A radius of 0.0 means unset. Imperial regions then use ViewHelpers.milesToKm(5.0), others 10.0.
            if (radius == 0.0) {
                radius = if (RegionConfig.useImperialUnits) {
                    ViewHelpers.milesToKm(5.0)
                } else {
                    10.0
                }
            }
            return radius
        }

        /**
         * Decodes a varint of up to 64 bits into registers.longValue. Example: bytes 0x96 0x01
         * give 0x16 or (1 shl 7) = 150 and the offset moves by 2.
         */
        @JvmStatic
        fun readVarint64(bytes: ByteArray, pos: Int, registers: DecodeRegisters): Int {
            val first = bytes[pos].toLong()
            var index = pos + 1
            if (first >= 0L) {
                registers.longValue = first
                return index
            }
            var current = bytes[index++]
            // The 64-bit result goes to registers.longValue, not registers.intValue. The shift grows by 7 for
            // each continuation byte.
            var result = (first and 0x7fL) or ((current.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            // Unlike readVarint64Slow, this loop has no byte cap and stops only at the first byte
            // with a clear top bit.
            while (current < 0) {
                current = bytes[index]
                shift += 7
                result = result or ((current.toInt() and 0x7f).toLong() shl shift)
                index++
            }
            registers.longValue = result
            return index
        }

        /**
         * Casts schema to MessageSchema and lets it fill message between pos and limit, stopping
         * at the endGroup tag when one is given. A schema of another type throws
         * ClassCastException.
         */
        @JvmStatic
        fun parseMessageWith(message: Any?, schema: Schema, bytes: ByteArray, pos: Int, limit: Int, endGroup: Int, registers: DecodeRegisters): Int {
            val position = (schema as MessageSchema).parseMessage(message, bytes, pos, limit, endGroup, registers)
            registers.objectValue = message
            return position
        }

        /**
         * Appends "+" only when show is true: formatCount(5, true) gives "5+" and formatCount(5,
         * false) gives "5".
         */
        @JvmStatic
        fun formatCount(n: Int, show: Boolean): String {
            return if (show) "$n+" else n.toString()
        }

        /**
         * Reads a length prefix at pos and merges exactly that many following bytes into message
         * through schema.mergeFrom.
         */
        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseLengthDelimitedMessage(message: Any?, schema: Schema, bytes: ByteArray, pos: Int, limit: Int, registers: DecodeRegisters): Int {
            var start = pos + 1
            // A single non-negative byte is the whole length (0 to 127). Otherwise the rest of the
            // varint is read by readVarint64Slow, with this byte as its first byte.
            var length = bytes[pos].toInt()
            if (length < 0) {
                start = readVarint64Slow(length, bytes, start, registers)
                length = registers.intValue
            }
            // The length must be non-negative and fit between start and limit. Example: limit 20,
            // start 5 and length 16 is rejected, because only 15 bytes remain.
            if (length < 0 || length > limit - start) {
                throw InvalidMessageException.truncatedMessage()
            }
            val end = length + start
            schema.mergeFrom(message, bytes, start, end, registers)
            registers.objectValue = message
            // Returns the end computed from the length prefix, not where schema.mergeFrom stopped.
            return end
        }

        /**
         * Assembles 8 bytes starting at offset, least significant first. Masking each byte with
         * 255 stops sign extension: byte -1 contributes 0xFF rather than all ones. Example: bytes
         * 01 00 00 00 00 00 00 00 give 1.
         */
        @JvmStatic
        fun readLittleEndian64(
            offset: Int,
            bytes: ByteArray
        ): Long {
            return (bytes[offset].toLong() and 255L) or (bytes[offset + 1].toLong() and 255L shl 8) or (bytes[offset + 2].toLong() and 255L shl 16) or (bytes[offset + 3].toLong() and 255L shl 24) or (bytes[offset + 4].toLong() and 255L shl 32) or (bytes[offset + 5].toLong() and 255L shl 40) or (bytes[offset + 6].toLong() and 255L shl 48) or (bytes[offset + 7].toLong() and 255L shl 56)
        }

        /**
         * Takes the substring from the last '.' in the whole URI string, dot included:
         * ".../photo.jpg" gives ".jpg". A null uri or one with no dot gives null.
         */
        @JvmStatic
        fun getFileExtension(uri: Uri?): String? {
            return uri?.toString()?.let { uriString ->
                val lastIndex = uriString.lastIndexOf('.').takeIf { it != -1 } ?: return null
                uriString.substring(lastIndex)
            }
        }

        /**
         * Returns an explicit "ReceiverService" intent aimed at the first of two packages that
         * both resolve the service and pass signature validation. Returns null when there is no
         * PackageManager or neither package qualifies; sendPpmlEvents binds to the result.
         */
        @JvmStatic
        fun findFacebookReceiverIntent(context: Context): Intent? {
            val packageManager = context.packageManager ?: return null
            val intent = Intent("ReceiverService").apply {
                `package` = "com.facebook.katana"
            }
            // The first package is tried before the second. A package's intent is used only if its
            // service resolves and FacebookSignatureValidator accepts it.
            if (packageManager.resolveService(intent, 0) != null &&
                FacebookSignatureValidator.validateSignature(context, "com.facebook.katana")
            ) {
                return intent
            }
            val wakizashiIntent = Intent("ReceiverService").apply {
                `package` = "com.facebook.wakizashi"
            }
            if (packageManager.resolveService(wakizashiIntent, 0) != null &&
                FacebookSignatureValidator.validateSignature(context, "com.facebook.wakizashi")
            ) {
                return wakizashiIntent
            }
            return null
        }

        /**
         * Handles an activity result for a pending share call. It returns false only when the
         * intent's call id doesn't match the current pending call and requestCode. Otherwise the
         * call is finished, its attachment directory is removed, an outcome is logged and the
         * processor's callback (if any) is told of cancel, error or success. It then returns true.
         */
        @JvmStatic
        fun handleShareResult(requestCode: Int, data: Intent?, processor: ShareResultProcessor): Boolean {
            val callId = NativeProtocol.getCallIdFromIntent(data)
            var pendingCall: AppCall? = null
            if (callId != null) {
                // AppCall's companion serves as the lock, so checking and finishing the pending
                // call happen as one step. Only an exact match on both call id and requestCode
                // clears it.
                val lock = AppCall.Companion
                synchronized(lock) {
                    val current = AppCall.currentPendingCall
                    if (current != null && current.callId == callId && current.requestCode == requestCode) {
                        lock.finishPendingCall(callId, requestCode)
                        pendingCall = current
                    }
                }
            }
            val appCall = pendingCall ?: return false
            // Files saved by buildShareImageAttachments for this call are deleted whatever the
            // outcome. The false argument means the directory isn't created if it is missing.
            NativeAppCallAttachmentStore.getAttachmentsDirectoryForCall(appCall.callId, false)?.deleteRecursively()
            val error: FacebookException?
            if (data != null) {
                // Bridge args are read only when the intent's protocol version supports bucketed
                // intents. For older versions bridgeArgs stays null, and the legacy extras are
                // checked instead.
                val bridgeArgs: Bundle? = if (!NativeProtocol.isVersionCompatibleWithBucketedIntent(NativeProtocol.getProtocolVersionFromIntent(data))) {
                    null
                } else {
                    data.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS")
                }
                val hasError: Boolean? = bridgeArgs?.containsKey("error")
                val errorData: Bundle?
                if (if (hasError == null) !data.hasExtra("com.facebook.platform.status.ERROR_TYPE") else !hasError) {
                    errorData = null
                } else {
                    val args: Bundle? = if (!NativeProtocol.isVersionCompatibleWithBucketedIntent(NativeProtocol.getProtocolVersionFromIntent(data))) {
                        null
                    } else {
                        data.getBundleExtra("com.facebook.platform.protocol.BRIDGE_ARGS")
                    }
                    // The error details come from the bridge args' "error" bundle when there are
                    // bridge args, and from all of the intent's extras when there aren't.
                    errorData = if (args != null) args.getBundle("error") else data.extras
                }
                // A null errorData leads to a null error, which sends control to the result-args
                // branch below.
                error = NativeProtocol.getExceptionFromErrorData(errorData)
            } else {
                error = null
            }
            // Cancellation is told apart from other failures by exception type, and each case is
            // logged through logShareOutcome before the callback runs.
            if (error != null) {
                val callback = processor.callback
                if (error is FacebookOperationCanceledException) {
                    logShareOutcome("cancelled", null)
                    if (callback != null) {
                        callback.onCancel()
                    }
                } else {
                    logShareOutcome("error", error.message)
                    if (callback != null) {
                        callback.onError(error)
                    }
                }
            } else {
                var extras: Bundle?
                if (data != null) {
                    val version = NativeProtocol.getProtocolVersionFromIntent(data)
                    extras = data.extras
                    // For bucketed versions the result values sit in a nested RESULT_ARGS bundle;
                    // for older versions they are the top-level extras. Null data or extras skip
                    // all callbacks, but the method still returns true.
                    if (NativeProtocol.isVersionCompatibleWithBucketedIntent(version) && extras != null) {
                        extras = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS")
                    }
                } else {
                    extras = null
                }
                if (extras != null) {
                    // The modern "completionGesture" key is checked first, then the legacy one.
                    val gesture: String? = if (extras.containsKey("completionGesture")) {
                        extras.getString("completionGesture")
                    } else {
                        extras.getString("com.facebook.platform.extra.COMPLETION_GESTURE")
                    }
                    val callback = processor.callback
                    // A missing gesture or "post" (any case) counts as success. "cancel" counts as
                    // cancellation, and any other gesture becomes an "UnknownError".
                    if (gesture != null && !"post".equals(gesture, ignoreCase = true)) {
                        if ("cancel".equals(gesture, ignoreCase = true)) {
                            logShareOutcome("cancelled", null)
                            if (callback != null) {
                                callback.onCancel()
                            }
                        } else {
                            val unknownError = FacebookException("UnknownError")
                            logShareOutcome("error", unknownError.message)
                            if (callback != null) {
                                callback.onError(unknownError)
                            }
                        }
                    } else {
                        // The post id is looked up under three keys in turn. The last lookup can
                        // return null, and the success result then carries a null id.
                        val postId = if (extras.containsKey("postId")) {
                            extras.getString("postId")
                        } else if (extras.containsKey("com.facebook.platform.extra.POST_ID")) {
                            extras.getString("com.facebook.platform.extra.POST_ID")
                        } else {
                            extras.getString("post_id")
                        }
                        // The success event is logged inline with the same event name and outcome
                        // key that logShareOutcome uses, but without an error_message.
                        val eventLogger = InternalAppEventsLogger(FacebookSdk.getApplicationContext())
                        val parameters = Bundle()
                        parameters.putString("fb_share_dialog_outcome", "succeeded")
                        eventLogger.logEvent("fb_share_dialog_result", parameters)
                        if (callback != null) {
                            callback.onSuccess(Sharer.Result(postId))
                        }
                    }
                }
            }
            return true
        }

        /**
         * Finishes the activity with a left-to-right slide. isCancelled hides the keyboard first,
         * while the focused view still has a window token.
         */
        @JvmStatic
        fun finishActivityWithTransition(activity: AppCompatActivity, isCancelled: Boolean = false, isTaskRoot: Boolean = false) {
            if (isCancelled) {
                hideKeyboard(activity)
            }
            // A new task root is launched only when the caller asks for it and this activity
            // really is the task root, so that finishing it doesn't leave the task empty.
            if (isTaskRoot && activity.isTaskRoot) {
                TaskRootLauncher(activity).launch()
            }
            activity.finish()
            // overridePendingTransition comes after finish(), so the slide replaces the default
            // exit animation of this finish.
            activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }

        @JvmStatic
        fun postThrowableToMainThread(context: Context, throwable: Throwable) {
            // Posting to a Handler on the main looper lets callers on any thread report a
            // throwable; ErrorNotifier then runs later on the main thread.
            Handler(Looper.getMainLooper()).post(ErrorNotifier(context, 2, throwable))
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            // Without a focused view there is no window token to hide the soft keyboard from, so
            // nothing happens.
            if (activity.currentFocus != null) {
                val service = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethodManager = service as InputMethodManager
                val ref = activity.currentFocus!!.windowToken
                inputMethodManager.hideSoftInputFromWindow(ref, 0)
            }
        }

        /**
         * True only when accessibility is on and touch exploration is on as well; either one alone
         * gives false.
         */
        @JvmStatic
        fun isAccessibilityTouchEnabled(context: Context): Boolean {
            val service = context.getSystemService(Context.ACCESSIBILITY_SERVICE)
            val accessibilityManager = service as AccessibilityManager
            return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
        }

        /**
         * Case-sensitive prefix test of the frame's class name against the two SDK package
         * prefixes.
         */
        @JvmStatic
        fun isFacebookStackFrame(stackTraceElement: StackTraceElement): Boolean {
            val className = stackTraceElement.className
            return className.startsWith("com.facebook", false) || stackTraceElement.className.startsWith("com.meta", false)
        }

        /**
         * Returns true for invalid input: null, empty, or text not matching
         * Patterns.EMAIL_ADDRESS. So a true result means the email should be rejected.
         */
        @JvmStatic
        fun isInvalidEmail(email: String?): Boolean {
            return email == null || TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        }

        /**
         * Scans every address of every network interface and returns true at the first IPv6 one,
         * whatever its scope. Any exception during enumeration is swallowed and gives false.
         */
        @JvmStatic
        fun hasIpv6Address(): Boolean {
            try {
                for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                    for (interfaceAddress in networkInterface.interfaceAddresses) {
                        if (interfaceAddress.address is Inet6Address) {
                            return true
                        }
                    }
                }
            } catch (exc: Exception) {
            }
            return false
        }

        @Composable
        @JvmStatic
        fun HighlightedText(modifier: Modifier, text: String, highlightedWord: String) {
            val builder = AnnotatedString.Builder()
            builder.append(text)
            // Only the first match is styled, and the search is case-sensitive. Example:
            // highlighting "bag" in "Bag or bag" styles the second word only. No match leaves
            // plain text.
            val startIndex = text.indexOf(highlightedWord)
            if (startIndex >= 0) {
                val baseStyle = AppTypography.body
                builder.addStyle(
                    SpanStyle(
                        color = AppColors.highlight,
                        fontSize = baseStyle.fontSize,
                        fontWeight = baseStyle.fontWeight,
                        fontFamily = baseStyle.fontFamily,
                    ),
                    startIndex,
                    highlightedWord.length + startIndex,
                )
            }
            Text(
                builder.toAnnotatedString(),
                modifier,
                style = AppTypography.body.copy(textAlign = TextAlign.Center),
            )
        }

        /**
         * Closed states always return false. Other states need at least one item left, so
         * LOW_STOCK with 0 items also returns false.
         */
        @JvmStatic
        fun isAvailableForPurchase(item: Item): Boolean {
            val isAvailableForPurchase: Boolean
            when (item.itemState) {
                ItemState.NOT_ENOUGH_LOCATION, ItemState.NOT_ENOUGH_TIME, ItemState.SOLD_OUT ->
                    return false
                else ->
                    isAvailableForPurchase = item.itemsAvailable > 0
            }
            return isAvailableForPurchase
        }

        /**
         * Shows a scrollable column with a title and one ReasonRow per reason. A row is selected
         * when its reason equals selectedReason, and tapping it passes that reason to
         * onReasonSelect.
         */
        @Composable
        @JvmStatic
        fun ReasonSelectionDialog(title: String, reasons: List<Reason>, selectedReason: Reason?, onReasonSelect: (Reason) -> Unit) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    title,
                    Modifier
                        .padding(start = 24.dp, top = 40.dp, end = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    style = AppTypography.body,
                )
                for (reason in reasons) {
                    val rowModifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)
                    val isSelected = reason == selectedReason
                    val label = stringResource(reason.labelRes)
                    // The click lambda is remembered per (onReasonSelect, reason) pair, so rows
                    // get the same instance across recompositions until either one changes.
                    val onClick = remember(onReasonSelect, reason) { { onReasonSelect(reason) } }
                    ReasonRow(rowModifier, label, onClick, isSelected)
                }
            }
        }

        /**
         * Returns false when there is no active network; otherwise it reflects
         * NetworkInfo.isConnected.
         */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val connectivityManager = service as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

        /**
         * A text field with an 8dp rounded 1dp outline, fixed 40dp height and full width, drawn
         * with Material's TextFieldDecorationBox. value is controlled by the caller, who must feed
         * accepted edits back through value.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        @JvmStatic
        fun BorderedTextField(
            modifier: Modifier = Modifier,
            value: String = "",
            singleLine: Boolean = false,
            enabled: Boolean = true,
            maxLength: Int = Int.MAX_VALUE,
            placeholder: (@Composable () -> Unit)? = null,
            leadingIcon: (@Composable () -> Unit)? = null,
            trailingIcon: (@Composable () -> Unit)? = null,
            keyboardActions: KeyboardActions = KeyboardActions(),
            keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
            onValueChange: (String) -> Unit = {},
        ) {
            val interactionSource = remember { MutableInteractionSource() }
            val fieldModifier = modifier
                .border(1.dp, AppColors.outline, RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .height(40.dp)
            // An edit longer than maxLength is dropped whole, not cut short. Example: with
            // maxLength 5 and "abcde" shown, typing "f" leaves the text unchanged, and pasting a
            // long string inserts nothing.
            val limitedOnValueChange = remember(maxLength, onValueChange) {
                { newValue: String ->
                    // Ignore edits that would exceed the length limit
                    if (newValue.length <= maxLength) {
                        onValueChange(newValue)
                    }
                }
            }
            BasicTextField(
                value = value,
                onValueChange = limitedOnValueChange,
                modifier = fieldModifier,
                enabled = enabled,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                decorationBox = { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        placeholder = placeholder,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                    )
                },
            )
        }

        /**
         * True only when the active network's type is TYPE_WIFI. No network, or any exception,
         * gives false.
         */
        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            var isWifi = false
            try {
                val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                val connectivityManager = service as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true
                }
            } catch (unused: Exception) {
            }
            return isWifi
        }

        /**
         * Adds margin to the existing bottom margin, so repeated calls add up. The view's layout
         * params must be MarginLayoutParams, or the cast throws.
         */
        @JvmStatic
        fun addBottomMargin(view: View, margin: Int) {
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.bottomMargin = margin + marginLayoutParams.bottomMargin
        }

        @JvmStatic
        fun isNullOrEmpty(s: String?): Boolean {
            return s == null || s.isEmpty()
        }

        /**
         * Returns true for a null number or one libphonenumber can't parse or confirm as valid.
         */
        @JvmStatic
        fun isInvalidPhoneNumber(phone: String?): Boolean {
            if (phone == null) return true
            val phoneUtil = PhoneNumberUtil.getInstance()
            var isValid = false
            try {
                // The region passed is null, so the number must be in international form with a
                // leading '+'. A national number throws NumberParseException and counts as
                // invalid.
                isValid = phoneUtil.isValidNumber(phoneUtil.parse(phone, null))
            } catch (e: NumberParseException) {
            }
            return !isValid
        }

        /**
         * Adds margin to the existing top margin, so repeated calls add up; the layout params must
         * be MarginLayoutParams.
         */
        @JvmStatic
        fun addTopMargin(view: View, margin: Int) {
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = margin + marginLayoutParams.topMargin
        }

        @JvmStatic
        fun linkHorizontally(anchors: HorizontalAnchors, anchor: HorizontalAnchor, margin: Float, mask: Int) {
            // Bit value 2 in mask drops the margin to 0. Example: mask 2 with margin 8f stores 0f,
            // while mask 0 keeps 8f.
            val appliedMargin = if ((mask and 2) != 0) 0f else margin
            val goneMargin = if ((mask and 4) != 0) 0f else 0.0f
            anchors.links.add(AnchorLink(appliedMargin, goneMargin, 0, anchors, anchor))
        }

        /**
         * Writes alternating runs of startValue and its negation into array from start, and
         * returns the total number of entries written. Example: start 0, runs [2, 1, 3] and true
         * give true, true, false, true, true, true and return 6. Runs past the array end throw.
         */
        @JvmStatic
        fun fillAlternatingRuns(array: BooleanArray, start: Int, runLengths: IntArray, startValue: Boolean): Int {
            var position = start
            var value = startValue
            var total = 0
            for (runLength in runLengths) {
                var filled = 0
                while (filled < runLength) {
                    array[position] = value
                    filled++
                    position++
                }
                total += runLength
                value = !value
            }
            return total
        }

        @JvmStatic
        fun linkVertically(anchors: VerticalAnchors, anchor: VerticalAnchor, margin: Float, mask: Int) {
            // Same rule as linkHorizontally: bit value 2 zeroes the margin. The link is built with
            // 1 where the horizontal version passes 0.
            val appliedMargin = if ((mask and 2) != 0) 0f else margin
            val goneMargin = if ((mask and 4) != 0) 0f else 0.0f
            anchors.links.add(AnchorLink(appliedMargin, goneMargin, 1, anchors, anchor))
        }

        /**
         * Loads url into target through Coil's shared loader. A neutral colour shows while loading
         * and on failure, and the image is scaled to fit. A null or empty url returns before any
         * request is made.
         */
        @JvmStatic
        fun loadRestImage(url: String?, target: ImageView) {
            if (url.isNullOrEmpty()) return
            val imageLoader = Coil.imageLoader(target.context)
            val request = ImageRequest.Builder(target.context)
            request.data(url)
            request.target(target)
            request.placeholder(R.color.neutral_10)
            request.error(R.color.neutral_10)
            request.scale(Scale.FIT)
            imageLoader.enqueue(request.build())
        }

        /**
         * Disposes any Coil request attached to the view, so a recycled view doesn't get a late
         * image from an earlier load.
         */
        @JvmStatic
        fun cancelImageLoad(view: ImageView) {
            CoilUtils.dispose(view)
        }

        /**
         * Plain Coil load with no placeholder, error image or transformation; an empty url does
         * nothing.
         */
        @JvmStatic
        fun loadImageUrl(url: String, target: ImageView) {
            if (isNullOrEmpty(url)) {
                return
            }
            val imageLoader = Coil.imageLoader(target.context)
            val request = ImageRequest.Builder(target.context)
            request.data(url)
            request.target(target)
            imageLoader.enqueue(request.build())
        }

        /**
         * From API 23 (M) the status bar gets dark icons and the given colour. From API 28 (P) the
         * navigation bar divider takes the same colour too. Earlier versions are left unchanged.
         */
        @JvmStatic
        fun setSystemBarColors(window: Window, activity: Activity, statusColor: Int) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.M) {
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
                window.statusBarColor = ContextCompat.getColor(activity, statusColor)
            }
            if (sdkInt >= Build.VERSION_CODES.P) {
                window.navigationBarDividerColor = ContextCompat.getColor(activity, statusColor)
            }
        }

        @JvmStatic
        fun loadImageWithTransformation(url: String?, target: ImageView) {
            if (url.isNullOrEmpty()) return
            val imageLoader = Coil.imageLoader(target.context)
            val request = ImageRequest.Builder(target.context)
            request.data(url)
            request.target(target)
            // The image is cropped to a circle, and ImageLoadListener is told about the request's
            // progress for this view.
            request.transformations(ImmutableLists.copyOf(arrayOf(CircleCropTransformation()).toList()))
            request.listener(ImageLoadListener(target))
            imageLoader.enqueue(request.build())
        }

        /**
         * Deletes one file in the instrument directory; a missing directory or null name does
         * nothing. The delete result is not checked.
         */
        @JvmStatic
        fun deleteInstrumentFile(toRemove: String?) {
            val dir = getInstrumentDir() ?: return
            File(dir, toRemove ?: return).delete()
        }

        /**
         * Loads a card icon with a generic credit-card placeholder; an empty url does nothing.
         */
        @JvmStatic
        fun loadCreditCardIcon(url: String?, imageView: ImageView) {
            if (url.isNullOrEmpty()) return

            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
            request.data(url)
            request.target(imageView)
            request.placeholder(R.drawable.system_icon_credit_card_neutral_80)
            imageLoader.enqueue(request.build())
        }

        /**
         * Rebuilds a parcelable that was stored as a byte array extra under key. Returns null when
         * the extra is absent. creator must be non-null, and its result must be a SafeParcelable
         * or the cast throws.
         */
        @JvmStatic
        fun getParcelableByteArrayExtra(intent: Intent, key: String?, creator: Parcelable.Creator<*>?): SafeParcelable? {
            val bytes = intent.getByteArrayExtra(key) ?: return null
            ViewHelpers.assertNotNull(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before createFromParcel reads.
            parcel.setDataPosition(0)
            val parcelable: SafeParcelable = creator!!.createFromParcel(parcel) as SafeParcelable
            parcel.recycle()
            return parcelable
        }

        /**
         * Logs the share dialog outcome as an app event; error_message is added only when
         * errorMessage is non-null.
         */
        @JvmStatic
        fun logShareOutcome(outcome: String?, errorMessage: String?) {
            val eventLogger = InternalAppEventsLogger(FacebookSdk.getApplicationContext())
            val parameters = Bundle()
            parameters.putString("fb_share_dialog_outcome", outcome)
            if (errorMessage != null) {
                parameters.putString("error_message", errorMessage)
            }
            eventLogger.logEvent("fb_share_dialog_result", parameters)
        }

        /**
         * countryList 에 포함된 국가들 중 networkCountryCode 와 일치하는 국가를 찾아서 반환
         */
        @JvmStatic
        fun findCountryByIso(context: Context, countryList: ArrayList<Country>): Country? {
            val networkCountryCode = getNetworkCountryCode(context)

            // Returns the first country whose iso matches ignoring case, or null. The
            // case-insensitive match matters because the code may come from the telephony service
            // or from the default Locale.
            return countryList.firstOrNull { it.iso.equals(networkCountryCode, ignoreCase = true) }
        }

        /**
         * Builds, but doesn't run, a POST to me/staging_resources with the image under "file",
         * always labelled image/png. Only file and content URIs are accepted.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildStagingResourceRequest(accessToken: AccessToken?, imageUri: Uri, callback: Callback?): GraphRequest {
            val uriPath = imageUri.path
            val isFileUri = "file".equals(imageUri.scheme, ignoreCase = true)
            val postMethod = HttpMethod.POST
            // A file URI with a path is opened read-only here, so a missing file throws
            // FileNotFoundException at build time. A file URI with a null path skips this branch
            // and ends up in the error below.
            if (isFileUri && uriPath != null) {
                val parcelFileDescriptor =
                    ParcelFileDescriptor.open(File(uriPath), ParcelFileDescriptor.MODE_READ_ONLY)
                val resource = ParcelableResourceWithMimeType(parcelFileDescriptor, "image/png")
                val bundle = Bundle(1)
                bundle.putParcelable("file", resource)
                return GraphRequest(
                    accessToken,
                    "me/staging_resources",
                    bundle,
                    postMethod,
                    callback
                )
            } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                // Content URIs are passed as-is, so the resolver reads them later rather than now.
                val resource = ParcelableResourceWithMimeType(imageUri, "image/png")
                val bundle = Bundle(1)
                bundle.putParcelable("file", resource)
                return GraphRequest(
                    accessToken,
                    "me/staging_resources",
                    bundle,
                    postMethod,
                    callback
                )
            } else {
                // Any other scheme, http included, is rejected with FacebookException.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }

        /**
         * Adds FLAG_DIM_BEHIND at 0.5 dim to the popup's window, so the content behind it darkens.
         */
        @JvmStatic
        fun dimPopupBackground(popupWindow: PopupWindow) {
            val rootView = popupWindow.contentView.rootView
            val service =
                popupWindow.contentView.context.getSystemService(Context.WINDOW_SERVICE)
            val windowManager: WindowManager = service as WindowManager
            // The root view's params are WindowManager.LayoutParams only once the popup is
            // showing, so this must be called after show; otherwise the cast fails.
            val layoutParams = rootView.layoutParams as WindowManager.LayoutParams
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.dimAmount = 0.5f
            windowManager.updateViewLayout(rootView, layoutParams)
        }

        @JvmStatic
        fun scrollToNextPage(viewPager2: ViewPager2) {
            // A null adapter counts as 0 items, so nothing happens. The last page also stays put,
            // and other moves are smooth scrolls.
            if (viewPager2.currentItem + 1 < (viewPager2.adapter?.itemCount ?: 0)) {
                viewPager2.setCurrentItem(
                    (viewPager2.currentItem + 1),
                    true
                )
            }
        }

        /**
         * Uses the system display density and cuts off the fraction. Example: 3 dp at density 2.75
         * is 8.25, which gives 8.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val metrics = Resources.getSystem().displayMetrics
            return (dp * metrics.density).toInt()
        }

        /**
         * Moves back one page with smooth scrolling; page 0 does nothing.
         */
        @JvmStatic
        fun scrollToPreviousPage(viewPager2: ViewPager2) {
            if (viewPager2.currentItem - 1 >= 0) {
                viewPager2.setCurrentItem(
                    (viewPager2.currentItem - 1),
                    true
                )
            }
        }

        /**
         * Inserts a reorder barrier (reorder true) or an inorder barrier (false) into canvas. From
         * API 29 (Q) CanvasBarriers handles it. Earlier versions use hidden Canvas methods found
         * once by reflection and cached in the companion fields.
         */
        @JvmStatic
        fun setReorderBarrier(canvas: Canvas, reorder: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.Q) {
                CanvasBarriers.setBarrier(canvas, reorder)
            } else {
                // The lookup runs only once per process. barrierLookupDone is set even when it
                // fails, so a failed lookup leaves the methods null, and later calls do nothing
                // without trying again.
                if (!barrierLookupDone) {
                    try {
                        // On API 28 (P) exactly, the hidden methods are looked up with a Method
                        // for getDeclaredMethod, invoked on Canvas's class. Earlier versions call
                        // getDeclaredMethod directly.
                        if (sdkInt == Build.VERSION_CODES.P) {
                            // Looked up reflectively through getDeclaredMethod itself
                            val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java,
                                arrayOf<Class<*>>().javaClass
                            )
                            reorderBarrierMethod = getDeclaredMethod.invoke(
                                Canvas::class.java,
                                "insertReorderBarrier",
                                arrayOf<Class<*>>()
                            ) as Method
                            inorderBarrierMethod = getDeclaredMethod.invoke(
                                Canvas::class.java,
                                "insertInorderBarrier",
                                arrayOf<Class<*>>()
                            ) as Method
                        } else {
                            reorderBarrierMethod =
                                Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                            inorderBarrierMethod =
                                Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                        }
                        reorderBarrierMethod?.isAccessible = true
                        inorderBarrierMethod?.isAccessible = true
                    } catch (th: IllegalAccessException) {
                    } catch (th: InvocationTargetException) {
                    } catch (th: NoSuchMethodException) {
                    }
                    barrierLookupDone = true
                }
                // Invocation failures are swallowed, so a barrier that can't be inserted just
                // leaves drawing order unchanged.
                try {
                    if (reorder) {
                        reorderBarrierMethod?.invoke(canvas)
                    }
                    if (!reorder) {
                        inorderBarrierMethod?.invoke(canvas)
                    }
                } catch (th2: IllegalAccessException) {
                } catch (th2: InvocationTargetException) {
                }
            }
        }

        /**
         * Reads a cached instrument file and parses it as JSON. A null name or missing directory
         * gives null. Any read or parse failure deletes the file and returns null, so a damaged
         * file is dropped rather than read again.
         */
        @JvmStatic
        fun readInstrumentJson(filename: String?): JSONObject? {
            val dir = getInstrumentDir() ?: return null
            val file = File(dir, filename ?: return null)
            try {
                val buffer = Utility.readStreamToString(FileInputStream(file))
                return JSONObject(buffer)
            } catch (ex: Exception) {
                deleteInstrumentFile(filename)
                return null
            }
        }

        /**
         * Records throwable as a non-fatal exception. When tag is non-null it also queues tag as a
         * log line on the reporter's worker.
         */
        @JvmStatic
        fun recordNonFatal(tag: String?, throwable: Throwable) {
            CrashReporter.getInstance().recordException(throwable)
            if (tag != null) {
                val core = CrashReporter.getInstance().core
                // The log timestamp is milliseconds since the reporter core's startTime, not
                // wall-clock time.
                val timestamp = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = LogTask(controller, timestamp, tag)
                controller.worker.submit(task)
            }
        }

        @JvmStatic
        fun equalsIgnoreCase(str1: String, str2: String): Boolean {
            return str1.equals(str2, ignoreCase = true)
        }

        /**
         * Sends events to the receiver service found by findFacebookReceiverIntent over a raw
         * binder transaction. No intent gives SERVICE_NOT_AVAILABLE. A failed bind, an
         * interruption or a RemoteException gives SERVICE_ERROR. A bound service with no binder
         * after the wait gives SERVICE_NOT_AVAILABLE; otherwise the result is OPERATION_SUCCESS.
         */
        @JvmStatic
        fun sendPpmlEvents(eventType: EventType?, applicationId: String?, events: List<*>?): ServiceResult {
            var result = ServiceResult.SERVICE_NOT_AVAILABLE
            val context = FacebookSdk.getApplicationContext()
            val intent = findFacebookReceiverIntent(context)
            if (intent != null) {
                val serviceConnection = ServiceConnectionHolder()
                val bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                val serviceError = ServiceResult.SERVICE_ERROR
                if (bound) {
                    try {
                        // Waits up to 5 seconds for onServiceConnected to count the latch down.
                        // The timeout result is ignored, and binder is simply checked for null.
                        serviceConnection.latch.await(5L, TimeUnit.SECONDS)
                        val binder = serviceConnection.binder
                        if (binder != null) {
                            val receiverService = IReceiverService.Stub.asInterface(binder)
                            val eventsParam = EventPayloads.buildEventsBundle(eventType, applicationId, events)
                            if (eventsParam != null) {
                                val proxy = receiverService as IReceiverService
                                val data = Parcel.obtain()
                                val reply = Parcel.obtain()
                                try {
                                    // The parcel follows AIDL layout: the interface token first,
                                    // then 1 to mark a non-null Bundle, then the Bundle itself,
                                    // all for transaction code 1.
                                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService")
                                    data.writeInt(1)
                                    eventsParam.writeToParcel(data, 0)
                                    proxy.asBinder().transact(1, data, reply, 0)
                                    // readException rethrows any exception the service wrote to
                                    // the reply; the int result after it is read and discarded.
                                    reply.readException()
                                    reply.readInt()
                                } finally {
                                    reply.recycle()
                                    data.recycle()
                                }
                            }
                            // This result is set whenever a binder was obtained, including when
                            // buildEventsBundle returned null and nothing was sent.
                            result = ServiceResult.OPERATION_SUCCESS
                        }
                        return result
                    } catch (e: InterruptedException) {
                    } catch (e: RemoteException) {
                    } finally {
                        // The service is unbound on every path once the bind succeeded, including
                        // early returns and caught exceptions.
                        context.unbindService(serviceConnection)
                    }
                }
                // Reached only after a failed bind or a caught exception, since the successful
                // path returns inside the try.
                result = serviceError
            }
            return result
        }

        /**
         * Converts HTML to a Spanned; null input gives an empty SpannableString.
         */
        @JvmStatic
        fun fromHtmlText(input: CharSequence?): Spanned {
            if (input == null) {
                return SpannableString("")
            }
            // From API 24 the flagged overload with FROM_HTML_MODE_LEGACY is used; older versions
            // call the single-argument form.
            return if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(input.toString(), Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(input.toString())
            }
        }

        /**
         * Posts a JSON body to "<appId>/instruments". The body holds reports as a string under
         * key, plus every data-processing option. An empty array sends nothing.
         */
        @JvmStatic
        fun postInstrumentReports(key: String?, reports: JSONArray, callback: Callback?) {
            if (reports.length() == 0) {
                return
            }
            val o = JSONObject()
            try {
                o.put(key, reports.toString())
                // The data-processing options are copied key by key into the same object, so an
                // option with the same name as key would replace the reports.
                val metadata = Utility.dataProcessingOptions
                if (metadata != null) {
                    for (k in metadata.keys()) {
                        o.put(k, metadata[k])
                    }
                }
            } catch (e: JSONException) {
                // A JSON failure while building the body drops the upload without notice, and the
                // callback is never called.
                return
            }

            val req: GraphRequest = GraphRequest.newPostRequest(
                null, String.format("%s/instruments", *arrayOf<Any?>(FacebookSdk.getApplicationId())),
                o, callback
            )
            // Runs asynchronously, with callback receiving the response; the request has no access
            // token.
            req.executeAsync()
        }

        /**
         * @param type curve kind; 0 selects a spline, 2 a constant, anything else a linear fit
         * @param time array of knots x
         * @param coefficients array of knots y
         * @return appropriate interpolator
         */
        @JvmStatic
        fun createInterpolator(
            type: Int,
            time: DoubleArray,
            coefficients: Array<DoubleArray>
        ): SharedUtils {
            var type = type
            // A single knot always makes a constant curve, whatever type was asked for, built from
            // time[0] and coefficients[0].
            if (time.size == 1) {
                type = 2
            }
            when (type) {
                0 -> return SplineCurve(time, coefficients)
                1 -> return LinearCurve(time, coefficients)
                2 -> return ConstantCurve(time[0], coefficients[0])
                else -> return LinearCurve(time, coefficients)
            }
        }

        /**
         * The store name view is hidden when the name is null or empty, and shown otherwise. The
         * item name view is always shown, falling back to the order_magic_bag plural for quantity
         * when itemName is null or empty.
         */
        @JvmStatic
        fun bindStoreAndItemNames(context: Context, tvStoreName: TextView, storeName: String?, tvItemName: TextView, itemName: String?, quantity: Int) {
            if (isNullOrEmpty(storeName)) {
                tvStoreName.setVisibility(View.GONE)
            } else {
                tvStoreName.setText(storeName)
                tvStoreName.setVisibility(View.VISIBLE)
            }
            if (isNullOrEmpty(itemName)) {
                // getQuantityText chooses the plural form from quantity, e.g. the singular form
                // for 1.
                tvItemName.setText(context.getResources().getQuantityText(R.plurals.order_magic_bag, quantity))
                tvItemName.setVisibility(View.VISIBLE)
            } else {
                tvItemName.setText(itemName)
                tvItemName.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Walks the {@link ContextWrapper} hierarchy until it finds the owning {@link Activity}.
         * Returns null if no Activity can be found.
         */
        @JvmStatic
        fun findActivity(initial: Context): Activity? {
            var ctx = initial
            while (true) {
                when (ctx) {
                    is Activity -> return ctx
                    is ContextWrapper -> ctx = ctx.baseContext ?: return null
                    else -> return null
                }
            }
        }

        @JvmStatic
        fun writeInstrumentFile(filename: String?, contents: String?) {
            val dir = getInstrumentDir() ?: return
            val file = File(dir, filename ?: return)
            // A null name or missing directory is checked first, then null contents, so nothing is
            // written in those cases. An existing file is overwritten, and write errors are
            // swallowed.
            if (contents == null) return
            try {
                val stream = FileOutputStream(file)
                val log = contents.toByteArray(Charsets.UTF_8)
                // use closes the stream even if the write throws.
                stream.use { it.write(log) }
            } catch (ex: Exception) {
            }
        }

        /**
         * Returns the country code of the registered network, or the default Locale's country when
         * the network code is empty.
         */
        @JvmStatic
        fun getNetworkCountryCode(context: Context): String {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            var networkCountryCode: String = telephonyManager.networkCountryIso
            // The telephony code is usually lower case and the Locale code upper case, so callers
            // compare without case, as findCountryByIso does.
            if (networkCountryCode == "") {
                networkCountryCode = Locale.getDefault().country
            }
            return networkCountryCode
        }

        @JvmStatic
        @Throws(InvalidMessageException::class)
        fun parseBytesField(bytes: ByteArray, pos: Int, registers: DecodeRegisters): Int {
            val start = readVarint32(bytes, pos, registers)
            val length = registers.intValue
            if (length < 0) {
                throw InvalidMessageException.negativeSize()
            }
            // The length must fit in what remains of the whole array after start, or the field
            // counts as truncated.
            if (length > bytes.size - start) {
                throw InvalidMessageException.truncatedMessage()
            }
            // A zero-length field returns ByteString.EMPTY without calling ByteString.copyFrom.
            if (length == 0) {
                registers.objectValue = ByteString.EMPTY
                return start
            }
            // The bytes are copied, so the returned ByteString doesn't change if the source array
            // is changed later.
            registers.objectValue = ByteString.copyFrom(start, length, bytes)
            return start + length
        }

        /**
         * Reads key from the nested "map_state" bundle written by putMapStateParcelable; a missing
         * nested bundle gives null.
         */
        @JvmStatic
        fun getMapStateParcelable(bundle: Bundle, key: String?): Parcelable? {
            val classLoader = SharedUtils::class.java.classLoader
            ViewHelpers.assertNotNull(classLoader)
            bundle.classLoader = classLoader
            val mapState: Bundle = bundle.getBundle("map_state") ?: return null
            mapState.classLoader = classLoader
            return mapState.getParcelable(key)
        }

        /**
         * Puts "m." in front of the SDK's gaming domain.
         */
        @JvmStatic
        fun getMobileEndpointKey(): String {
            return String.format("m.%s", FacebookSdk.getFacebookGamingDomain())
        }

        /**
         * 32-bit zigzag decode: 1 gives 0 xor -1 = -1, 2 gives 1 xor 0 = 1, 3 gives 1 xor -1 = -2.
         */
        @JvmStatic
        fun decodeZigZag32(value: Int): Int {
            return (value ushr 1) xor -(value and 1)
        }

        /**
         * Puts "m." in front of the SDK's configured domain.
         */
        @JvmStatic
        fun getDefaultMobileHost(): String {
            return String.format("m.%s", FacebookSdk.getFacebookDomain())
        }

        /**
         * Assembles 4 bytes from offset, least significant first, with each byte masked to stop
         * sign extension. Example: FF 00 00 00 gives 255.
         */
        @JvmStatic
        fun readLittleEndian32(offset: Int, bytes: ByteArray): Int {
            return (bytes[offset].toInt() and 0xff) or ((bytes[offset + 1].toInt() and 0xff) shl 8) or ((bytes[offset + 2].toInt() and 0xff) shl 16) or ((bytes[offset + 3].toInt() and 0xff) shl 24)
        }

        /**
         * Returns the "instrument" folder under the SDK application context's cache directory,
         * creating it on first use. Returns null when it is missing and can't be created;
         * readInstrumentJson, writeInstrumentFile and deleteInstrumentFile all then do nothing.
         */
        @JvmStatic
        fun getInstrumentDir(): File? {
            val cacheDir = FacebookSdk.getApplicationContext().cacheDir
            val dir = File(cacheDir, "instrument")
            if (!dir.exists() && !dir.mkdirs()) {
                return null
            }
            return dir
        }

        /**
         * Copies known map settings from source to dest: three parcelables under "map_state", plus
         * the "position" string and the wearable low-bit-ambient flag as top-level keys. Keys
         * missing from source are skipped, and a null bundle on either side does nothing.
         */
        @JvmStatic
        fun copyMapOptions(source: Bundle?, dest: Bundle?) {
            if (source == null || dest == null) {
                return
            }
            val options = getMapStateParcelable(source, "MapOptions")
            if (options != null) {
                putMapStateParcelable(dest, "MapOptions", options)
            }
            val streetViewOptions = getMapStateParcelable(source, "StreetViewPanoramaOptions")
            if (streetViewOptions != null) {
                putMapStateParcelable(dest, "StreetViewPanoramaOptions", streetViewOptions)
            }
            val camera = getMapStateParcelable(source, "camera")
            if (camera != null) {
                putMapStateParcelable(dest, "camera", camera)
            }
            if (source.containsKey("position")) {
                dest.putString("position", source.getString("position"))
            }
            if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                // The flag is copied only when present, and its value defaults to false if it
                // isn't a boolean.
                dest.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", source.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false))
            }
        }
    }

    /**
     * Draws a one-row barcode from the modules that encodeContents returns. Each module becomes a
     * full-height column of pixels, and the whole bar pattern is centred. Example: margin 10, 20
     * modules, width 100 and height 0 give a 100x1 matrix with 3-pixel modules from x=20 to x=79.
     */
    override fun encode(contents: String, format: BarcodeFormat?, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Negative size is not allowed. Input: " + width + "x" + height)
        }
        // A MARGIN hint replaces getDefaultMargin(). It is parsed from its toString(), so a
        // non-numeric hint throws NumberFormatException.
        var margin = getDefaultMargin()
        if (hints != null) {
            val marginOption = EncodeHintType.MARGIN
            if (hints.containsKey(marginOption)) {
                margin = Integer.parseInt(hints[marginOption]!!.toString())
            }
        }
        val code = encodeContents(contents)
        val inputWidth = code.size
        // fullWidth is modules plus margin. The output is at least that wide, and multiple is the
        // whole number of pixels per module that fits. With width 0, multiple is 1 and the padding
        // is margin/2.
        val fullWidth = margin + inputWidth
        val outputWidth = Math.max(width, fullWidth)
        val outputHeight = Math.max(1, height)
        val multiple = outputWidth / fullWidth
        // leftPadding centres the scaled modules and then serves as the x of the current module,
        // moving by multiple each step.
        var leftPadding = (outputWidth - inputWidth * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)
        var inputX = 0
        while (inputX < inputWidth) {
            // Only true modules are painted, so false modules and the padding stay unset.
            if (code[inputX]) {
                output.setRegion(leftPadding, 0, multiple, outputHeight)
            }
            inputX++
            leftPadding += multiple
        }
        return output
    }

    /**
     * Margin in modules used when no MARGIN hint is given; subclasses may override it.
     */
    open fun getDefaultMargin(): Int {
        return 10
    }

    /**
     * Curve value at t, for the curves that createInterpolator returns (spline, linear, constant).
     */
    abstract fun interpolate(t: Double): Double

    abstract fun interpolate(t: Double, out: DoubleArray)

    abstract fun interpolate(t: Double, out: FloatArray)

    /**
     * Writes the curve's derivative at t into out, one entry per coefficient dimension.
     */
    abstract fun derivative(t: Double, out: DoubleArray)

    /**
     * The knot times the curve was built from.
     */
    abstract fun getKnots(): DoubleArray

    abstract fun spanIn(unit: TimeUnit): TimeSpan

    /**
     * Returns one boolean per barcode module (true means a bar); encode scales and centres these
     * columns.
     */
    abstract fun encodeContents(contents: String): BooleanArray
}
