/*
 * Holds two lists, sport cards of IndexSportBean and live entries of LiveBean, and converts a live
 * entry into a Course. LiveBean keeps flat snake_case fields with plain accessors. getCourse
 * copies most of those fields into a new Course and wraps the music type, coach, level and
 * category values in fresh objects of their own. It also turns the comma-separated exercise text
 * into ExercisePart entries.
 */
package com.branenex.client.models.pojo;

import java.util.ArrayList;
import java.util.List;

import app.util.EmptyUtils;

public class IndexRunBean {

    private List<IndexSportBean> cards;
    private List<LiveBean> live;

    public List<IndexSportBean> getCards() {
        return cards;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public void setCards(List<IndexSportBean> cards) {
        this.cards = cards;
    }

    public void setLive(List<LiveBean> live) {
        this.live = live;
    }

    /**
     * Flat live entry: numeric fields read 0 and strings read null when never set, and those
     * values pass unchanged into any Course built from it.
     */
    public static class LiveBean {
        private boolean is_subscribed;
        private int id;
        private String type;
        private String title;
        private String slide_url;
        private String icon_url;
        private int coach_id;
        private String coach_nick_name;
        private int status;
        private int max_speed;
        private int course_type_id;
        private String category_title;
        private int distance;
        private int calorie;
        private String level;
        private String music_type_title;
        private int minute;
        private String start_time;
        private int live_advance_time;
        private String end_time;
        private String course_type_desc;
        private String exercise_desc;
        private String sku_name;

        public boolean isIs_subscribed() {
            return is_subscribed;
        }

        public void setIs_subscribed(boolean is_subscribed) {
            this.is_subscribed = is_subscribed;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSlide_url() {
            return slide_url;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public int getCoach_id() {
            return coach_id;
        }

        public String getCoach_nick_name() {
            return coach_nick_name;
        }

        public int getStatus() {
            return status;
        }

        public int getMax_speed() {
            return max_speed;
        }

        public int getCourse_type_id() {
            return course_type_id;
        }

        public int getDistance() {
            return distance;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getLevel() {
            return level;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public int getMinute() {
            return minute;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getLive_advance_time() {
            return live_advance_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCourse_type_desc() {
            return course_type_desc;
        }

        public String getExercise_desc() {
            return exercise_desc;
        }

        public String getMusic_type_title() {
            return music_type_title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSlide_url(String slide_url) {
            this.slide_url = slide_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public void setCoach_nick_name(String coach_nick_name) {
            this.coach_nick_name = coach_nick_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMax_speed(int max_speed) {
            this.max_speed = max_speed;
        }

        public void setCourse_type_id(int course_type_id) {
            this.course_type_id = course_type_id;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setLive_advance_time(int live_advance_time) {
            this.live_advance_time = live_advance_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setCourse_type_desc(String course_type_desc) {
            this.course_type_desc = course_type_desc;
        }

        public void setExercise_desc(String exercise_desc) {
            this.exercise_desc = exercise_desc;
        }

        public void setMusic_type_title(String music_type_title) {
            this.music_type_title = music_type_title;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        /**
         * Builds the Course only from the argument and never reads this instance's fields, so
         * a.getCourse(b) converts b. Passing null throws NullPointerException at the first getter
         * call. is_subscribed, icon_url, status and end_time are not copied, so a Course made here
         * does not carry them.
         */
        public Course getCourse(LiveBean liveBean){
            Course course=new Course();
            course.setId(liveBean.getId());
            course.setTitle(liveBean.getTitle());
            course.setMinute(liveBean.getMinute());
            course.setLiveAdvanceTime(liveBean.getLive_advance_time());
            course.setStartTime(liveBean.getStart_time());
            // Each nested value gets a new wrapper holding just that one field, so no two Course
            // objects built here share these wrappers.
            MusicType musicType=new MusicType();
            musicType.setTitle(liveBean.getMusic_type_title());
            course.setMusicType(musicType);
            // The coach object is always created, so a missing coach gives an id of 0 and a null
            // nickname rather than a null coach.
            Coach coach=new Coach();
            coach.setId(liveBean.getCoach_id());
            coach.setNickName(liveBean.getCoach_nick_name());
            course.setCoach(coach);
            // Level and Category are created even when their source strings are null, so these
            // objects are non-null on the Course while their description or title may be null.
            Level level=new Level();
            level.setDescription(liveBean.getLevel());
            course.setLevel(level);
            course.setType(liveBean.getType());
            course.setSkuName(liveBean.getSku_name());
            course.setSlideUrl(liveBean.getSlide_url());
            Category category=new Category();
            category.setTitle(liveBean.getCategory_title());
            course.setCategory(category);
            course.setDistance(liveBean.getDistance());
            course.setCalorie(liveBean.getCalorie());
            course.setMaxSpeed(liveBean.getMax_speed());
            course.setCourseTypeId(liveBean.getCourse_type_id());
            course.setCourseTypeDesc(liveBean.getCourse_type_desc());
            // comma-separated exercise descriptions become exercise parts
            List<Course.ExercisePart> exerciseParts=new ArrayList<>();
            // When the exercise text counts as empty, setExerciseParts is never called, and the
            // Course keeps whatever exercise parts it starts with.
            if(!EmptyUtils.isEmptyString(liveBean.getExercise_desc())){
                // Example: "Squat,Lunge,Plank" gives three parts. split keeps spaces, so "a, b"
                // gives "a" and " b". It drops trailing empty pieces, so "a,b," gives two parts,
                // while "a,,b" gives three, with an empty middle description.
                String[] exerciseParts_str=liveBean.getExercise_desc().split(",");
                for (int i=0;i<exerciseParts_str.length;i++){
                    Course.ExercisePart part=new Course.ExercisePart();
                    part.setDescription(exerciseParts_str[i]);
                    exerciseParts.add(part);
                }
                // Set only after the loop, so the list handed over is already complete.
                course.setExerciseParts(exerciseParts);
            }
            return course;
        }
    }
}
