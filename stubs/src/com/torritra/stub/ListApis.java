package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the STAND-IN backend (see StubServer). The list sections (speakers, exhibitors, custom people, sponsors, custom logos, schedule,
 * attendees), the custom tags, the speaker categories and the attendee filter values: narrowed by
 * the filters the body carries, sorted and paged.
 */
class ListApis {
    static void register(StubServer server) {
        section(server, "speaker_list", "speakers");
        section(server, "exhibitor_list", "exhibitors");
        section(server, "custom_people_list", "customPeople");
        section(server, "sponsor_list", "sponsors");
        section(server, "custom_logo_list", "customLogos");
        section(server, "schedule_list", "schedule");

        server.on("custom_tag_list", body -> {
            String type = StubServer.str(body, "type");
            String input = StubServer.str(body, "input").toLowerCase();
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.seed.getAsJsonArray("customTags")) {
                JsonObject tag = element.getAsJsonObject();
                if ((type.isEmpty() || type.equalsIgnoreCase(StubServer.str(tag, "type")))
                        && StubServer.str(tag, "name").toLowerCase().contains(input))
                    rows.add(tag);
            }
            return StubServer.page(rows, body);
        });

        server.on("attendee_list", body -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.seed.getAsJsonArray("attendees")) {
                JsonObject row = element.getAsJsonObject();
                if (ticked(body, "filter_my_connection", row, "isConnection")
                        && ticked(body, "filter_my_favourites", row, "isFavourite")
                        && ticked(body, "filter_active_users", row, "isActive")
                        && ticked(body, "filter_people_viewed", row, "viewedMe")
                        && isAny(StubServer.str(row, "industry_id"), StubServer.str(body, "industry_ids"))
                        && holdsAny(row, "interest_ids", StubServer.str(body, "interest_ids"))
                        && isAny(StubServer.str(row, "designation"), StubServer.str(body, "designation_ids"))
                        && isAny(StubServer.str(row, "organisation_name"), StubServer.str(body, "organisation_ids"))
                        && hasValues(row.getAsJsonObject("filterValues"), body.getAsJsonObject("custom_filters")))
                    rows.add(row);
            }
            // "1" recent (last joined first), "2" A-Z, "3" Z-A, as AttendeeFilterActivity saves it.
            String sort = StubServer.str(body, "sort");
            if (sort.equals("1"))
                rows.sort(Comparator.comparing((JsonObject row) -> StubServer.str(row, "joined")).reversed());
            else if (sort.equals("2"))
                rows.sort(BY_NAME);
            else if (sort.equals("3"))
                rows.sort(BY_NAME.reversed());
            JsonObject data = StubServer.page(array(rows), body);
            data.add("filterFields", server.seed.getAsJsonArray("attendeeFilterFields").deepCopy());
            return data;
        });

        // Industries and interests from the seed; designations and organisations are the
        // attendees' own, by name.
        server.on("attendee_filter_values", body -> {
            String type = StubServer.str(body, "type");
            JsonArray values = new JsonArray();
            if (type.equals("industry") || type.equals("interest")) {
                values = server.seed.getAsJsonArray(type.equals("industry") ? "industries" : "interests").deepCopy();
            } else {
                List<String> names = new ArrayList<>();
                for (JsonElement element : server.seed.getAsJsonArray("attendees")) {
                    String name = StubServer.str(element.getAsJsonObject(), type.equals("designation") ? "designation" : "organisation_name");
                    if (!names.contains(name)) {
                        names.add(name);
                        JsonObject value = new JsonObject();
                        value.addProperty("id", name);
                        value.addProperty("name", name);
                        values.add(value);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", values);
            return data;
        });

        server.on("speaker_categories", body -> {
            JsonObject data = new JsonObject();
            data.add("list", server.seed.getAsJsonArray("speakerCategories").deepCopy());
            return data;
        });
    }

    /** Sort as SpeakerFilterActivity saves it: "1" A-Z, "2" Z-A, anything else the seed's order. */
    private static void section(StubServer server, String apiName, String seedKey) {
        server.on(apiName, body -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.seed.getAsJsonArray(seedKey)) {
                JsonObject row = element.getAsJsonObject();
                if (holdsAny(row, "tags", StubServer.str(body, "custom_tag_ids"))
                        && holdsAny(row, "categories", StubServer.str(body, "category_ids")))
                    rows.add(row);
            }
            String sort = StubServer.str(body, "sort");
            if (sort.equals("1"))
                rows.sort(BY_NAME);
            else if (sort.equals("2"))
                rows.sort(BY_NAME.reversed());
            return StubServer.page(array(rows), body);
        });
    }

    static final Comparator<JsonObject> BY_NAME = Comparator.comparing(row -> StubServer.str(row, "name").toLowerCase());

    /** True when ids (comma-separated) is empty or the row's array field holds one of them. */
    static boolean holdsAny(JsonObject row, String field, String ids) {
        if (ids.trim().isEmpty())
            return true;
        List<String> wanted = Arrays.asList(ids.split("\\s*,\\s*"));
        JsonArray values = row.getAsJsonArray(field);
        if (values != null)
            for (JsonElement value : values)
                if (wanted.contains(value.getAsString()))
                    return true;
        return false;
    }

    /** A check box ticked ("1") keeps only the rows whose flag is true. */
    static boolean ticked(JsonObject body, String box, JsonObject row, String flag) {
        return !StubServer.str(body, box).equals("1") || row.get(flag).getAsBoolean();
    }

    /** True when ids (comma-separated) is empty or holds value. */
    static boolean isAny(String value, String ids) {
        return ids.trim().isEmpty() || Arrays.asList(ids.split("\\s*,\\s*")).contains(value);
    }

    /** True when the row has every custom filter value the body asks for. */
    static boolean hasValues(JsonObject rowValues, JsonObject wanted) {
        if (wanted != null)
            for (String field : wanted.keySet())
                if (!wanted.get(field).getAsString().equals(StubServer.str(rowValues, field)))
                    return false;
        return true;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows)
            array.add(row);
        return array;
    }
}
