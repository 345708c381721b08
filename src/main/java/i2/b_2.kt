package i2

/** An action the compiled screens pass as a plain function. */
typealias b_2 = () -> Unit
