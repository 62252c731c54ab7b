/*
 * Gson data model for a JSON payload whose top-level items array lists workout records, each with
 * a TrainingData block holding a list of Action entries, plus a TrainingMode block. Gson matches
 * each field by its @SerializedName key, so snake_case JSON keys land in camelCase fields. Any key
 * absent from the payload leaves a primitive at zero and a reference at null. The three nested
 * blocks implement Serializable while the outer and item types do not. PlayGroundReportBean keeps
 * TrainingData and TrainingMode in its own Serializable fields.
 */
package com.branenex.client.models.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhilipsSport {
    /**
     * items stays null, not empty, when the payload has no items key, so a caller looping over
     * getItems() must check for null first.
     */
    @SerializedName("items")
    private List<PhilipsSportItem> items;

    public List<PhilipsSportItem> getItems() {
        return items;
    }

    public void setItems(List<PhilipsSportItem> items) {
        this.items = items;
    }

    /**
     * One entry of items; unlike the TrainingData, Action and TrainingMode blocks it holds, it
     * does not implement Serializable.
     */
    public static class PhilipsSportItem {
        @SerializedName("calorie")
        private int calorie;
        @SerializedName("course_id")
        private int courseId;
        @SerializedName("course_type_id")
        private int courseTypeId;
        /**
         * id is a long, so identifiers above 2147483647 still parse. The other numeric keys here
         * are int, and Gson rejects the parse if one holds a value beyond the int range or a
         * nonzero fraction such as 1.5.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("seconds")
        private int seconds;
        /**
         * start_time stays the raw JSON text; nothing here parses or checks its format, so readers
         * must parse it themselves.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("training_data")
        private TrainingData trainingData;
        @SerializedName("training_mode")
        private TrainingMode trainingMode;
        @SerializedName("type")
        private String type;

        public int getCalorie() {
            return calorie;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getCourseTypeId() {
            return courseTypeId;
        }

        public long getId() {
            return id;
        }

        public int getSeconds() {
            return seconds;
        }

        public String getStartTime() {
            return startTime;
        }

        public TrainingData getTrainingData() {
            return trainingData;
        }

        public TrainingMode getTrainingMode() {
            return trainingMode;
        }

        public String getType() {
            return type;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setCourseTypeId(int courseTypeId) {
            this.courseTypeId = courseTypeId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTrainingData(TrainingData trainingData) {
            this.trainingData = trainingData;
        }

        public void setTrainingMode(TrainingMode trainingMode) {
            this.trainingMode = trainingMode;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Metrics block in which every key that a payload omits stays at 0 or null. Because a
         * getter cannot tell an absent key from a real zero, getDistance() returning 0 does not
         * prove the key was sent.
         */
        public static class TrainingData implements Serializable {
            @SerializedName("avg_heart")
            private float avgHeart;
            @SerializedName("max_heart")
            private int maxHeart;
            /**
             * actions is the only list in this block and is null when the key is missing, so check
             * it before iterating.
             */
            @SerializedName("actions")
            private List<Action> actions;
            /**
             * avg_count is read as a double, unlike the float averages around it, and Gson accepts
             * either an integer or a fractional JSON number here.
             */
            @SerializedName("avg_count")
            private double avgCount;
            @SerializedName("type")
            private String type;
            @SerializedName("count")
            private int count;
            @SerializedName("rope_tripping")
            private int ropeTripping;
            @SerializedName("continuous_jumps")
            private int continuousJumps;
            @SerializedName("avg_speed")
            private float avgSpeed;
            @SerializedName("max_speed")
            private float maxSpeed;
            @SerializedName("distance")
            private float distance;
            @SerializedName("pace_500m")
            private float pace500m;
            @SerializedName("avg_cadence")
            private float avgCadence;
            @SerializedName("avg_power")
            private float avgPower;
            @SerializedName("max_power")
            private int maxPower;
            @SerializedName("power")
            private int power;
            @SerializedName("avg_stroke_rate")
            private float avgStrokeRate;
            @SerializedName("stroke_count")
            private int strokeCount;
            @SerializedName("avg_stride_length")
            private float avgStrideLength;
            @SerializedName("stride_count")
            private int strideCount;

            public float getAvgHeart() {
                return avgHeart;
            }

            public int getMaxHeart() {
                return maxHeart;
            }

            /**
             * Returns the stored list itself, not a copy, so a caller that edits it changes this
             * object.
             */
            public List<Action> getActions() {
                return actions;
            }

            public double getAvgCount() {
                return avgCount;
            }

            public String getType() {
                return type;
            }

            public int getCount() {
                return count;
            }

            public int getRopeTripping() {
                return ropeTripping;
            }

            public int getContinuousJumps() {
                return continuousJumps;
            }

            public float getAvgSpeed() {
                return avgSpeed;
            }

            public float getMaxSpeed() {
                return maxSpeed;
            }

            public float getDistance() {
                return distance;
            }

            public float getPace500m() {
                return pace500m;
            }

            public float getAvgCadence() {
                return avgCadence;
            }

            public float getAvgPower() {
                return avgPower;
            }

            public int getMaxPower() {
                return maxPower;
            }

            public int getPower() {
                return power;
            }

            public float getAvgStrokeRate() {
                return avgStrokeRate;
            }

            public int getStrokeCount() {
                return strokeCount;
            }

            public float getAvgStrideLength() {
                return avgStrideLength;
            }

            public int getStrideCount() {
                return strideCount;
            }


            public void setAvgHeart(float avgHeart) {
                this.avgHeart = avgHeart;
            }

            public void setMaxHeart(int maxHeart) {
                this.maxHeart = maxHeart;
            }

            public void setActions(List<Action> actions) {
                this.actions = actions;
            }

            public void setAvgCount(double avgCount) {
                this.avgCount = avgCount;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setRopeTripping(int ropeTripping) {
                this.ropeTripping = ropeTripping;
            }

            public void setContinuousJumps(int continuousJumps) {
                this.continuousJumps = continuousJumps;
            }


            public void setAvgSpeed(float avgSpeed) {
                this.avgSpeed = avgSpeed;
            }

            public void setMaxSpeed(float maxSpeed) {
                this.maxSpeed = maxSpeed;
            }

            public void setDistance(float distance) {
                this.distance = distance;
            }

            public void setPace500m(float pace500m) {
                this.pace500m = pace500m;
            }

            public void setAvgCadence(float avgCadence) {
                this.avgCadence = avgCadence;
            }

            public void setAvgPower(float avgPower) {
                this.avgPower = avgPower;
            }

            public void setMaxPower(int maxPower) {
                this.maxPower = maxPower;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public void setAvgStrokeRate(float avgStrokeRate) {
                this.avgStrokeRate = avgStrokeRate;
            }

            public void setStrokeCount(int strokeCount) {
                this.strokeCount = strokeCount;
            }

            public void setAvgStrideLength(float avgStrideLength) {
                this.avgStrideLength = avgStrideLength;
            }

            public void setStrideCount(int strideCount) {
                this.strideCount = strideCount;
            }


            /**
             * Entry in the actions list. Its only constructor takes four arguments. When Gson
             * reads an entry from JSON, it creates the object without calling that constructor and
             * sets the four fields directly from the keys, so logic added to the constructor would
             * not run for parsed entries.
             */
            public static final class Action implements Serializable {
                @SerializedName("name")
                private String name;
                @SerializedName("type")
                private String type;
                @SerializedName("count")
                private int count;
                @SerializedName("seconds")
                private int seconds;

                /**
                 * Builds an entry in code, for example new Action(name, type, 12, 30) for a count
                 * of 12 and 30 seconds. No argument is checked, so nulls and negative numbers are
                 * stored as given.
                 */
                public Action(String name, String type, int count, int seconds) {
                    this.name = name;
                    this.type = type;
                    this.count = count;
                    this.seconds = seconds;
                }

                public int getCount() {
                    return count;
                }

                public String getName() {
                    return name;
                }

                public int getSeconds() {
                    return seconds;
                }

                public String getType() {
                    return type;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSeconds(int seconds) {
                    this.seconds = seconds;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * percent, target and value are typed Object, so Gson fills them with whatever JSON type
         * arrives: a number becomes a Double, text a String, an object a map and an array a list.
         * A JSON 5 therefore comes back as the Double 5.0, and callers must check the runtime type
         * before casting.
         */
        public static class TrainingMode implements Serializable {
            @SerializedName("mode")
            private String mode;
            @SerializedName("percent")
            private Object percent;
            @SerializedName("type")
            private String type;
            @SerializedName("target")
            private Object target;
            @SerializedName("value")
            private Object value;


            public String getMode() {
                return mode;
            }

            public Object getPercent() {
                return percent;
            }

            public Object getTarget() {
                return target;
            }

            public String getType() {
                return type;
            }

            public Object getValue() {
                return value;
            }


            public void setMode(String mode) {
                this.mode = mode;
            }

            /**
             * Accepts any object; when Gson writes the block out, it serializes this field by the
             * runtime type of the stored value.
             */
            public void setPercent(Object percent) {
                this.percent = percent;
            }

            public void setTarget(Object target) {
                this.target = target;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(Object value) {
                this.value = value;
            }
        }

    }
}
