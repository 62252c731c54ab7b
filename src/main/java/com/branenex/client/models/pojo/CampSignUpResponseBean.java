/*
 * Gson reads the shared fields of each item into the outer class, while params goes through
 * JsonText and always lands as JSON text, whatever shape the server used. The caller picks a
 * nested class by type and parses params into it, for example {"camp_id":7} into CampOpenBean, so
 * a nested class only fills when its keys match that text. The outer class never holds an instance
 * of any nested one.
 */
package com.branenex.client.models.pojo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * A pop-up, card or notice the server asks the app to show; type says which, and params (JSON)
 * holds the fields of the matching nested type.
 */
public class CampSignUpResponseBean implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * delay is an int read straight from the answer; a missing key gives 0.
     */
    @SerializedName("delay")
    private int delay;
    @SerializedName("params")
    @JsonAdapter(JsonText.class)
    private String params;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDelay() {
        return delay;
    }

    /** The params as JSON text (the server may send them as an object or as a string). */
    public String getParams() {
        return params;
    }

    /** Reads any JSON value as its text: a string as itself, an object or array as its JSON. */
    static class JsonText extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Writing emits the text as a JSON string, so params that arrived as an object are
            // written back as a quoted string, not as the object.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // parseReader consumes the whole value at the reader's position, nested objects
            // included, so the outer parse resumes right after params with the next key.
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            // A primitive comes back without quotes, so "abc" gives abc, 7 gives "7" and true
            // gives "true"; an object or array is re-serialized compactly, so {"camp_id": 7} gives
            // {"camp_id":7}.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }

    /** A banner at the bottom of a page. */
    public static class BottomBanner implements Serializable {
        @SerializedName("image")
        private String image;
        @SerializedName("scheme")
        private String scheme;

        public String getImage() {
            return image;
        }

        public String getScheme() {
            return scheme;
        }
    }

    /** The classes of a camp that were missed. */
    public static class CampAbsentListBean implements Serializable {
        @SerializedName("camp_id")
        private int camp_id;
        /**
         * courses reuses AbsentData, so each missed class carries the same id, title, timing,
         * category and level fields as it does elsewhere.
         */
        @SerializedName("courses")
        private List<AbsentData> courses;

        public int getCamp_id() {
            return camp_id;
        }

        public List<AbsentData> getCourses() {
            return courses;
        }
    }

    /** A camp that has opened. */
    public static class CampOpenBean implements Serializable {
        @SerializedName("camp_id")
        private int camp_id;

        public int getCamp_id() {
            return camp_id;
        }
    }

    /** A cancelled sign-up and where to go from it. */
    public static class CancleBean implements Serializable {
        /**
         * action is kept as text and not interpreted here; the same holds for the action, scheme
         * and URL strings of the other nested types.
         */
        @SerializedName("action")
        private String action;

        public String getAction() {
            return action;
        }
    }

    /** A picture pop-up. */
    public static class DialogPic implements Serializable {
        @SerializedName("background")
        private String background;
        @SerializedName("action")
        private String action;

        public String getBackground() {
            return background;
        }

        public String getAction() {
            return action;
        }
    }

    /** A failed camp. */
    public static class FailBean implements Serializable {
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }

    /** Membership days given to the user. */
    public static class GiveMemberBean implements Serializable {
        /**
         * days is an int, while created_at and end_time stay server text and are neither parsed
         * nor checked against days here.
         */
        @SerializedName("days")
        private int days;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("end_time")
        private String end_time;

        public int getDays() {
            return days;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /** An operation card on the home page. */
    public static class IndexOperationBean implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("content_img_url")
        private String content_img_url;
        @SerializedName("action_url")
        private String action_url;

        public int getId() {
            return id;
        }

        public String getContent_img_url() {
            return content_img_url;
        }

        public String getAction_url() {
            return action_url;
        }
    }

    /** A highlighted label with a button. */
    public static class LabelYellow implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("button")
        private String button;
        @SerializedName("action")
        private String action;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getButton() {
            return button;
        }

        public String getAction() {
            return action;
        }
    }

    /** A plan the user received. */
    public static class ReceivedPlanBean implements Serializable {
        @SerializedName("action_url")
        private String action_url;

        public String getAction_url() {
            return action_url;
        }
    }

    /** The gift for a new account. */
    public static class RegisterGift implements Serializable {
        /**
         * Gson matches by key, not by declaration order, so this field sitting above the others
         * has no effect on parsing.
         */
        @SerializedName("image_banner")
        private String imageBanner;

        public String getImageBanner() {
            return imageBanner;
        }

        /**
         * first is false both when the server sends false and when the key is missing.
         */
        @SerializedName("first")
        private boolean first;
        @SerializedName("days")
        private int days;
        @SerializedName("end_days")
        private int endDays;
        @SerializedName("text")
        private String text;
        @SerializedName("image_more")
        private String imageMore;
        @SerializedName("wechat")
        private String wechat;
        /**
         * This params is read with Gson's plain String handling, unlike the outer params: a
         * string, number or boolean is accepted, but an object or array here fails the whole
         * parse.
         */
        @SerializedName("params")
        private String params;

        public boolean isFirst() {
            return first;
        }

        public int getDays() {
            return days;
        }

        public int getEndDays() {
            return endDays;
        }

        public String getText() {
            return text;
        }

        public String getImageMore() {
            return imageMore;
        }

        public String getWechat() {
            return wechat;
        }

        public String getParams() {
            return params;
        }
    }

    /** A pop-up that opens an app link. */
    public static class SchemeAction implements Serializable {
        @SerializedName("action")
        private String action;

        public String getAction() {
            return action;
        }
    }

    /** A finished camp. */
    public static class SuccessBean implements Serializable {
        /**
         * The text sits under the key text2, not text as in FailBean, so one reader can't fill
         * both types.
         */
        @SerializedName("text2")
        private String text2;
        @SerializedName("wechat")
        private String wechat;
        @SerializedName("wechat_qr")
        private String wechatQR;

        public String getText2() {
            return text2;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWechatQR() {
            return wechatQR;
        }
    }
}
