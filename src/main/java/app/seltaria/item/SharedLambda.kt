/*
 * Packs many unrelated one-argument callbacks into one class: each companion instance fixes an id,
 * and invoke switches on it to return a Compose fade transition, a DataStore corruption fallback,
 * JSON settings, a layout constraint, an underline drawing, a number test, a JSON descriptor or a
 * formatted entry. The helpers constrainTo and buildDescriptor switch on the same id again, so
 * what they do depends on which instance calls them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class)

package app.seltaria.item

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.app.tgtg.model.remote.discover.response.DiscoverBucket as BucketRow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.printQuoted
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import theme.AppColors
import zn.j0_2

/** Several single-argument lambdas in one class; [id] selects the one that [invoke] runs. */
class SharedLambda(val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * Each branch casts the argument to the type it expects, so an argument of another type throws
   * ClassCastException. Ids 1 and 17 return null; ids 7 and 12 ignore the argument and return
   * Unit.
   */
  override fun invoke(o: Any?): Any? {
    when (id) {
      // Both sides of the pair use the same 500 ms tween.
      0 -> return ContentTransform(fadeIn(tween(500)), fadeOut(tween(500)))
      1 -> return null
      // Ids 2, 3 and 4 give the same result, an empty Preferences, for any CorruptionException.
      2 -> return handleCorruption(o as CorruptionException)
      3 -> return handleCorruption(o as CorruptionException)
      4 -> return handleCorruption(o as CorruptionException)
      5 -> {
        val builder = o as JsonBuilder
        // With explicitNulls off, null properties are left out of encoded JSON; ignoreUnknownKeys
        // lets decoding skip keys that have no matching property instead of failing.
        builder.explicitNulls = false
        builder.ignoreUnknownKeys = true
        return Unit
      }
      6 -> {
        val row = o as BucketRow
        return row.isManufacturer
      }
      7 -> return Unit
      8 -> {
        // constrainTo switches on the id again, so ids 8, 9 and 10 each apply a different set of
        // links.
        constrainTo(o as ConstrainScope)
        return Unit
      }
      9 -> {
        constrainTo(o as ConstrainScope)
        return Unit
      }
      10 -> {
        constrainTo(o as ConstrainScope)
        return Unit
      }
      11 -> {
        // Draws a line across the full width, 4dp below the bottom edge.
        val scope = o as DrawScope
        // The conversion uses the scope's density, so 2dp becomes 2 px at density 1 and 6 px at
        // density 3.
        val strokeWidth = with(scope) { 2.dp.toPx() }
        val height = scope.size.height
        // For a 40 px tall area at density 2, y is 8 + 40 = 48, which places the line below the
        // drawn bounds.
        val y = with(scope) { 4.dp.toPx() } + height
        val color = AppColors.underline
        val start = Offset(0.0f, y)
        val end = Offset(scope.size.width, y)
        scope.drawLine(color, start, end, strokeWidth)
        return Unit
      }
      12 -> return Unit
      13 -> {
        val value = o as j0_2
        return value.k
      }
      // For 1 this returns about 1.05f. Any Number type is accepted.
      14 -> return (o as Number).toFloat() + 0.05f
      // The bound is inclusive: 1.5 gives true and 1.55 gives false.
      15 -> return (o as Number).toFloat() <= 1.5f
      // Returns the argument unchanged, null included.
      16 -> return o
      17 -> return null
      18 -> {
        // Id 18 adds no elements, while id 19 adds the five JSON element kinds.
        buildDescriptor(o as ClassSerialDescriptorBuilder)
        return Unit
      }
      19 -> {
        buildDescriptor(o as ClassSerialDescriptorBuilder)
        return Unit
      }
      20 -> {
        // Formats a JSON object entry as quoted key, colon and value.
        val entry = o as Map.Entry<*, *>
        val key = entry.key as String
        val value = entry.value
        val builder = StringBuilder()
        // printQuoted adds the surrounding quotes and JSON escaping, so the key size is written
        // with quotes around it.
        builder.printQuoted(key)
        // The value is appended through its toString, so an entry from size to 3 becomes "size":3.
        return builder.append(':').append(value).toString()
      }
      else -> {
        // Among the companion instances, only entryMapper (id 21) reaches this branch.
        val entry = o as no.c_2
        return e8.o_2.m(entry.a)
      }
    }
  }

  fun constrainTo(scope: ConstrainScope) {
    // From invoke this runs for ids 8 to 10. Id 8 links only the top edge, leaving horizontal
    // placement to other constraints, and id 10 takes the else branch.
    when (id) {
      8 -> scope.top.linkTo(scope.parent.top)
      9 -> {
        val parent = scope.parent
        // Id 9 uses 16 here and 24 on the two links below. Any other id uses zero margins on start and
        // end.
        scope.bottom.linkTo(parent.bottom, 16.dp)
        val margin = 24.dp
        scope.start.linkTo(parent.start, margin)
        scope.end.linkTo(parent.end, margin)
        // The width fills the space between the two 24dp links, so on a 360dp parent the element
        // is 312dp wide.
        scope.width = Dimension.fillToConstraints
      }
      else -> {
        val parent = scope.parent
        scope.start.linkTo(parent.start)
        scope.end.linkTo(parent.end)
      }
    }
  }

  fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
    // With id 18 the descriptor has no elements; every other id adds the same five.
    when (id) {
      18 -> {}
      else -> {
        // Elements receive indices 0 to 4 in the order they are added here.
        builder.element("JsonPrimitive", JsonPrimitive.serializer().descriptor)
        builder.element("JsonNull", JsonNull.serializer().descriptor)
        builder.element("JsonLiteral", JsonLiteralSerializer.descriptor)
        builder.element("JsonObject", JsonObject.serializer().descriptor)
        builder.element("JsonArray", JsonArray.serializer().descriptor)
      }
    }
  }

  /** Replaces corrupted data with a new, frozen empty instance. */
  fun handleCorruption(it: CorruptionException): Preferences {
    // Every call returns a new frozen empty instance, whatever the exception.
    return emptyPreferences()
  }

  /**
   * Every instance here is a shared singleton with a fixed id. No instance uses id 17.
   */
  companion object {
    @JvmField val fadeTransition = SharedLambda(0)
    @JvmField val nullResult = SharedLambda(1)
    @JvmField val firstCorruptionHandler = SharedLambda(2)
    @JvmField val secondCorruptionHandler = SharedLambda(3)
    @JvmField val thirdCorruptionHandler = SharedLambda(4)
    @JvmField val jsonConfig = SharedLambda(5)
    @JvmField val isManufacturer = SharedLambda(6)
    @JvmField val ignoreAnimation = SharedLambda(7)
    @JvmField val constrainToParentEdge = SharedLambda(8)
    @JvmField val constrainWithMargins = SharedLambda(9)
    @JvmField val constrainHorizontally = SharedLambda(10)
    @JvmField val drawUnderline = SharedLambda(11)
    @JvmField val ignoreBoolean = SharedLambda(12)
    @JvmField val extractValue = SharedLambda(13)
    @JvmField val increaseScale = SharedLambda(14)
    @JvmField val isWithinLimit = SharedLambda(15)
    @JvmField val identity = SharedLambda(16)
    @JvmField val emptyDescriptor = SharedLambda(18)
    @JvmField val jsonElementDescriptor = SharedLambda(19)
    @JvmField val jsonEntryToString = SharedLambda(20)
    @JvmField val entryMapper = SharedLambda(21)
  }
}
