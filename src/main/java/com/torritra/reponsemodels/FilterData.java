package com.torritra.reponsemodels;

/**
 * A custom filter value picked for a filter type, as FilterDB keeps it.
 */
public class FilterData {
    private String idField;
    private String value;

    public FilterData(String idField, String value) {
        this.idField = idField;
        this.value = value;
    }

    public String getIdField() {
        return idField;
    }

    public String getValue() {
        return value;
    }
}
