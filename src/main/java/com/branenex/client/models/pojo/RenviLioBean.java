/*
 * Serializable data holder for one workout result: steps, distance, speeds, calories, duration,
 * course details, a nested user and a nested rating with per-item scores. Most top-level fields
 * are public and also have getters and setters, so code may use either way and both reach the same
 * storage. Only the climb field carries a Gson annotation, so the other keys match the Java field
 * names unless the Gson instance sets a naming policy. The nested types are static and
 * Serializable, so the whole object graph can go through Java serialization.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RenviLioBean  implements Serializable{

    public int steps;
    public String course_icon_url;
    public int distance;
    /**
     * The JSON key is climb although the Java name differs; renaming the field leaves parsing
     * intact, but changing the annotation value stops the climb value from arriving and leaves
     * 0.0.
     */
    @SerializedName("climb")
    private float maxContinuousCount;
    public int count_power;
    /**
     * A long, unlike the int counters, so ids beyond the int range parse without overflow.
     */
    public long course_id;
    /**
     * Private, unlike most fields here, so only the accessors reach it; it stays null when the
     * parsed data has no user object.
     */
    private UserBean user;
    public String start_time;
    public int seconds;
    public String theme_color;
    public String share_url;
    public String type;
    public float max_speed;
    public float avg_speed;
    /**
     * Null unless supplied; code that reads rating and then its scores must check each level for
     * null before use.
     */
    private RatingBean rating;
    public String course_title;
    public int cycle_avg_step;
    public int calorie;
    /**
     * A plain boolean, false unless set; its accessor pair uses the same spelling, so only a key
     * with exactly this name fills it.
     */
    public boolean not_connect_bule;

    private String course_type_desc;
    public int course_type_id;
    public int courses_count;

    public int getCourses_count() {
        return courses_count;
    }

    public void setCourses_count(int courses_count) {
        this.courses_count = courses_count;
    }

    public int getCourse_type_id() {
        return course_type_id;
    }

    public void setCourse_type_id(int course_type_id) {
        this.course_type_id = course_type_id;
    }

    public String getCourse_type_desc() {
        return course_type_desc;
    }

    public void setCourse_type_desc(String course_type_desc) {
        this.course_type_desc = course_type_desc;
    }

    /**
     * Separate from RatingBean.ranking: the two are filled from different places and nothing here
     * keeps them in step, so one may be 0 while the other is set.
     */
    private int ranking;

    public boolean isNot_connect_bule() {
        return not_connect_bule;
    }

    public void setNot_connect_bule(boolean not_connect_bule) {
        this.not_connect_bule = not_connect_bule;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public float getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(float avg_speed) {
        this.avg_speed = avg_speed;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getCount_power() {
        return count_power;
    }

    public void setCount_power(int count_power) {
        this.count_power = count_power;
    }

    public String getCourse_icon_url() {
        return course_icon_url;
    }

    public void setCourse_icon_url(String course_icon_url) {
        this.course_icon_url = course_icon_url;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public int getCycle_avg_step() {
        return cycle_avg_step;
    }

    public void setCycle_avg_step(int cycle_avg_step) {
        this.cycle_avg_step = cycle_avg_step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getMaxContinuousCount() {
        return maxContinuousCount;
    }

    public void setMaxContinuousCount(float maxContinuousCount) {
        this.maxContinuousCount = maxContinuousCount;
    }

    public float getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(float max_speed) {
        this.max_speed = max_speed;
    }

    public RatingBean getRating() {
        return rating;
    }

    public void setRating(RatingBean rating) {
        this.rating = rating;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(String theme_color) {
        this.theme_color = theme_color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Serializable is required here because RenviLioBean holds a RatingBean; without it, Java
     * serialization of a result with a non-null rating would throw NotSerializableException.
     */
    public static class RatingBean implements Serializable{

        private String integrative;
        private int ranking;
        private int score;
        /**
         * Stored by reference; the setter does not copy, so the list passed in is the one
         * returned.
         */
        private List<ScoresBean> scores;

        public String getIntegrative() {
            return integrative;
        }

        public void setIntegrative(String integrative) {
            this.integrative = integrative;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }



        public List<ScoresBean> getScores() {
            return scores;
        }

        public void setScores(List<ScoresBean> scores) {
            this.scores = scores;
        }



        /**
         * One named score item with its score and maximum; nothing here checks that score stays
         * within max.
         */
        public static class ScoresBean implements Serializable{

            private int max;
            private String name;
            private int score;

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }

    /**
     * Nested user summary; it must also be Serializable for the outer object to serialize when
     * user is non-null.
     */
    public static class UserBean implements Serializable{

        private int age;
        private String avatar;
        private String nick_name;
        private String phone;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}
