/*
 * Row model whose flexible part, data, is turned into a String during Gson parsing by the JsonText
 * adapter, so one class can hold rows of many kinds. Readers branch on type and module and parse
 * data themselves. The two setters let code rewrite type and data after parsing.
 */
package com.branenex.client.views.evtetra.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * One row of a server-built list (home feed tab, plan tab, operation card). type (and module for
 * cards) says how data, kept as JSON text, is read.
 */
public class HomeListBean implements Serializable {
    private long id;
    private String type;
    private String module;
    private String title;
    private String subtitle;
    private String button;
    private String action;
    private String image;
    /**
     * The adapter applies only to this field; the other fields keep Gson's default mapping.
     */
    @JsonAdapter(JsonText.class)
    private String data;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButton() {
        return button;
    }

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    /** The row's payload as JSON text (the server may send an object, an array or a string). */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** Reads any JSON value as its text: a string as itself, an object or array as its JSON. */
    static class JsonText extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Writes the text back as a JSON string, so an object that was read in is written out
            // as a quoted string, not as an object.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Reads exactly one value from the stream, whatever its kind.
            JsonElement element = JsonParser.parseReader(in);
            // A JSON null stays a null field rather than becoming the text "null".
            if (element.isJsonNull()) {
                return null;
            }
            // Examples: "abc" gives abc, 5 gives 5, true gives true, {"a":1} gives the text
            // {"a":1}, and [1,2] gives the text [1,2].
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
    }
}
