/*
 * Base for ContentDirectory browse requests listing the given object's direct children with all
 * properties ("*"), starting at index 0, sorted ascending by dc:title.
 */
package com.branenex.client.widget.cling.callback;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

public abstract class ContentBrowseCallback extends Browse {

    protected ContentBrowseCallback(Service service, String owner) {
        super(service,owner,BrowseFlag.DIRECT_CHILDREN, "*", 0L, null,new SortCriterion(true,"dc:title"));
    }

    /**
     * Status changes are ignored; subclasses handle only results and failures.
     */
    @Override
    public void updateStatus(Status status) {

    }
}
