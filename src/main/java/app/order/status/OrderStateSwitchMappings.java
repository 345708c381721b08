/*
 * Builds one ordinal-indexed int table that a Kotlin when over OrderState reads as
 * table[state.ordinal()] to pick its case. It lists ten states, including SHIPPED and DELIVERED,
 * which the other OrderState tables do not map.
 */
package app.order.status;

import com.app.tgtg.model.remote.order.OrderState;

// Ordinal lookup table for a Kotlin "when" over OrderState.
public abstract class OrderStateSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // One slot per OrderState constant, all 0 at first; the tries write 1 to 10 in listing
        // order, so NOT_COLLECTED's slot reads 10 and any state not listed reads 0.
        int[] mapping = new int[OrderState.values().length];
        try {
            mapping[OrderState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.SHIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.DELIVERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.REDEEMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.REFUNDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.AUTO_REFUNDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.REFUNDED_OR_CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.CANCELLED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.UNREDEEMED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[OrderState.NOT_COLLECTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
