/*
 * Standalone helpers that share no state and can be called in any order. Two of them open
 * ServiceLoader iterators for coroutine extension types and wrap any failure in
 * ServiceConfigurationError. The intrinsic-size helpers wrap each Measurable in
 * IntrinsicMeasurableImpl, tagged min or max and width or height. They then run the measure policy
 * or layout modifier through a MeasureContext built from the caller's scope and layout direction,
 * and read back one dimension of the result. The rest covers BouncyCastle ASN.1 and provider
 * registration, string building, SharedPreferences flags, and fixed int-to-name tables.
 */
package app.util

import android.content.SharedPreferences
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import ck.CertBuilderResult
import eh.CertBuilder
import h.AlgorithmSpec
import java.io.IOException
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import l0.IntUtils
import o1.DimensionMode
import o1.DimensionMode as IntrinsicDimension
import o1.IntrinsicMeasurableImpl
import o1.MeasureContext
import o1.MinMaxMode
import o1.MinMaxMode as MinMax
import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * Any failure while building the ServiceLoader iterator surfaces as ServiceConfigurationError,
 * the error ServiceLoader iteration throws.
 */
@OptIn(InternalCoroutinesApi::class)
fun loadExtensions(): Iterator<MainDispatcherFactory> {
    // The loader of MainDispatcherFactory itself is passed, so lookup uses the class loader that
    // defined the interface.
    try {
        return ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }
}

/**
 * Same as placeLayout with an empty alignment-line map.
 */
fun MeasureScope.composeLayout(
    width: Int,
    height: Int,
    function: Placeable.PlacementScope.() -> Unit
): MeasureResult = layout(width, height, emptyMap(), function)

/**
 * intern() returns a shared instance for an OID string already seen, so repeated lookups of one
 * OID reuse one object.
 */
fun toObjectIdentifier(oid: String): ASN1ObjectIdentifier {
    return ASN1ObjectIdentifier(oid).intern()
}

fun getCreationExtras(fragment: Fragment, message: String): CreationExtras {
    val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    return defaultViewModelCreationExtras
}

/**
 * Int arithmetic wraps on overflow; e.g. "a" has hash 97, so seed 1 and factor 31 give (97 + 1) *
 * 31 = 3038.
 */
fun hashCombine(name: String, seed: Int, factor: Int): Int = (name.hashCode() + seed) * factor

/**
 * E.g. ("id", 7) gives "id7".
 */
fun concatInt(s: String, i: Int): String {
    return StringBuilder(s).append(i).toString()
}

fun allocIntArray(): IntArray = IntUtils.values(18)

/**
 * E.g. 2L.linearCombine(3, 4, 5) is 2 * 3 + 4 + 5 = 15; overflow wraps silently.
 */
inline fun Long.linearCombine(a: Long, b: Long, c: Long): Long = this * a + b + c

/**
 * Mutates the receiver: spec.value() is handed to set first, then build() runs on that same
 * builder.
 */
inline fun CertBuilder.buildWithAlgorithm(spec: AlgorithmSpec): CertBuilderResult {
    set(spec.value())
    return build()
}

fun placeLayout(
    width: Int,
    height: Int,
    measureScope: MeasureScope,
    alignmentLines: Map<AlignmentLine, Int>,
    placementBlock: Placeable.PlacementScope.() -> Unit
): MeasureResult = measureScope.layout(width, height, alignmentLines, placementBlock)

/**
 * Appends the fully qualified name of the runtime class, so subclasses report their own name.
 */
fun prefixWithParamsClass(parameters: CipherParameters, s: String): String {
    return s + parameters.javaClass.name
}

/**
 * The OID is appended to what the builder already holds, and that full text becomes the registered
 * key. E.g. a builder holding "X." and OID 1.2.3 register "X.1.2.3". A fresh builder seeded with
 * initial is returned for the next registration, while the passed builder keeps its appended text.
 */
fun appendAlgorithm(
    targetBuilder: StringBuilder,
    identifier: ASN1ObjectIdentifier,
    provider: ConfigurableProvider,
    className: String,
    initial: String
): StringBuilder {
    targetBuilder.append(identifier)
    provider.addAlgorithm(targetBuilder.toString(), className)
    return StringBuilder(initial)
}

/**
 * Appends the exception's toString, its class name plus any message.
 */
fun concatException(s: String, e: IOException): String {
    return StringBuilder(s).append(e).toString()
}

/**
 * The stored key is the two strings joined, e.g. "user1" and "_flag" read "user1_flag".
 */
fun SharedPreferences.getBooleanPref(s: String, key: String, defaultValue: Boolean): Boolean {
    return getBoolean(s + key, defaultValue)
}

/**
 * ASN1ObjectIdentifier prints in dotted form, so ("oid ", 1.2.3) gives "oid 1.2.3".
 */
fun concatOid(s: String, identifierObject: ASN1ObjectIdentifier): String {
    return StringBuilder(s).append(identifierObject).toString()
}

// MeasurePolicy.measure and LayoutModifier.measure are extensions of MeasureScope; these two take
// the scope as the first argument instead.
private fun MeasurePolicy.measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints): MeasureResult =
    scope.measure(measurables, constraints)

private fun LayoutModifier.measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
    scope.measure(measurable, constraints)

fun minIntrinsicWidthOfList(
    measurePolicy: MeasurePolicy,
    minIntrinsicMeasureScope: MeasureScope,
    items: List<*>,
    constraintWidth: Int
): Int {
    // Any element that is not a Measurable throws ClassCastException during this cast.
    val list = ArrayList<IntrinsicMeasurableImpl>(items.size)
    items.size.let { size ->
        var i = 0
        while (i < size) {
            val raw = items[i]
            list.add(IntrinsicMeasurableImpl(raw as Measurable, MinMaxMode.Min, DimensionMode.Width))
            i = i + 1
        }
    }
    // The passed value caps the height while width is the dimension read back; the width cap stays
    // unbounded.
    return measurePolicy.measure(
        MeasureContext(minIntrinsicMeasureScope, minIntrinsicMeasureScope.layoutDirection),
        list,
        Constraints(maxHeight = constraintWidth)
    ).width
}

/**
 * E.g. ("[", 1.2.3, "]") gives "[1.2.3]".
 */
fun concatOidSuffix(s: String, identifierObject: ASN1ObjectIdentifier, s1: String): String {
    return StringBuilder(s).append(identifierObject).append(s1).toString()
}

/**
 * A null ex is appended as the text "null".
 */
fun concatObject(s: String, ex: Any?): String {
    return StringBuilder(s).append(ex).toString()
}

fun minIntrinsicHeightOfList(
    measurePolicy: MeasurePolicy,
    minIntrinsicMeasureScope: MeasureScope,
    items: List<*>,
    constraintWidth: Int
): Int {
    // Wraps each item with Min mode and the Height dimension.
    val list = ArrayList<IntrinsicMeasurableImpl>(items.size)
    items.size.let { size ->
        var i = 0
        while (i < size) {
            val raw = items[i]
            list.add(IntrinsicMeasurableImpl(raw as Measurable, MinMaxMode.Min, DimensionMode.Height))
            i = i + 1
        }
    }
    // Here the passed value caps the width, and the resulting height is returned.
    return measurePolicy.measure(
        MeasureContext(minIntrinsicMeasureScope, minIntrinsicMeasureScope.layoutDirection),
        list,
        Constraints(maxWidth = constraintWidth)
    ).height
}

fun maxIntrinsicWidthOfList(
    measurePolicy: MeasurePolicy,
    relativeToIntrinsicsMeasureScope: MeasureScope,
    items: List<*>,
    constraintWidth: Int
): Int {
    // Same as the min-width loop, but the items are tagged Max instead of Min.
    val list = ArrayList<IntrinsicMeasurableImpl>(items.size)
    items.size.let { size ->
        var i = 0
        while (i < size) {
            val raw = items[i]
            list.add(IntrinsicMeasurableImpl(raw as Measurable, MinMaxMode.Max, DimensionMode.Width))
            i = i + 1
        }
    }
    // As in the min case, the value caps height and width is read.
    return measurePolicy.measure(
        MeasureContext(
            relativeToIntrinsicsMeasureScope,
            relativeToIntrinsicsMeasureScope.layoutDirection
        ),
        list,
        Constraints(maxHeight = constraintWidth)
    ).width
}

/**
 * Single-measurable counterpart of minIntrinsicWidthOfList, going through the modifier's measure
 * instead of a policy.
 */
fun LayoutModifier.minIntrinsicWidthFun(context: MeasureScope, measurable: Measurable, constraintWidth: Int): Int {
    return measure(
        MeasureContext(context, context.layoutDirection),
        IntrinsicMeasurableImpl(measurable, MinMax.Min, IntrinsicDimension.Width),
        Constraints(maxHeight = constraintWidth)
    ).width
}

/**
 * Same as minIntrinsicWidthFun but tagged Max.
 */
fun LayoutModifier.maxIntrinsicWidthFun(context: MeasureScope, measurable: Measurable, constraintWidth: Int): Int {
    return measure(
        MeasureContext(context, context.layoutDirection),
        IntrinsicMeasurableImpl(measurable, MinMax.Max, IntrinsicDimension.Width),
        Constraints(maxHeight = constraintWidth)
    ).width
}

/**
 * Suspends until the next pointer event reaches the Main pass, and returns that event untyped.
 */
suspend fun AwaitPointerEventScope.runOnMain(): Any? {
    return awaitPointerEvent(PointerEventPass.Main)
}

/**
 * Codes 1 to 10 map to token names, e.g. 4 gives "END_OBJECT" and 9 gives "NULL"; any other code
 * yields the text "null".
 */
fun jsonTokenName(token: Int): String {
    token.let { t ->
        if (t != 1) {
            if (t != 2) {
                if (t != 3) {
                    if (t != 4) {
                        if (t != 5) {
                            if (t != 6) {
                                if (t != 7) {
                                    if (t != 8) {
                                        if (t != 9) return if (t != 10) "null" else "END_DOCUMENT"
                                        return "NULL"
                                    }
                                    return "BOOLEAN"
                                }
                                return "NUMBER"
                            }
                            return "STRING"
                        }
                        return "NAME"
                    }
                    return "END_OBJECT"
                }
                return "BEGIN_OBJECT"
            }
            return "END_ARRAY"
        }
        return "BEGIN_ARRAY"
    }
}

/**
 * Codes 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other code yields "null".
 */
fun stateName(state: Int): String {
    state.let { t ->
        if (t != 1) {
            if (t != 2) {
                if (t != 3) {
                    if (t != 4) return "null"
                    return "RUNNING"
                }
                return "QUEUED"
            }
            return "QUEUING"
        }
        return "IDLE"
    }
}

/**
 * Height counterpart of minIntrinsicWidthFun, so the value caps width and height is read back.
 */
fun LayoutModifier.minIntrinsicHeightFun(
    relativeToIntrinsicsMeasureScope: MeasureScope,
    instrinsicMeasurable: Measurable,
    constraintWidth: Int
): Int {
    return this.measure(
        MeasureContext(relativeToIntrinsicsMeasureScope, relativeToIntrinsicsMeasureScope.layoutDirection),
        IntrinsicMeasurableImpl(instrinsicMeasurable, MinMax.Min, IntrinsicDimension.Height),
        Constraints(maxWidth = constraintWidth)
    ).height
}

/**
 * Max-mode twin of minIntrinsicHeightFun.
 */
fun LayoutModifier.maxIntrinsicHeightFun(
    scope: MeasureScope,
    measurable: Measurable,
    width: Int
): Int = measure(
    MeasureContext(scope, scope.layoutDirection),
    IntrinsicMeasurableImpl(measurable, MinMax.Max, IntrinsicDimension.Height),
    Constraints(maxWidth = width)
).height

/**
 * Max-height counterpart of minIntrinsicHeightOfList, with the same cast and constraint shape.
 */
fun maxIntrinsicHeightOfList(
    measurePolicy: MeasurePolicy,
    minIntrinsicMeasureScope: MeasureScope,
    intrinsicMeasurableList: List<*>,
    constraintWidth: Int
): Int {
    val list = ArrayList<IntrinsicMeasurableImpl>(intrinsicMeasurableList.size)
    intrinsicMeasurableList.size.let { size ->
        var i = 0
        while (i < size) {
            val raw = intrinsicMeasurableList[i]
            list.add(
                IntrinsicMeasurableImpl(
                    raw as Measurable,
                    MinMaxMode.Max,
                    DimensionMode.Height
                )
            )
            i = i + 1
        }
    }
    return measurePolicy.measure(
        MeasureContext(minIntrinsicMeasureScope, minIntrinsicMeasureScope.layoutDirection),
        list,
        Constraints(maxWidth = constraintWidth)
    ).height
}

/**
 * apply() updates the in-memory preferences at once and writes to disk asynchronously, without
 * reporting failure.
 */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) {
    edit().putBoolean(key, value).apply()
}

/**
 * All of items goes into target as one DER sequence element; the returned empty vector is there to
 * collect the next group.
 */
fun addSequence(items: ASN1EncodableVector, target: ASN1EncodableVector): ASN1EncodableVector {
    target.add(DERSequence(items))
    return ASN1EncodableVector()
}

/**
 * A null message is appended as "null"; the builder keeps the appended text.
 */
fun appendMessage(e: IOException, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

/**
 * Appends toString, i.e. class name plus message, rather than the message alone.
 */
fun appendException(e: Exception, builder: StringBuilder): String {
    builder.append(e.toString())
    return builder.toString()
}

// Maps a 1-based ordinal (1..5) to its zero-based value; anything else throws.
fun ordinalToLong(ordinal: Int): Long {
    ordinal.let { t ->
        if (t != 1) {
            if (t != 2) {
                if (t != 3) {
                    if (t != 4) {
                        if (t != 5) throw NullPointerException()
                        return 4L
                    }
                    return 3L
                }
                return 2L
            }
            return 1L
        }
        return 0L
    }
}

/**
 * E.g. ("type: ", a String) gives "type: java.lang.String".
 */
fun prefixWithClassName(o: Any, s: String): String {
    return s + o.javaClass.name
}

fun getOctetsAt(sequence: ASN1Sequence, index: Int): ByteArray {
    // The element must convert to an octet string, or getInstance throws. The clone means the
    // caller gets its own copy of the bytes.
    return org.bouncycastle.util.Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).octets)
}

/**
 * Appends the element count, mutating the passed builder.
 */
fun appendSequenceSize(sequence: ASN1Sequence, builder: StringBuilder): String {
    builder.append(sequence.size())
    return builder.toString()
}

/**
 * Same pattern as loadExtensions: a failure while building the iterator becomes
 * ServiceConfigurationError.
 */
fun ProviderService(): Iterator<CoroutineExceptionHandler> {
    try {
        return ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).iterator()
    } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
    }
}

/**
 * Holds no state, so it can be called from any thread that may touch the given preferences.
 */
object AppUtils {
    /** The flag stored under prefix + key, e.g. a user id and "_careersCardDismissed". */
    fun getBooleanPref(prefix: String?, key: String, prefs: SharedPreferences, default: Boolean): Boolean =
        prefs.getBoolean(prefix + key, default)

    /**
     * False for both null and "".
     */
    fun isNonEmptyString(s: String?): Boolean = !s.isNullOrEmpty()

    /** Whether [item] is a delivery (manufacturer) item, whose screen slides its bottom bar in. */
    fun isSpecialItem(item: com.app.tgtg.model.remote.item.response.Item): Boolean =
        item.itemType == com.app.tgtg.model.remote.item.response.ItemType.MANUFACTURER
}
