package app.seltaria.item

import androidx.compose.ui.platform.k1_2
import androidx.datastore.core.CorruptionException
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketRow
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import theme.AppColors
import app.animation.h0_2
import app.animation.n0_2
import xn.d0_2
import zn.j0_2

/** Several single-argument lambdas in one class; [id] selects the one that [invoke] runs. */
class SharedLambda(val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * Ids 2 to 4 and 8 to 10 share bodies, 17 has no companion instance, and any id above 20 takes
   * the last branch.
   */
  override fun invoke(o: Any?): Any? {
    when (id) {
      // Both sides of the pair are built from the same arguments (500, 0, null, 6).
      0 -> return h0_2(n0_2.c(ti.b_2.h0(500, 0, null, 6), 2), n0_2.d(ti.b_2.h0(500, 0, null, 6), 2))
      1 -> return null
      // The exception is not read, so ids 2, 3 and 4 all give the same result.
      2 -> return handleCorruption(o as CorruptionException)
      3 -> return handleCorruption(o as CorruptionException)
      4 -> return handleCorruption(o as CorruptionException)
      5 -> {
        val builder = o as wn.g_2
        builder.b = false
        builder.c = true
        return Unit
      }
      6 -> {
        val row = o as BucketRow
        return row.isManufacturer()
      }
      7 -> return Unit
      8 -> {
        // constrainTo dispatches on id again, so ids 8, 9 and 10 each get their own constraints.
        constrainTo(o as k2.e_2)
        return Unit
      }
      9 -> {
        constrainTo(o as k2.e_2)
        return Unit
      }
      10 -> {
        constrainTo(o as k2.e_2)
        return Unit
      }
      11 -> {
        // Draws a line across the full width, 4dp below the bottom edge.
        val scope = o as d1.g_2
        val strokeWidth = scope.q(2f)
        val height = a1.f_2.b(scope.d())
        // Start and end share this y, so the line is horizontal from x 0 to the full width.
        val y = scope.q(4f) + height
        val color = AppColors.underline
        val start = kotlin.jvm.internal.p_2.g(0.0f, y)
        val end = kotlin.jvm.internal.p_2.g(a1.f_2.d(scope.d()), y)
        scope.O(color, start, end, strokeWidth, 0, 1.0f, null, d1.f_2.b)
        return Unit
      }
      12 -> return Unit
      13 -> {
        val value = o as j0_2
        return value.k
      }
      // Each call adds 0.05, so 1.0 becomes 1.05.
      14 -> return (o as Number).toFloat() + 0.05f
      // The limit is inclusive: 1.5 gives true and 1.55 gives false.
      15 -> return (o as Number).toFloat() <= 1.5f
      16 -> return o
      17 -> return null
      18 -> {
        // Id 18 adds no elements, and id 19 adds the five JSON element kinds.
        buildDescriptor(o as tn.a_2)
        return Unit
      }
      19 -> {
        buildDescriptor(o as tn.a_2)
        return Unit
      }
      20 -> {
        // Formats a JSON object entry as quoted key, colon and value.
        val entry = o as Map.Entry<*, *>
        // A key that is not a String throws ClassCastException.
        val key = entry.key as String
        val value = entry.value
        val builder = StringBuilder()
        d0_2.a(builder, key)
        // StringBuilder appends a null value as the text null.
        return builder.append(':').append(value).toString()
      }
      else -> {
        val entry = o as no.c_2
        return e8.o_2.m(entry.a)
      }
    }
  }

  fun constrainTo(scope: k2.e_2) {
    when (id) {
      // Id 8 links one anchor with a zero margin.
      8 -> z9.h_2.f0(scope.e, scope.c.c, 0.0f, 6)
      9 -> {
        val parent = scope.c
        // Id 9 uses 16 here and 24 on the two links below. Any other id uses zero margins on d and
        // f.
        z9.h_2.f0(scope.g, parent.e, 16f, 4)
        val margin = 24f
        z9.h_2.g0(scope.d, parent.b, margin, 4)
        z9.h_2.g0(scope.f, parent.d, margin, 4)
        scope.b(k2.v_2(k1_2.J))
      }
      else -> {
        val parent = scope.c
        z9.h_2.g0(scope.d, parent.b, 0.0f, 6)
        z9.h_2.g0(scope.f, parent.d, 0.0f, 6)
      }
    }
  }

  fun buildDescriptor(builder: tn.a_2) {
    when (id) {
      18 -> {}
      else -> {
        tn.a_2.a(builder, "JsonPrimitive", wn.o_2(lb.i_2.H))
        tn.a_2.a(builder, "JsonNull", wn.o_2(lb.i_2.I))
        tn.a_2.a(builder, "JsonLiteral", wn.o_2(lb.i_2.J))
        tn.a_2.a(builder, "JsonObject", wn.o_2(lb.i_2.K))
        tn.a_2.a(builder, "JsonArray", wn.o_2(lb.i_2.L))
      }
    }
  }

  /** Replaces corrupted data with a new, frozen empty instance. */
  fun handleCorruption(it: CorruptionException): w3.a_2 {
    // Every call returns a new instance built with true, whatever the exception.
    return w3.a_2(true)
  }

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
