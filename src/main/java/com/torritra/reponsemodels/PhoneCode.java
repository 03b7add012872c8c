package com.torritra.reponsemodels;

/**
 * A country's dial code, as listed in assets/countries.json.
 */
public class PhoneCode {
    private String name;
    private String dialCode;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
