package com.torritra.reponsemodels;

import java.io.Serializable;

/**
 * A custom attendee filter the server offers: its id, its label and the values to pick from.
 */
public class FilterField implements Serializable {
    private String id;
    private String name;
    private java.util.List<String> values;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public java.util.List<String> getValues() {
        return values;
    }
}
