package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The list sections (speakers, exhibitors, custom people, sponsors, custom logos, schedule), the
 * custom tags and the speaker categories: narrowed by the tags and categories the body carries,
 * sorted and paged.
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

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows)
            array.add(row);
        return array;
    }
}
