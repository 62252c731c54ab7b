// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served by Maven): only the members this app calls.
package com.heytap.msp.push.mode;

/** A data (pass-through) message delivered by the push service. */
public class DataMessage {
    private String messageID;
    private String title;
    private String content;

    public DataMessage() {
    }

    public DataMessage(String messageID, String title, String content) {
        this.messageID = messageID;
        this.title = title;
        this.content = content;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
