/*
 * Holds a paged list of records in two shapes. items is a list of ItemsBeanX groups, each a group
 * label plus its own list of ItemsBean records. month_group is a list of MonthGroupBean summaries
 * carrying year, month, count and a list of titled ItemsBeanXX counts. Every method only stores or
 * returns a field, so no checks, defaults or derived values live here: unset references stay null
 * and unset numbers stay 0. Nothing in the code ties a MonthGroupBean to an ItemsBeanX with the
 * same group string, so callers that pair them must match the strings themselves.
 */
package com.branenex.client.models.pojo;

import java.util.List;

public class DortaNixBean {
    /**
     * Outer list of groups; the getter returns this same list reference, not a copy, so edits made
     * through it change the bean.
     */
    private List<ItemsBeanX> items;
    /**
     * limit is a long while page, total and next are strings, so comparing limit with total needs
     * a parse first, and none of them is checked against the length of items.
     */
    private long limit;
    private List<MonthGroupBean> month_group;
    private String next;
    private String page;
    private String total;

    public List<ItemsBeanX> getItems() {
        return this.items;
    }

    public long getLimit() {
        return this.limit;
    }

    public List<MonthGroupBean> getMonth_group() {
        return this.month_group;
    }

    public String getNext() {
        return this.next;
    }

    public String getPage() {
        return this.page;
    }

    public String getTotal() {
        return this.total;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setMonth_group(List<MonthGroupBean> month_group) {
        this.month_group = month_group;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One group: group is the label string and items holds its records. The name items is reused
     * at three levels with different element types: ItemsBeanX here, ItemsBean inside it and
     * ItemsBeanXX under MonthGroupBean.
     */
    public static class ItemsBeanX {
        private String group;
        private List<ItemsBean> items;

        public String getGroup() {
            return this.group;
        }

        public List<ItemsBean> getItems() {
            return this.items;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One record whose fields are all independent, so start_time, end_time and seconds are not
         * checked against each other and changing one does not update the others.
         */
        public static class ItemsBean {
            /**
             * calorie, distance and seconds are primitives that default to 0, so a record with no
             * value set cannot be told apart from one holding 0.
             */
            private long calorie;
            private String course_exercise_parts;
            /**
             * course_id is an int, unlike the long course_type_id and id, so it holds values only
             * up to 2147483647.
             */
            private int course_id;
            private String course_type_desc;
            private long course_type_id;
            private long distance;
            private String end_time;
            /**
             * feedbacks and have_feedback are set separately, so have_feedback can be true with a
             * null or empty feedbacks list, or false with entries in it.
             */
            private List<String> feedbacks;
            private boolean have_feedback;
            private String icon_url;
            private long id;
            private boolean is_estimation;
            private List<String> medals;
            private long seconds;
            private String start_time;
            private String title;
            private String type;

            public long getCalorie() {
                return this.calorie;
            }

            public String getCourse_exercise_parts() {
                return this.course_exercise_parts;
            }

            public int getCourse_id() {
                return this.course_id;
            }

            public String getCourse_type_desc() {
                return this.course_type_desc;
            }

            public long getCourse_type_id() {
                return this.course_type_id;
            }

            public long getDistance() {
                return this.distance;
            }

            public String getEnd_time() {
                return this.end_time;
            }

            public List<String> getFeedbacks() {
                return this.feedbacks;
            }

            public String getIcon_url() {
                return this.icon_url;
            }

            public long getId() {
                return this.id;
            }

            public List<String> getMedals() {
                return this.medals;
            }

            public long getSeconds() {
                return this.seconds;
            }

            public String getStart_time() {
                return this.start_time;
            }

            public String getTitle() {
                return this.title;
            }

            public String getType() {
                return this.type;
            }

            public boolean isHave_feedback() {
                return this.have_feedback;
            }

            /**
             * The doubled name isIs_estimation comes from adding the is prefix for boolean getters
             * to the field name is_estimation.
             */
            public boolean isIs_estimation() {
                return this.is_estimation;
            }

            public void setCalorie(long calorie) {
                this.calorie = calorie;
            }

            public void setCourse_exercise_parts(String course_exercise_parts) {
                this.course_exercise_parts = course_exercise_parts;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public void setCourse_type_desc(String course_type_desc) {
                this.course_type_desc = course_type_desc;
            }

            public void setCourse_type_id(long course_type_id) {
                this.course_type_id = course_type_id;
            }

            public void setDistance(long distance) {
                this.distance = distance;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFeedbacks(List<String> feedbacks) {
                this.feedbacks = feedbacks;
            }

            public void setHave_feedback(boolean have_feedback) {
                this.have_feedback = have_feedback;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setIs_estimation(boolean is_estimation) {
                this.is_estimation = is_estimation;
            }

            public void setMedals(List<String> medals) {
                this.medals = medals;
            }

            public void setSeconds(long seconds) {
                this.seconds = seconds;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Month summary: year and month are plain ints with no range check, and count is stored as
     * given rather than computed from items, so it need not equal the size of the items list or
     * the sum of their counts.
     */
    public static class MonthGroupBean {
        private int count;
        private String group;
        private List<ItemsBeanXX> items;
        private int month;
        private int year;

        public int getCount() {
            return this.count;
        }

        public String getGroup() {
            return this.group;
        }

        public List<ItemsBeanXX> getItems() {
            return this.items;
        }

        public int getMonth() {
            return this.month;
        }

        public int getYear() {
            return this.year;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setItems(List<ItemsBeanXX> items) {
            this.items = items;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }

        /**
         * One titled count within a month summary; count defaults to 0 and title to null when
         * never set.
         */
        public static class ItemsBeanXX {
            private int count;
            private String title;

            public int getCount() {
                return this.count;
            }

            public String getTitle() {
                return this.title;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
