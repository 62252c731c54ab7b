/*
 * Builds a DIDL-Lite XML string describing one video item with the given id, title and url, which
 * is the metadata form UPnP renderers take for casting. Each value is escaped before it is
 * inserted.
 */
package dlna;

/**
 * 生成投屏用的 DIDL-Lite 描述（一个视频条目）
 */
public final class DidlBuilder {

    private DidlBuilder() {
    }

    public static String build(String url, String id, String title) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + escape(id) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + escape(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    private static String escape(String s) {
        if (s == null) return "";
        // "&" is replaced first so the entities added after it are not escaped twice. For example,
        // "a<b" becomes "a&lt;b", and null becomes "".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
