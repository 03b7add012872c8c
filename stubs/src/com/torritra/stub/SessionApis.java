package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the STAND-IN backend (see StubServer). The user's session requests of seed.sessionRequests: my_session lists those with the asked
 * status (ACCEPTED, PENDING, REJECTED; all when none is asked), cancel_session_request withdraws one.
 */
class SessionApis {
    static void register(StubServer server) {
        server.on("my_session", body -> {
            String status = StubServer.str(body, "status");
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.seed.getAsJsonArray("sessionRequests"))
                if (status.isEmpty() || element.getAsJsonObject().get("status").getAsString().equals(status))
                    rows.add(element);
            return StubServer.page(rows, body);
        });

        server.on("cancel_session_request", body -> {
            JsonArray requests = server.seed.getAsJsonArray("sessionRequests");
            for (int i = 0; i < requests.size(); i++) {
                if (requests.get(i).getAsJsonObject().get("id").getAsString().equals(StubServer.str(body, "sessionId"))) {
                    requests.remove(i);
                    JsonObject data = new JsonObject();
                    data.addProperty("message", "Request cancelled");
                    return data;
                }
            }
            throw new StubServer.Refused(404, "No such session request");
        });
    }
}
