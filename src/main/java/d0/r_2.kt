package d0

/** An action the compiled screens pass as a plain function. */
typealias r_2 = () -> Unit
