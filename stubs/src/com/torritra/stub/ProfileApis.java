package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the STAND-IN backend (see StubServer). signup: stores the posted profile of the signed-in user (u1) into seed.profiles.u1, the
 * UserProfileField array the attendee profile call answers with.
 */
class ProfileApis {
    /** The default fields of the body, by their defaultFieldId ("1" firstName ... "12" website). */
    private static final String[] DEFAULT_FIELDS = {"firstName", "lastName", "email", "phone", "gender", "about",
            "designation", "organisation_name", "country", "state", "city", "website"};
    private static final String[] DEFAULT_NAMES = {"First Name", "Last Name", "Email", "Phone", "Gender", "About",
            "Designation", "Organisation", "Country", "State", "City", "Website"};

    static void register(StubServer server) {
        server.on("signup", body -> {
            JsonArray fields = profile(server.seed, server.seed.getAsJsonObject("user").get("id").getAsString());
            for (int i = 0; i < DEFAULT_FIELDS.length; i++) {
                if (body.has(DEFAULT_FIELDS[i])) {
                    JsonObject field = field(fields, "defaultFieldId", "" + (i + 1), DEFAULT_NAMES[i], "1");
                    field.addProperty("fieldValue", StubServer.str(body, DEFAULT_FIELDS[i]));
                    if (i == 3)
                        field.addProperty("phoneCode", StubServer.str(body, "phone_code"));
                }
            }
            if (body.has("userProfileFields")) {
                for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("userProfileFields").entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        JsonArray values = new JsonArray();
                        String fieldName = "";
                        for (JsonElement value : entry.getValue().getAsJsonArray()) {
                            values.add(value(value.getAsString()));
                            fieldName = name(value.getAsString());
                        }
                        field(fields, "id", entry.getKey(), fieldName, "5").add("fieldValueArray", values);
                    } else {
                        String value = entry.getValue().getAsString();
                        field(fields, "id", entry.getKey(), name(value), "1").addProperty("fieldValue", value(value));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", "Profile saved");
            return data;
        });
    }

    /** seed.profiles.<userId>, created when missing. */
    private static JsonArray profile(JsonObject seed, String userId) {
        if (!seed.has("profiles"))
            seed.add("profiles", new JsonObject());
        JsonObject profiles = seed.getAsJsonObject("profiles");
        if (!profiles.has(userId))
            profiles.add(userId, new JsonArray());
        return profiles.getAsJsonArray(userId);
    }

    /** The field whose key is id, appended when absent. */
    private static JsonObject field(JsonArray fields, String key, String id, String fieldName, String fieldTypeId) {
        for (JsonElement field : fields)
            if (StubServer.str(field.getAsJsonObject(), key).equals(id))
                return field.getAsJsonObject();
        JsonObject field = new JsonObject();
        field.addProperty("id", id);
        field.addProperty("fieldTypeId", fieldTypeId);
        field.addProperty("defaultFieldId", key.equals("id") ? "" : id);
        field.addProperty("fieldName", fieldName);
        field.addProperty("isShowToOthers", "YES");
        fields.add(field);
        return field;
    }

    /** "<value> = <fieldName>" without its " = <fieldName>" suffix. */
    private static String value(String posted) {
        int at = posted.lastIndexOf(" = ");
        return at < 0 ? posted : posted.substring(0, at);
    }

    private static String name(String posted) {
        int at = posted.lastIndexOf(" = ");
        return at < 0 ? "" : posted.substring(at + 3);
    }
}
