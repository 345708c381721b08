/*
 * Wraps one object in a holder with a fixed value and a mutable flag, built directly or through a
 * shared factory.
 */
package app.util.holder;

public final class ValueHolder {
    public final Object value;
    /**
     * Starts false, because the constructor leaves it unset.
     */
    public boolean flagged;

    public ValueHolder(Object value) {
        this.value = value;
    }

    /** Makes holders of values. */
    public static final Factory factory = new Factory();

    public static final class Factory {
        /**
         * Each call returns a new holder, even when given the same value again.
         */
        public ValueHolder create(Object value) {
            return new ValueHolder(value);
        }
    }
}
