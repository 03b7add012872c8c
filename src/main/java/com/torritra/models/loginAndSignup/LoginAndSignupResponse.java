/*
 * Status code and message returned by the login and signup calls, read-only.
 */
package com.torritra.models.loginAndSignup;

public class LoginAndSignupResponse {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
