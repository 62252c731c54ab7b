// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

/**
 * A Browse request to a ContentDirectory service. There is no UPnP control point here, so a run
 * only moves the status to LOADING and then to NO_CONTENT.
 */
public abstract class Browse implements Runnable {
    public enum Status {
        NO_CONTENT, LOADING, OK
    }

    private final Service service;
    private final String objectID;
    private final BrowseFlag flag;
    private final String filter;
    private final long firstResult;
    private final Long maxResults;
    private final SortCriterion[] orderBy;

    public Browse(Service service, String objectID, BrowseFlag flag, String filter, long firstResult,
            Long maxResults, SortCriterion... orderBy) {
        this.service = service;
        this.objectID = objectID;
        this.flag = flag;
        this.filter = filter;
        this.firstResult = firstResult;
        this.maxResults = maxResults;
        this.orderBy = orderBy;
    }

    public abstract void updateStatus(Status status);

    @Override
    public void run() {
        // Cling's Browse sends the request and then calls received or failure; here nothing is
        // sent, so filter, range and sort are kept but never used.
        updateStatus(Status.LOADING);
        updateStatus(Status.NO_CONTENT);
    }

    public String getObjectID() {
        return objectID;
    }

    public BrowseFlag getFlag() {
        return flag;
    }
}
