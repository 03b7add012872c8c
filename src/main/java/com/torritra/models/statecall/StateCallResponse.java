/*
 * Top level of the state_call answer: a status, a message and a StateData block holding the
 * event's id, colours, timezone, industry and interest names and the side panel tree.
 */
package com.torritra.models.statecall;

import com.torritra.info.NavDrawerItem;

import java.util.List;

/**
 * The answer of state_call: the event's settings and the side panel.
 */
public class StateCallResponse {
    private Integer status;
    private String message;
    private StateData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public StateData getData() {
        return data;
    }

    /**
     * Static, so it can be built without an outer instance; event_id, event_color,
     * status_bar_color and timezone_name share their names with preference keys in Utility, and
     * navDrawerItems has no default, so it is null when the answer leaves it out.
     */
    public static class StateData {
        private String event_id;
        private String event_color;
        private String status_bar_color;
        private String timezone_name;
        private String industry_name;
        private String interest_name;
        private List<NavDrawerItem> navDrawerItems;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_color() {
            return event_color;
        }

        public String getStatus_bar_color() {
            return status_bar_color;
        }

        public String getTimezone_name() {
            return timezone_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getInterest_name() {
            return interest_name;
        }

        public List<NavDrawerItem> getNavDrawerItems() {
            return navDrawerItems;
        }
    }
}
