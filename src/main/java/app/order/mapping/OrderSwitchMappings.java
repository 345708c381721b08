/*
 * Builds two ordinal-indexed int tables for Kotlin when expressions, one over OrderState and one
 * over PackagingOptions. Each table has one slot per enum constant. The static block writes a case
 * number into the slot at each listed constant's ordinal, and unlisted constants keep 0, which the
 * switch sends to its default branch.
 */
package app.order.mapping;

import com.app.tgtg.model.remote.item.response.PackagingOptions;
import com.app.tgtg.model.remote.order.OrderState;

// Ordinal lookup tables for Kotlin "when" expressions over OrderState and PackagingOptions.
public abstract class OrderSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Case numbers follow the order of this table's own when and differ from the other
        // OrderState tables, so each table pairs only with the switch it was built for;
        // UNREDEEMED, for example, is 7 here but 3 in OrderCancelSwitchMappings.
        int[] stateMapping = new int[OrderState.values().length];
        try {
            stateMapping[OrderState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REDEEMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REFUNDED_OR_CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.REFUNDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.AUTO_REFUNDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.UNREDEEMED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[OrderState.NOT_COLLECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = stateMapping;
        // The six listed PackagingOptions get 1 to 6 in listing order, so MUST_BRING_BAG reads 3;
        // a constant added to PackagingOptions later would read 0 until it is listed here.
        int[] packagingMapping = new int[PackagingOptions.values().length];
        try {
            packagingMapping[PackagingOptions.CANT_BRING_ANYTHING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            packagingMapping[PackagingOptions.BAG_ALLOWED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            packagingMapping[PackagingOptions.MUST_BRING_BAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            packagingMapping[PackagingOptions.MUST_BRING_PACKAGING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            packagingMapping[PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            packagingMapping[PackagingOptions.ADDITIONAL_CHARGES_MANDATED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = packagingMapping;
    }
}
