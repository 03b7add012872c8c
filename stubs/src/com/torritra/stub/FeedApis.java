package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the STAND-IN backend (see StubServer). The event feed (seed key "feed"): the posts of a type, pinned ones first, narrowed by the feed
 * filter (the post's tags, its author's industry, interests, designation and organisation, as the
 * attendee list filters people) and paged; one post; its comments, paged; its likers; pin or unpin (stored) and delete.
 */
class FeedApis {
    static void register(StubServer server) {
        JsonArray posts = server.seed.getAsJsonObject("feed").getAsJsonArray("posts");

        server.on("feed_list", body -> {
            String type = StubServer.str(body, "type");
            JsonArray rows = new JsonArray();
            for (String pinned : new String[]{"YES", "NO"}) {
                for (JsonElement element : posts) {
                    JsonObject post = element.getAsJsonObject();
                    JsonObject author = attendee(server, StubServer.str(post, "userId"));
                    if ((type.equals("ALL") || type.equals(StubServer.str(post, "type"))) && pinned.equals(StubServer.str(post, "isPinned"))
                            && ListApis.holdsAny(post, "tags", StubServer.str(body, "custom_tag_ids"))
                            && ListApis.isAny(StubServer.str(author, "industry_id"), StubServer.str(body, "industry_ids"))
                            && ListApis.holdsAny(author, "interest_ids", StubServer.str(body, "interest_ids"))
                            && ListApis.isAny(StubServer.str(author, "designation"), StubServer.str(body, "designation_ids"))
                            && ListApis.isAny(StubServer.str(author, "organisation_name"), StubServer.str(body, "organisation_ids")))
                        rows.add(feed(server, post));
                }
            }
            JsonObject data = StubServer.page(rows, body);
            data.add("feedList", data.remove("list"));
            return data;
        });

        server.on("feed_by_id", body -> {
            JsonObject data = new JsonObject();
            data.add("feed", feed(server, post(posts, body)));
            return data;
        });

        server.on("feed_comment_list", body -> {
            JsonArray rows = new JsonArray();
            int number = 0;
            for (JsonElement element : post(posts, body).getAsJsonArray("comments")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", StubServer.str(body, "feedId") + "-c" + (++number));
                row.addProperty("name", StubServer.str(attendee(server, StubServer.str(element.getAsJsonObject(), "userId")), "name"));
                row.addProperty("comment", StubServer.str(element.getAsJsonObject(), "comment"));
                rows.add(row);
            }
            return StubServer.page(rows, body);
        });

        server.on("feed_like_list", body -> {
            JsonArray rows = new JsonArray();
            for (JsonElement id : post(posts, body).getAsJsonArray("likes")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", id.getAsString());
                row.addProperty("name", StubServer.str(attendee(server, id.getAsString()), "name"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            return data;
        });

        server.on("feed_pin", body -> {
            String isPinned = StubServer.str(body, "isPinned");
            if (!isPinned.equals("YES") && !isPinned.equals("NO"))
                throw new StubServer.Refused(400, "isPinned must be YES or NO");
            post(posts, body).addProperty("isPinned", isPinned);
            JsonObject data = new JsonObject();
            data.addProperty("message", isPinned.equals("YES") ? "Post pinned" : "Post unpinned");
            return data;
        });

        server.on("feed_delete", body -> {
            posts.remove(post(posts, body));
            JsonObject data = new JsonObject();
            data.addProperty("message", "Post deleted");
            return data;
        });
    }

    private static JsonObject post(JsonArray posts, JsonObject body) {
        for (JsonElement element : posts) {
            if (StubServer.str(element.getAsJsonObject(), "id").equals(StubServer.str(body, "feedId")))
                return element.getAsJsonObject();
        }
        throw new StubServer.Refused(404, "Post not found");
    }

    private static JsonObject attendee(StubServer server, String id) {
        for (JsonElement element : server.seed.getAsJsonArray("attendees")) {
            if (StubServer.str(element.getAsJsonObject(), "id").equals(id))
                return element.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** The post as the app reads it: its author in full and its number of likes. */
    private static JsonObject feed(StubServer server, JsonObject post) {
        JsonObject feed = new JsonObject();
        for (String key : new String[]{"id", "type", "caption", "video", "videoSubType", "isPinned"}) {
            if (post.has(key))
                feed.add(key, post.get(key));
        }
        feed.addProperty("likeCount", post.getAsJsonArray("likes").size());
        JsonObject person = attendee(server, StubServer.str(post, "userId"));
        JsonObject userId = new JsonObject();
        userId.addProperty("id", StubServer.str(person, "id"));
        userId.addProperty("firstName", StubServer.str(person, "firstName"));
        userId.addProperty("lastName", StubServer.str(person, "lastName"));
        userId.addProperty("organisationName", StubServer.str(person, "organisation_name"));
        JsonObject profilePictures = new JsonObject();
        profilePictures.addProperty("orignal", StubServer.str(person, "id") + ".jpg");
        userId.add("profilePictures", profilePictures);
        feed.add("userId", userId);
        return feed;
    }
}
