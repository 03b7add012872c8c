/*
 * A post with its nested author data, read as received; the only setter is for isPinned, so a pin
 * or unpin changes the held object in place. Author and picture data sit in two static nested
 * classes that mirror the JSON nesting.
 */
package com.torritra.reponsemodels;

/**
 * One feed post with its author. isPinned is "YES" or "NO".
 */
public class Feed {
    private String id;
    private String type;
    private String caption;
    private String video;
    private String videoSubType;
    private String isPinned;
    /**
     * Boxed, so it is null when the answer has no count, and unboxing it straight into an int
     * would then throw.
     */
    private Integer likeCount;
    private UserId userId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCaption() {
        return caption;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public String getIsPinned() {
        return isPinned;
    }

    public void setIsPinned(String isPinned) {
        this.isPinned = isPinned;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * Holds the author's id, names and organisation; profilePictures has no default, so check it
     * for null before calling getOrignal.
     */
    public static class UserId {
        private String id;
        private String firstName;
        private String lastName;
        private String organisationName;
        private ProfilePictures profilePictures;

        public String getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getOrganisationName() {
            return organisationName;
        }

        public ProfilePictures getProfilePictures() {
            return profilePictures;
        }
    }

    public static class ProfilePictures {
        private String orignal;

        public String getOrignal() {
            return orignal;
        }
    }
}
