/*
 * Gives the SDK the user's saved real-name authentication status.
 */
package com.q1.sdk.manager;

public interface UserManager {

    /**
     * CommConstants.CODE_NOT_AUTHENTICATION (0), CODE_AUTHENTICATION_PASSED (1) or
     * CODE_AUTHENTICATION_IMMATURITY (2).
     */
    int getIdAuth();
}
