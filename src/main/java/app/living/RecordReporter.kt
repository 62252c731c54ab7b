/*
 * Keeps a local per-course history in the app database: it saves or updates entries, removes them,
 * changes their activity id, looks one up while clearing expired rows, and deletes a single entry.
 * Each method wraps its database work in a one-shot Flowable that runs on the shared single
 * history thread. The result is delivered on the main thread, where it is logged and, for methods
 * that take a ReportCallback, passed back through it. Most of the returned subscriptions are
 * collected so that disposeAll can cancel those still pending.
 */
package app.living

import android.text.TextUtils
import android.util.Log
import app.api.ApiManager
import com.branenex.client.db.AppDatabase
import health.coursehistory.AppDao
import health.coursehistory.AppEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.branenex.frame.util.parser.JsonUtil
import util.Logger2
import java.util.Date
import java.util.concurrent.TimeUnit

class RecordReporter {

    /**
     * Data access object from the app database singleton; it is used only inside the Flowable
     * bodies, so every query runs on the history thread.
     */
    private var historyDao: AppDao = AppDatabase.instance.dao


    /**
     * Holds the subscriptions from saveHistory, removeCourseRecords, queryHistory and
     * deleteHistory; disposeAll disposes them but never clears the list.
     */
    private var disposables: MutableList<Disposable>
    private val tag = "DBPresenter"

    init {
        disposables = ArrayList()
    }

    /**
     * 插入或更新数据
     */
    fun saveHistory(courseHistory: AppEntity) {
        /*              实现一个流
         * Flowable对象中只能通过 emitter 的 onNext()方法来发送事件，
         * onNext()方法中的参数类型就是由 Flowable<T>决定的。
         */
        val subscribe = Flowable.create<Boolean>({ emitter ->
            val storedHistories = historyDao.getByUserCourseId(courseHistory.userCourseId)
            // When no row exists for this course id, this is a first save and the entry is
            // inserted; otherwise it is updated.
            if (storedHistories.isEmpty()) {
                historyDao.insert(courseHistory)
            } else {
                //如果数据库取出来的地址非空，则赋值回去
                if (!TextUtils.isEmpty(storedHistories[0].activityId)) {
                    // A non-empty stored activity id always wins, even over a non-empty incoming
                    // one. Only when the stored value is null or empty does the caller's value get
                    // saved.
                    courseHistory.activityId = storedHistories[0].activityId
                }
                historyDao.update(courseHistory)
            }
            // The emitted value carries no data; it only triggers the success log on the main
            // thread.
            emitter.onNext(true)

            //调用 emitter 的 onComplete() 方法。onComplete()可以不调用,
            //onNext() 是有限个并且小于Flowable 内部缓存Buffer大小的限制
            emitter.onComplete()
        }, BackpressureStrategy.DROP)
                .subscribeOn(historyThread)//指定 被观察者所工作的线程调度器
                .observeOn(AndroidSchedulers.mainThread())//指定 在Subscriber处理给定事件之前的调度器
                .subscribe({
                    Logger2.log(tag, "插入/更新数据成功>>>>" + JsonUtil.getInstance().toJson(courseHistory))
                }) { throwable -> Logger2.log(tag, "插入/更新数据失败>>>>" + JsonUtil.getInstance().toJson(courseHistory)) }

        // Kept so disposeAll can drop the result delivery if it has not happened yet.
        disposables.add(subscribe)

    }

    /**
     * 删除
     */
    fun removeCourseRecords(userCourseId: String) {
        val subscribe = Flowable.create<Boolean>({ emitter ->
            val storedHistories = historyDao.getByUserCourseId(userCourseId)
            // Every row sharing the course id is deleted, not just the first. An id with no rows
            // still reaches the success log.
            for (storedHistory in storedHistories) {
                historyDao.delete(storedHistory)
                Logger2.log(tag, "删除直播记录数据成功>>>>" + JsonUtil.getInstance().toJson(storedHistory))
            }
            emitter.onNext(true)
            emitter.onComplete()
        }, BackpressureStrategy.DROP)
                .subscribeOn(historyThread)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean ->
                    Logger2.log(tag, "删除成功>>>>" + JsonUtil.getInstance().toJson(aBoolean))
                }, { throwable -> Logger2.log(tag, "删除失败userCourseId>>>>userCourseId = " + userCourseId + ":  " + Log.getStackTraceString(throwable)) })
        disposables.add(subscribe)

    }

    /**
     * 更新 activityId
     */
    fun updateActivityId(userCourseId: String, activityId: String, callBack: ReportCallback) {
        val subscribe = Flowable.create<Boolean>({ emitter ->
            var storedHistories: List<AppEntity> = historyDao.getByUserCourseId(userCourseId)
            // Every stored row for the course gets the new activity id. With no rows nothing
            // changes, but the callback still completes.
            for (storedHistory in storedHistories) {
                storedHistory.activityId = activityId
                historyDao.update(storedHistory)
                Logger2.log(tag, "更新activityId成功>>>>" + JsonUtil.getInstance().toJson(storedHistory))
            }
            emitter.onNext(true)
            emitter.onComplete()
        }, BackpressureStrategy.DROP)
                .subscribeOn(historyThread)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ aBoolean ->
                    Logger2.log(tag, "更新activityId完成>>>>" + JsonUtil.getInstance().toJson(aBoolean))
                    // Success and failure both end in onComplete, so the caller learns only that
                    // the update finished, not whether it worked.
                    callBack?.onComplete()
                }, { throwable ->
                    Logger2.log(tag, "更新activityId失败>>>>userCourseId = $userCourseId activityId =$activityId:  " + Log.getStackTraceString(throwable))
                    callBack?.onComplete()
                })
    }

    /**
     * 查询
     */
    fun queryHistory(userCourseId: String, callBack: ReportCallback) {
        val subscribe = Flowable.create<AppEntity>({ emitter ->
            //查询并检测所有数据是否超时
            var timeoutClear = false
            val storedHistories = historyDao.getByUserCourseId(userCourseId)
            // Each query also sweeps the whole table, so expired rows of other courses are removed
            // as a side effect.
            val all = historyDao.getAll()
            if (!all.isNullOrEmpty()) {
                val now = Date()
                all.forEach {
                    // 非当前用户的记录直接删除
                    if (!it.userCourseId.contains(ApiManager.getInstance().getUserId())) {
                        historyDao.delete(it)
                        return@forEach
                    }
                    // The age is counted in whole minutes since saveTime, and a missing saveTime
                    // counts as time zero, so such a row always expires. For example, with the
                    // default of 120, a row saved 130 minutes ago gives 130 > 120 and is deleted,
                    // while one exactly 120 minutes old is kept.
                    var min = TimeUnit.MILLISECONDS.toMinutes(now.time - (it.saveTime?.time ?: 0L))
                    if (min > idleTimeoutMinutes) {
                        //超时
                        historyDao.delete(it)
                        // storedHistories was read before the sweep, so this flag is the only sign
                        // that the row it holds has just been deleted.
                        if (it.userCourseId.equals(userCourseId)) {
                            timeoutClear = true
                        }
                    }
                }
            }
            // 有记录且未超时则返回记录，否则返回空数据
            if (storedHistories.isNullOrEmpty() || timeoutClear) {
                // A placeholder entry with an empty course id stands for "no record", because
                // RxJava 2 does not allow emitting null. The subscriber below tells the two cases
                // apart by that field.
                emitter.onNext(AppEntity("", null, "", ""))
            } else {
                // When several rows share the id, only the first one is returned.
                emitter.onNext(storedHistories[0])
            }
            emitter.onComplete()
        }, BackpressureStrategy.DROP)
                .subscribeOn(historyThread)
                .observeOn(AndroidSchedulers.mainThread())

        val subscribe1 = subscribe
                .subscribe({ history ->
                    if (!TextUtils.isEmpty(history.userCourseId)) {
                        Logger2.log(tag, "查询数据成功>>>>" + JsonUtil.getInstance().toJson(history))
                        callBack?.onResult(history)
                    } else {
                        Logger2.log(tag, "查询数据成功，没有匹配到数据")
                        callBack?.onComplete()
                    }
                }, { throwable ->
                    Logger2.log(tag, "查询数据失败>>>>" + userCourseId + ":  " + Log.getStackTraceString(throwable))
                    callBack?.onComplete()
                })
        disposables.add(subscribe1)


    }

    /**
     * 删除数据
     */
    fun deleteHistory(courseHistory: AppEntity, callBack: ReportCallback) {
        // Deletes exactly the given entity, whereas removeCourseRecords looks rows up by course
        // id.
        val subscribe = Flowable.create<AppEntity>({ emitter ->
            historyDao.delete(courseHistory)
            emitter.onNext(courseHistory)
            emitter.onComplete()
        }, BackpressureStrategy.DROP)
                .subscribeOn(historyThread)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ history ->
                    Logger2.log(tag, "删除数据成功>>>>" + JsonUtil.getInstance().toJson(history))
                    // Both outcomes end in onComplete, so callers cannot tell success from failure
                    // here.
                    callBack?.onComplete()
                }, { throwable ->
                    Logger2.log(tag, "删除新数据失败>>>>" + courseHistory.toString() + ":  " + Log.getStackTraceString(throwable))
                    callBack?.onComplete()
                })
        disposables.add(subscribe)

    }

    /**
     * 取消所有未完成的订阅
     */
    fun disposeAll() {
        // Subscriptions that have already finished are skipped; the list itself is left unchanged.
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * onResult is called only when queryHistory finds a live record; every other outcome of every
     * method that takes this callback calls onComplete.
     */
    interface ReportCallback {

        fun onResult(courseHistory: AppEntity)
        fun onComplete()
    }

    companion object {
        // one thread for the course history: its reads and writes run in the order they were asked for (on the io
        // pool an older snapshot could land after a newer one, or the resume prompt read before the last write)
        private val historyThread = Schedulers.single()

        //默认超时时间（分钟）
        private var idleTimeoutMinutes: Long = 120L

        /**
         * The value lives in the companion object, so it changes the expiry for all instances and
         * applies from the next queryHistory sweep.
         */
        fun setIdleTimeoutMinutes(idleTimeoutMinutes: Long) {
            RecordReporter.idleTimeoutMinutes = idleTimeoutMinutes
        }
    }
}
