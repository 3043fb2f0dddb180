/*
 * Entry point that the email activity's base casts its generated component to for injection.
 */
package com.welrorel.ancel.mobile.ui.user;

public interface ModifyEmailInjector {

    void injectModifyEmailActivity(ModifyEmailActivity activity);

}
