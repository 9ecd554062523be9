package com.quanenor.mllive.eventbus;

public class LoginEvent {

    private final String phone;
    private final String pass;

    /**
     * Phone number and password of an account that has just registered, for the automatic login.
     */
    public LoginEvent(String phone, String pass) {
        this.phone = phone;
        this.pass = pass;
    }

    public String getPhone() {
        return phone;
    }

    public String getPass() {
        return pass;
    }
}
