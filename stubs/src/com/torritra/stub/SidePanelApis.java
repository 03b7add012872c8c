package com.torritra.stub;

import com.google.gson.JsonObject;

/**
 * Part of the STAND-IN backend (see StubServer). state_call: the event's settings and its side panel, from the seed.
 */
class SidePanelApis {
    static void register(StubServer server) {
        server.on("state_call", body -> {
            JsonObject data = server.seed.getAsJsonObject("event").deepCopy();
            data.add("navDrawerItems", server.seed.get("sidePanel").deepCopy());
            return data;
        });
    }
}
