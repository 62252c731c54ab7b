/*
 * Answers UPnP content-directory browse requests from a fixed two-level tree. Object ID "0" is a
 * root holding three category containers. IDs "10", "30" and "20" list audio, image and video
 * items read through MediaContentDao. browse asks ContainerFactory to build an in-memory Container
 * for the requested ID, copies its child containers and items into a DIDLContent, serializes that
 * to DIDL XML, and returns it with the child count.
 */
package com.branenex.client.widget.cling.service.upnp;

import com.branenex.client.MyApplication;
import com.branenex.client.widget.cling.database.MediaContentDao;
import com.branenex.client.widget.cling.entity.VItem;

import java.util.List;

import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public class ClingContentDirectoryService extends AbstractContentDirectoryService {

    /**
     * Builds a fresh Container on each call. That container only carries children for browse to
     * unpack, so its own ID and title are never set.
     */
    static class ContainerFactory {

        static Container createContainer(String containerID)  {

            Container container  = new Container();
            // The child count starts at zero and is bumped once per added child. An ID other than
            // the four known ones therefore yields an empty container with count 0 rather than an
            // error.
            container.setChildCount(0);

            // The root's children use IDs that must match the branches below, so browsing a child
            // lists its items. They are added as audio, image, video, and the root listing follows
            // that order even though the IDs run 10, 30, 20.
            if ("0".equals(containerID)) {

                Container audioContainer = new Container();
                audioContainer.setId("10");
                audioContainer.setParentID("0");
                audioContainer.setClazz(VItem.AUDIO_CLASS);
                audioContainer.setTitle("Audios");
                container.addContainer(audioContainer);
                container.setChildCount(container.getChildCount() + 1);

                Container imageContainer = new Container();
                imageContainer.setId("30");
                imageContainer.setParentID("0");
                imageContainer.setClazz(VItem.IMAGE_CLASS);
                imageContainer.setTitle("Images");
                container.addContainer(imageContainer);
                container.setChildCount(container.getChildCount() + 1);

                Container videoContainer = new Container();
                videoContainer.setId("20");
                videoContainer.setParentID("0");
                videoContainer.setClazz(VItem.VIDEO_CLASS);
                videoContainer.setTitle("Videos");
                container.addContainer(videoContainer);
                container.setChildCount(container.getChildCount() + 1);
            }

            else if ("10".equals(containerID)) {

                // A new DAO is created per request from the application-wide context rather than
                // the caller's.
                MediaContentDao contentDao = new MediaContentDao(MyApplication.getContext());
                List<Item> audioItems = contentDao.getAudioItems();
                for (Item item : audioItems) {
                    container.addItem(item);
                    // The count tracks the list size, so 12 audio items end with a child count of
                    // 12.
                    container.setChildCount(container.getChildCount() + 1);
                }
            }

            else if ("30".equals(containerID)) {

                MediaContentDao contentDao = new MediaContentDao(MyApplication.getContext());
                List<Item> imageItems = contentDao.getImageItems();
                for (Item item : imageItems) {
                    container.addItem(item);
                    container.setChildCount(container.getChildCount() + 1);
                }
            }

            else if ("20".equals(containerID)) {

                MediaContentDao contentDao = new MediaContentDao(MyApplication.getContext());
                List<Item> videoItems = contentDao.getVideoItems();
                for (Item item : videoItems) {
                    container.addItem(item);
                    container.setChildCount(container.getChildCount() + 1);
                }
            }

            return container;
        }
    }

    /**
     * Every request, whatever the object ID, is answered from a container built fresh by
     * ContainerFactory.
     */
    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag,
                               String filter, long firstResult, long maxResults,
                               SortCriterion[] orderby) throws ContentDirectoryException {

        Container container = ContainerFactory.createContainer(objectID);

        DIDLContent didl = new DIDLContent();
        for (Container con : container.getContainers()) {
            didl.addContainer(con);
        }
        for (Item item : container.getItems()) {
            didl.addItem(item);
        }

        // The same count is returned as both the number of results and the total matches, because
        // the whole container goes out in one response.
        int count = container.getChildCount();
        String result = null;
        try {
            // 生成满足UPnP协议的媒体列表XML
            result = new DIDLParser().generate(didl);
        } catch (Exception e) {
            // Any serialization failure reaches the UPnP caller as a CANNOT_PROCESS error carrying
            // the exception text.
            throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
        }

        return new BrowseResult(result, count, count);
    }
}
