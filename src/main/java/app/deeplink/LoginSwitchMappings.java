/*
 * Builds one int table for a Kotlin when over LoginMethod, sized to the number of LoginMethod
 * constants, with every slot 0 until the static block fills it.
 */
package app.deeplink;

import app.login.LoginMethod;

// Lookup table for a Kotlin "when" over LoginMethod.
public abstract class LoginSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoginMethod.values().length];
        // Fills slot 1 with 1; the catch skips this write if EMAIL_USER does not exist when the
        // class loads, so the table still gets built.
        try {
            LoginMethod method = LoginMethod.EMAIL_USER;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoginMethod method = LoginMethod.EMAIL_USER;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
