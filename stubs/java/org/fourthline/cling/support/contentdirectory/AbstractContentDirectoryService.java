// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.SortCriterion;

/** A ContentDirectory service: subclasses answer Browse. */
public abstract class AbstractContentDirectoryService {
    public abstract BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter,
            long firstResult, long maxResults, SortCriterion[] orderby) throws ContentDirectoryException;
}
