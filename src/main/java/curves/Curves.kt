package curves

import androidx.constraintlayout.core.motion.utils.CurveFit
import androidx.constraintlayout.core.motion.utils.LinearCurveFit
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit
import app.shared.util.SharedUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import timing.TimeSpan
import java.util.concurrent.TimeUnit

/** A curve through knots (times in seconds, each with a vector of values); it draws no barcode. */
abstract class FittedCurve(private val fit: CurveFit) : SharedUtils() {
    override fun interpolate(t: Double): Double = fit.getPos(t, 0)

    override fun interpolate(t: Double, out: DoubleArray) = fit.getPos(t, out)

    override fun interpolate(t: Double, out: FloatArray) = fit.getPos(t, out)

    override fun derivative(t: Double, out: DoubleArray) = fit.getSlope(t, out)

    override fun getKnots(): DoubleArray = fit.timePoints

    /** The time from the first knot to the last. */
    override fun spanIn(unit: TimeUnit): TimeSpan {
        val knots = getKnots()
        return TimeSpan(unit.convert(((knots.last() - knots.first()) * 1000).toLong(), TimeUnit.MILLISECONDS), unit)
    }

    override fun encodeContents(contents: String): BooleanArray = throw UnsupportedOperationException("a curve encodes no barcode")

    override fun encode(contents: String, format: BarcodeFormat?, width: Int, height: Int): BitMatrix =
        encode(contents, format, width, height, null)
}

/** Passes through every knot without overshooting between them. */
class SplineCurve(time: DoubleArray, coefficients: Array<DoubleArray>) : FittedCurve(MonotonicCurveFit(time, coefficients))

/** Straight lines from knot to knot. */
class LinearCurve(time: DoubleArray, coefficients: Array<DoubleArray>) : FittedCurve(LinearCurveFit(time, coefficients))

/** The same values at every time. */
class ConstantCurve(time: Double, coefficients: DoubleArray) :
    FittedCurve(CurveFit.get(CurveFit.CONSTANT, doubleArrayOf(time), arrayOf(coefficients)))
