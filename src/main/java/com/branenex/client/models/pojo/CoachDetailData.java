/*
 * Gson builds one coach page from a single answer: a CoachBean, lists of albums, latest courses
 * and song lists, and a course count. Each nested type is parsed from the annotated keys and
 * returned unchanged, except that AlbumsBean lets code replace a picture URL. A missing list key
 * leaves that list null rather than empty, so callers check before iterating. CoachBean is a
 * separate type from Coach with different fields, so one can't stand in for the other.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A coach's page: the coach, photo albums, latest courses and music lists.
 */
public class CoachDetailData implements Serializable {
    @SerializedName("coach")
    private CoachBean coach;
    @SerializedName("albums")
    private List<AlbumsBean> albums;
    @SerializedName("latest_courses")
    private List<LatestCoursesBean> latest_courses;
    @SerializedName("song_list")
    private List<SongListBean> song_list;
    /**
     * courses_count is read from its own key, not counted from latest_courses, so it can differ
     * from that list's size.
     */
    @SerializedName("courses_count")
    private int courses_count;

    public CoachBean getCoach() {
        return coach;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public List<LatestCoursesBean> getLatest_courses() {
        return latest_courses;
    }

    public List<SongListBean> getSong_list() {
        return song_list;
    }

    public int getCourses_count() {
        return courses_count;
    }

    /** The coach. */
    public static class CoachBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("nick_name")
        private String nick_name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("accreditation")
        private String accreditation;
        @SerializedName("accomplishments")
        private String accomplishments;
        @SerializedName("profile_introduction")
        private String profile_introduction;
        @SerializedName("profile_img_url")
        private String profile_img_url;
        /**
         * tags is a list of plain strings and is null when the key is missing.
         */
        @SerializedName("tags")
        private List<String> tags;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAccreditation() {
            return accreditation;
        }

        public String getAccomplishments() {
            return accomplishments;
        }

        public String getProfile_introduction() {
            return profile_introduction;
        }

        public String getProfile_img_url() {
            return profile_img_url;
        }

        public List<String> getTags() {
            return tags;
        }
    }

    /** A photo of the coach. */
    public static class AlbumsBean implements Serializable {
        @SerializedName("picture_url")
        private String picture_url;

        public String getPicture_url() {
            return picture_url;
        }

        /**
         * The only setter in this file; it replaces the stored URL of one album entry in place.
         */
        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }
    }

    /** A recent course of the coach. */
    public static class LatestCoursesBean implements Serializable {
        /**
         * category, level and music_type are parsed into their own types and returned as the same
         * objects, so calling setTitle on the Category changes what this course reports.
         */
        @SerializedName("category")
        private Category category;
        @SerializedName("level")
        private Level level;
        @SerializedName("music_type")
        private MusicType music_type;

        public Category getCategory() {
            return category;
        }

        public Level getLevel() {
            return level;
        }

        public MusicType getMusic_type() {
            return music_type;
        }

        /**
         * Gson matches by key, so declaring these fields after the getters above has no effect on
         * parsing.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("icon_url")
        private String icon_url;
        /**
         * minute is an int, 0 when missing; start_time stays server text.
         */
        @SerializedName("minute")
        private int minute;
        @SerializedName("start_time")
        private String start_time;
        /**
         * type is kept as text and not checked against any list of values here.
         */
        @SerializedName("type")
        private String type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public int getMinute() {
            return minute;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getType() {
            return type;
        }
    }

    /** A music list the coach uses. */
    public static class SongListBean implements Serializable {
        /**
         * icon_url and cover are two separate image keys; nothing here falls back from one to the
         * other, unlike ChallengeBean's thumbnails.
         */
        @SerializedName("icon_url")
        private String icon_url;
        /**
         * songs_number comes from its own key and is not the size of songs, so the two can differ,
         * for example 20 with five songs in the list.
         */
        @SerializedName("songs_number")
        private int songs_number;

        public String getIcon_url() {
            return icon_url;
        }

        public int getSongs_number() {
            return songs_number;
        }

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("cover")
        private String cover;
        @SerializedName("songs")
        private List<SongsBean> songs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public List<SongsBean> getSongs() {
            return songs;
        }

        /** One song. */
        public static class SongsBean implements Serializable {
            /**
             * SongsBean has the same three keys as AbsentData.MusicList, yet the types differ, so
             * a list of one can't be used as a list of the other.
             */
            @SerializedName("title")
            private String title;
            @SerializedName("author")
            private String author;
            @SerializedName("icon")
            private String icon;

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
