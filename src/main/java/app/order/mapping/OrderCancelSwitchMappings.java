/*
 * Builds three ordinal-indexed int tables, one each for OrderState, CancellingEntity and
 * PaymentState, which Kotlin when expressions read to turn an enum constant into a small case
 * number. Each table is sized to its enum's constant count. A listed constant's ordinal slot gets
 * its case number, and every other slot stays 0. A switch reads table[value.ordinal()] and jumps
 * on that number, and the static initializer fills all three tables when the class first loads,
 * before any switch can read them.
 */
package app.order.mapping;

import com.app.tgtg.model.remote.item.response.CancellingEntity;
import com.app.tgtg.model.remote.item.response.PaymentState;
import com.app.tgtg.model.remote.order.OrderState;

// Ordinal lookup tables for Kotlin "when" expressions over OrderState, CancellingEntity and PaymentState.
public abstract class OrderCancelSwitchMappings {
    /**
     * Indexed by OrderState ordinal, holding 1 to 8 for the eight listed states in the order they
     * are written below.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] stateMapping = new int[OrderState.values().length];
        try {
            // The catch skips a constant that is absent at run time, leaving its slot 0 instead of
            // failing class loading. For example, if ACTIVE's ordinal were 0, slot 0 would get 1
            // and the switch would take its first case.
            stateMapping[OrderState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REDEEMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.UNREDEEMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.NOT_COLLECTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REFUNDED_OR_CANCELLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REFUNDED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.AUTO_REFUNDED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = stateMapping;
        // A new table for CancellingEntity: CONSUMER, STORE and ADMIN read 1, 2 and 3, and any
        // other constant reads 0.
        int[] entityMapping = new int[CancellingEntity.values().length];
        try {
            entityMapping[CancellingEntity.CONSUMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            entityMapping[CancellingEntity.STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            entityMapping[CancellingEntity.ADMIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = entityMapping;
        int[] paymentMapping = new int[PaymentState.values().length];
        try {
            paymentMapping[PaymentState.RESERVATION_LIFTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            paymentMapping[PaymentState.MONEY_RETURNED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            paymentMapping[PaymentState.VOUCHER_REINSTATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            paymentMapping[PaymentState.ZERO_COST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = paymentMapping;
    }
}
