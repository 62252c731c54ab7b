// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/** Writes DIDLContent as a DIDL-Lite XML document. */
public class DIDLParser {
    /**
     * Cling's DIDLParser writes every property and res element; this one writes only ids, a fixed
     * restricted="1", childCount, dc:title and upnp:class, so items carry no playable URL.
     */
    public String generate(DIDLContent content) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
                .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
                .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (Container container : content.getContainers()) {
            sb.append("<container id=\"").append(escape(container.getId()))
                    .append("\" parentID=\"").append(escape(container.getParentID()))
                    .append("\" restricted=\"1\"");
            if (container.getChildCount() != null) {
                sb.append(" childCount=\"").append(container.getChildCount()).append('"');
            }
            sb.append('>');
            appendCommon(sb, container);
            sb.append("</container>");
        }
        for (Item item : content.getItems()) {
            sb.append("<item id=\"").append(escape(item.getId()))
                    .append("\" parentID=\"").append(escape(item.getParentID()))
                    .append("\" restricted=\"1\">");
            appendCommon(sb, item);
            sb.append("</item>");
        }
        sb.append("</DIDL-Lite>");
        return sb.toString();
    }

    private static void appendCommon(StringBuilder sb, DIDLObject object) {
        sb.append("<dc:title>").append(escape(object.getTitle())).append("</dc:title>");
        if (object.getClazz() != null) {
            sb.append("<upnp:class>").append(escape(object.getClazz().getValue())).append("</upnp:class>");
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
