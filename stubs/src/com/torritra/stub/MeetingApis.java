package com.torritra.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the STAND-IN backend (see StubServer). Meetings between attendees and their profiles. seed.meetingEvent holds the event's and the
 * meeting window's times (local times of the event's zone) and the meeting rules; seed.meetings
 * the meetings (each gets meetingStartTime / meetingEndTime in epoch millis); seed.profiles the
 * profile fields by attendee id, read at call time.
 */
class MeetingApis {

    static void register(StubServer server) {
        for (JsonElement meeting : server.seed.getAsJsonArray("meetings")) {
            JsonObject row = meeting.getAsJsonObject();
            row.addProperty("meetingStartTime", millis(server, StubServer.str(row, "start")));
            row.addProperty("meetingEndTime", millis(server, StubServer.str(row, "end")));
        }

        server.on("user_meeting", body -> {
            String user = userId(server);
            String target = StubServer.str(body, "target");
            JsonObject data = new JsonObject();
            if (target.equals(user) || attendee(server, target) == null) {
                data.addProperty("can_meet", "NO");
                data.addProperty("message", target.equals(user) ? "You can't set up a meeting with yourself" : "This attendee can't be met");
                return data;
            }
            JsonObject event = server.seed.getAsJsonObject("meetingEvent");
            data.addProperty("can_meet", "YES");
            data.addProperty("busy", "NO");
            data.addProperty("start_time_milli", millis(server, StubServer.str(event, "start")));
            data.addProperty("end_time_milli", millis(server, StubServer.str(event, "end")));
            JsonObject settings = new JsonObject();
            settings.add("slotDuration", event.get("slotDuration").deepCopy());
            settings.addProperty("allowOverBooking", StubServer.str(event, "allowOverBooking"));
            settings.addProperty("autoRoomAllocation", StubServer.str(event, "autoRoomAllocation"));
            settings.addProperty("meetingStartTimeMilli", millis(server, StubServer.str(event, "meetingStart")));
            settings.addProperty("meetingEndTimeMilli", millis(server, StubServer.str(event, "meetingEnd")));
            data.add("meetingSettings", settings);
            JsonArray busySlots = new JsonArray();
            for (JsonObject meeting : meetingsOf(server, user, target)) {
                JsonObject busySlot = new JsonObject();
                busySlot.addProperty("meetingStartTimeMilli", StubServer.str(meeting, "meetingStartTime"));
                busySlot.addProperty("meetingEndTimeMilli", StubServer.str(meeting, "meetingEndTime"));
                busySlot.addProperty("isVenueAllocated", StubServer.str(meeting, "isVenueAllocated"));
                busySlots.add(busySlot);
            }
            data.add("busySlots", busySlots);
            return data;
        });

        server.on("send_meeting", body -> {
            String user = userId(server);
            String target = StubServer.str(body, "target");
            boolean reschedule = StubServer.str(body, "status").equals("RESCHEDULE");
            if (target.equals(user) || attendee(server, target) == null)
                throw new StubServer.Refused(400, "This attendee can't be met");
            if (StubServer.str(body, "message").trim().isEmpty())
                throw new StubServer.Refused(400, "Please give the meeting a title");
            long start = Long.parseLong(StubServer.str(body, "meetingStartTime"));
            long end = Long.parseLong(StubServer.str(body, "meetingEndTime"));
            JsonObject event = server.seed.getAsJsonObject("meetingEvent");
            if (end <= start || start < Long.parseLong(millis(server, StubServer.str(event, "start"))) || end > Long.parseLong(millis(server, StubServer.str(event, "end"))))
                throw new StubServer.Refused(400, "The meeting must lie within the event");
            JsonObject moved = null;
            if (reschedule) {
                for (JsonObject meeting : meetingsOf(server, user, user))
                    if (StubServer.str(meeting, "id").equals(StubServer.str(body, "meetingId")))
                        moved = meeting;
                if (moved == null)
                    throw new StubServer.Refused(404, "Meeting not found");
            }
            for (JsonObject meeting : meetingsOf(server, user, target)) {
                boolean overlaps = start < Long.parseLong(StubServer.str(meeting, "meetingEndTime")) && Long.parseLong(StubServer.str(meeting, "meetingStartTime")) < end;
                boolean mayOverbook = StubServer.str(event, "allowOverBooking").equals("YES") && StubServer.str(meeting, "isVenueAllocated").equals("YES");
                if (meeting != moved && overlaps && !mayOverbook)
                    throw new StubServer.Refused(409, "This time slot is already taken");
            }
            JsonObject data = new JsonObject();
            if (moved != null) {
                moved.addProperty("meetingStartTime", String.valueOf(start));
                moved.addProperty("meetingEndTime", String.valueOf(end));
                moved.addProperty("message", StubServer.str(body, "message"));
                data.addProperty("message", "Meeting rescheduled");
            } else {
                JsonArray meetings = server.seed.getAsJsonArray("meetings");
                JsonObject meeting = new JsonObject();
                meeting.addProperty("id", "m" + (meetings.size() + 1));
                meeting.addProperty("user", user);
                meeting.addProperty("target", target);
                meeting.addProperty("message", StubServer.str(body, "message"));
                meeting.addProperty("meetingStartTime", String.valueOf(start));
                meeting.addProperty("meetingEndTime", String.valueOf(end));
                meeting.addProperty("status", "PENDING");
                meeting.addProperty("isVenueAllocated", "NO");
                meetings.add(meeting);
                data.addProperty("message", "Meeting request sent");
            }
            return data;
        });

        server.on("my_meetings", body -> {
            String user = userId(server);
            List<JsonObject> mine = meetingsOf(server, user, user);
            mine.sort(Comparator.comparingLong(meeting -> Long.parseLong(StubServer.str(meeting, "meetingStartTime"))));
            JsonArray rows = new JsonArray();
            for (JsonObject meeting : mine) {
                String other = StubServer.str(meeting, "user").equals(user) ? StubServer.str(meeting, "target") : StubServer.str(meeting, "user");
                JsonObject row = new JsonObject();
                row.addProperty("id", StubServer.str(meeting, "id"));
                row.addProperty("name", StubServer.str(attendee(server, other), "name"));
                row.addProperty("targetId", other);
                row.addProperty("message", StubServer.str(meeting, "message"));
                row.addProperty("meetingStartTime", StubServer.str(meeting, "meetingStartTime"));
                row.addProperty("meetingEndTime", StubServer.str(meeting, "meetingEndTime"));
                row.addProperty("status", StubServer.str(meeting, "status"));
                rows.add(row);
            }
            return StubServer.page(rows, body);
        });

        server.on("attendee_profile", body -> {
            JsonElement fields = server.seed.getAsJsonObject("profiles").get(StubServer.str(body, "target"));
            if (fields == null)
                throw new StubServer.Refused(404, "Profile not found");
            JsonObject data = new JsonObject();
            data.add("userProfileFields", fields.deepCopy());
            return data;
        });
    }

    private static String userId(StubServer server) {
        return StubServer.str(server.seed.getAsJsonObject("user"), "id");
    }

    private static JsonObject attendee(StubServer server, String id) {
        for (JsonElement attendee : server.seed.getAsJsonArray("attendees"))
            if (StubServer.str(attendee.getAsJsonObject(), "id").equals(id))
                return attendee.getAsJsonObject();
        return null;
    }

    /** The meetings either person takes part in. */
    private static List<JsonObject> meetingsOf(StubServer server, String person, String other) {
        List<JsonObject> meetings = new ArrayList<>();
        for (JsonElement element : server.seed.getAsJsonArray("meetings")) {
            JsonObject meeting = element.getAsJsonObject();
            String user = StubServer.str(meeting, "user"), target = StubServer.str(meeting, "target");
            if (user.equals(person) || target.equals(person) || user.equals(other) || target.equals(other))
                meetings.add(meeting);
        }
        return meetings;
    }

    /** A local time of the event's zone ("2027-03-10T09:00") in epoch millis. */
    private static String millis(StubServer server, String localTime) {
        ZoneId zone = ZoneId.of(StubServer.str(server.seed.getAsJsonObject("event"), "timezone_name"));
        return String.valueOf(LocalDateTime.parse(localTime).atZone(zone).toInstant().toEpochMilli());
    }
}
