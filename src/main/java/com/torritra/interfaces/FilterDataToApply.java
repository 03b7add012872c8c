/*
 * Callback carrying one chosen filter value together with its id field and label field.
 */
package com.torritra.interfaces;

public interface FilterDataToApply {
    void filterDataToBeApplied(String valueOfFilter, String idField, String labelField);
}
