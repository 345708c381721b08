/*
 * Holds one LoginViewModel in a final field, which the constructor sets once.
 */
package app.deeplink;

import com.app.tgtg.activities.login.LoginViewModel;

public final class LoginModelHolder {

    public final LoginViewModel model;

    public LoginModelHolder(LoginViewModel loginModel) {
        this.model = loginModel;
    }


}
