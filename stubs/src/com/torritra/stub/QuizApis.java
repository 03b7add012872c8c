package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the STAND-IN backend (see StubServer). Quiz contests of seed.contests: contest_by_id (the contest and its questions, answered or not
 * by the user, paged), submit_answer (stores the user's answer while the contest runs) and
 * contest_leaderboard (participants ranked by score; the user's score is the count of right answers).
 */
class QuizApis {
    static void register(StubServer server) {
        server.on("contest_by_id", body -> {
            JsonObject contest = contest(server, body);
            JsonObject contestInfo = new JsonObject();
            for (String key : new String[]{"startMili", "endMili", "documentationFile", "custom_web_link"})
                contestInfo.add(key, contest.get(key));
            boolean answered = StubServer.str(body, "hasAnswered").equalsIgnoreCase("YES");
            List<JsonObject> questions = new ArrayList<>();
            for (JsonElement element : contest.getAsJsonArray("questions"))
                if (element.getAsJsonObject().has("answer") == answered)
                    questions.add(element.getAsJsonObject());
            // The latest answer first.
            if (answered)
                questions.sort((a, b) -> b.get("answeredAt").getAsInt() - a.get("answeredAt").getAsInt());
            JsonArray rows = new JsonArray();
            for (JsonObject question : questions) {
                JsonObject row = question.deepCopy();
                row.remove("correct");
                row.remove("answeredAt");
                rows.add(row);
            }
            JsonObject data = StubServer.page(rows, body);
            data.add("contestInfo", contestInfo);
            return data;
        });

        server.on("submit_answer", body -> {
            JsonObject contest = contest(server, body);
            long now = System.currentTimeMillis();
            if (now < contest.get("startMili").getAsLong() || now >= contest.get("endMili").getAsLong())
                throw new StubServer.Refused(400, "This contest is not running");
            JsonObject question = null;
            int answeredAt = 0;
            for (JsonElement element : contest.getAsJsonArray("questions")) {
                JsonObject each = element.getAsJsonObject();
                if (each.get("id").getAsString().equals(StubServer.str(body, "questionId")))
                    question = each;
                if (each.has("answeredAt"))
                    answeredAt = Math.max(answeredAt, each.get("answeredAt").getAsInt());
            }
            if (question == null)
                throw new StubServer.Refused(404, "Question not found");
            if (question.has("answer"))
                throw new StubServer.Refused(409, "This question is already answered");
            String answer = StubServer.str(body, "answer");
            boolean isOption = false;
            for (JsonElement option : question.getAsJsonArray("options"))
                isOption |= option.getAsString().equals(answer);
            if (!isOption)
                throw new StubServer.Refused(400, "Pick one of the options");
            question.addProperty("answer", answer);
            question.addProperty("answeredAt", answeredAt + 1);
            JsonObject data = new JsonObject();
            data.addProperty("message", "Answer submitted");
            return data;
        });

        server.on("contest_leaderboard", body -> {
            JsonObject contest = contest(server, body);
            JsonObject scores = contest.getAsJsonObject("scores").deepCopy();
            String userId = server.seed.getAsJsonObject("user").get("id").getAsString();
            int userScore = 0;
            boolean userTookPart = false;
            for (JsonElement element : contest.getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                if (question.has("answer")) {
                    userTookPart = true;
                    if (question.get("answer").equals(question.get("correct")))
                        userScore++;
                }
            }
            if (userTookPart)
                scores.addProperty(userId, userScore);
            List<JsonObject> participants = new ArrayList<>();
            for (JsonElement element : server.seed.getAsJsonArray("attendees")) {
                JsonObject attendee = element.getAsJsonObject();
                if (scores.has(attendee.get("id").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("id", attendee.get("id"));
                    row.add("name", attendee.get("name"));
                    row.addProperty("score", scores.get(attendee.get("id").getAsString()).getAsString());
                    participants.add(row);
                }
            }
            participants.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            // Equal scores share a rank: 9, 7, 7, 2 rank 1, 2, 2, 4.
            JsonArray list = new JsonArray();
            for (int i = 0; i < participants.size(); i++) {
                JsonObject row = participants.get(i);
                boolean tie = i > 0 && participants.get(i - 1).get("score").equals(row.get("score"));
                row.addProperty("rank", tie ? list.get(i - 1).getAsJsonObject().get("rank").getAsString() : String.valueOf(i + 1));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    private static JsonObject contest(StubServer server, JsonObject body) {
        for (JsonElement element : server.seed.getAsJsonArray("contests"))
            if (element.getAsJsonObject().get("id").getAsString().equals(StubServer.str(body, "contestId")))
                return element.getAsJsonObject();
        throw new StubServer.Refused(404, "Contest not found");
    }
}
