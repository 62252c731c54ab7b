// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;

/** A media item of a DIDL-Lite listing. */
public class Item extends DIDLObject {
    public Item() {
        this.clazz = new DIDLObject.Class("object.item");
    }
}
