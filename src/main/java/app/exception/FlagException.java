/*
 * Throwable that carries a single boolean, exposed as a public final field.
 */
package app.exception;

public final class FlagException extends Throwable {
    public final boolean flag;

    public FlagException(boolean flag) {
        this.flag = flag;
    }
}
