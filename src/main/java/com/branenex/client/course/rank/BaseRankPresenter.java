/*
 * Wraps socket event payloads in SocketIoBean objects tagged with their event name and pushes them
 * into a shared FlowableEmitter for subclasses. A payload arrives in one of two forms: already
 * built, as a TreeMap of users or a list of score changes, or as an object whose toString() text
 * is parsed as JSON by Class or by generic Type. mObservableEmitter must be set before any call.
 * Every failure, including a parse error or an unset emitter, is caught and printed, so that event
 * is dropped rather than emitted.
 */
package com.branenex.client.course.rank;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.course.model.RTScoreChange;
import com.branenex.client.course.model.SocketIoBean;
import com.branenex.client.course.setting.IShowSettingView;
import com.branenex.frame.util.parser.JsonUtil;

import io.reactivex.FlowableEmitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BaseRankPresenter {
    /**
     * Gson's TypeToken keeps the generic arguments of TreeMap<String, RTRUser>, which a plain
     * Class cannot carry, so pass this field to the Type overload.
     */
    protected Type mMapType = new TypeToken<TreeMap<String, RTRUser>>() {
    }.getType();
    protected Type mArrayListType = new TypeToken<ArrayList<RTScoreChange>>() {
    }.getType();
    protected IShowSettingView mSettingView;
    protected FlowableEmitter<SocketIoBean> mObservableEmitter;

    protected void checkJsonThenEmit(String event, Object object, Class cls) {
        try {
            SocketIoBean bean = new SocketIoBean(event, JsonUtil.getInstance().fromJson(object.toString(), cls));
            mObservableEmitter.onNext(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkJsonThenEmit(String event, TreeMap user) {
        try {
            SocketIoBean bean = new SocketIoBean(event, user);
            mObservableEmitter.onNext(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkJsonThenEmit(String event, List scoreChanges) {
        try {
            SocketIoBean bean = new SocketIoBean(event, scoreChanges);
            mObservableEmitter.onNext(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkJsonThenEmit(String event, Object object, Type type) {
        try {
            SocketIoBean bean = new SocketIoBean(event, JsonUtil.getInstance().fromJson(object.toString(), type));
            mObservableEmitter.onNext(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
