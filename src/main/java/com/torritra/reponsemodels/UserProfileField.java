/*
 * One profile form field, mixing server data with edits made on the device: type id, name, rules
 * in Properties and Length, options, and the current value held either as one string or as a list.
 * Setters exist only for the value parts, the phone code and the two device-only fields, so a form
 * records input on the same object it was built from.
 */
package com.torritra.reponsemodels;

import java.util.ArrayList;

/**
 * One profile field: its type, its rules and the value the user gave. tempCheckBoxId and
 * countryRelatedToState are kept on the device only.
 */
public class UserProfileField {
    private String id;
    private String fieldTypeId;
    /**
     * Starts as an empty string, so comparisons against it need no null check when the server
     * leaves it out.
     */
    private String defaultFieldId = "";
    private String fieldName;
    private String fieldValue;
    private java.util.List<String> fieldValueArray;
    /**
     * Declared as ArrayList but returned as java.util.List; the getter hands out the list itself,
     * not a copy.
     */
    private ArrayList<String> options;
    private java.util.List<String> selectedOptions;
    private String isRequired;
    private String isShow;
    private String isUseInOnoarding;
    private String isShowToOthers;
    /**
     * Also preset to empty, and with no setter it changes only through parsing.
     */
    private String isEditedByUser = "";
    private String phoneCode;
    private String countryRelatedToState;
    /**
     * Preset to empty like defaultFieldId; only the form writes it, through setTempCheckBoxId.
     */
    private String tempCheckBoxId = "";
    private Properties properties;

    public String getId() {
        return id;
    }

    public String getFieldTypeId() {
        return fieldTypeId;
    }

    public String getDefaultFieldId() {
        return defaultFieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public java.util.List<String> getFieldValueArray() {
        return fieldValueArray;
    }

    public void setFieldValueArray(java.util.List<String> fieldValueArray) {
        this.fieldValueArray = fieldValueArray;
    }

    public java.util.List<String> getOptions() {
        return options;
    }

    public java.util.List<String> getSelectedOptions() {
        return selectedOptions;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsUseInOnoarding() {
        return isUseInOnoarding;
    }

    public String getIsShowToOthers() {
        return isShowToOthers;
    }

    public String getIsEditedByUser() {
        return isEditedByUser;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryRelatedToState() {
        return countryRelatedToState;
    }

    public void setCountryRelatedToState(String countryRelatedToState) {
        this.countryRelatedToState = countryRelatedToState;
    }

    public String getTempCheckBoxId() {
        return tempCheckBoxId;
    }

    public void setTempCheckBoxId(String tempCheckBoxId) {
        this.tempCheckBoxId = tempCheckBoxId;
    }

    public Properties getProperties() {
        return properties;
    }

    public static class Properties {
        /**
         * Boxed, so a field without the flag reads null, and unboxing it to compare with an int
         * would throw.
         */
        private Integer isNumber;
        private Length length;
        private String includeBlank;
        private String includeOtherOption;

        public Integer getIsNumber() {
            return isNumber;
        }

        public Length getLength() {
            return length;
        }

        public String getIncludeBlank() {
            return includeBlank;
        }

        public String getIncludeOtherOption() {
            return includeOtherOption;
        }
    }

    /**
     * min and max are strings, so any length check must parse them, and either may be null when
     * that rule is absent.
     */
    public static class Length {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }
}
