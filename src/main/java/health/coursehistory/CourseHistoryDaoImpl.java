/*
 * Stores and reads AppEntity rows in the course_history table through Room. Insert, update and
 * delete each go through a prebuilt statement adapter that binds the entity's four fields to
 * placeholders, and each call runs in its own transaction. The two reads run queries and rebuild
 * entities column by column. save_time passes through DbConverters in both directions, Date to
 * Long on write and Long back to Date on read. Every method first asserts that it is not running
 * inside a suspending transaction.
 */
package health.coursehistory;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CourseHistoryDaoImpl implements AppDao {
    /**
     * Database shared by all three adapters and every query; each method opens its transactions
     * and cursors on it.
     */
    private final RoomDatabase __db;

    /**
     * Converts save_time in both directions: toTimestamp when binding a write, toDate when reading
     * a row.
     */
    private final DbConverters __converters = new DbConverters();

    /**
     * Each adapter pairs one SQL string with a bind method that fills its placeholders from an
     * AppEntity.
     */
    private final EntityInsertionAdapter<AppEntity> __insertionAdapterOfAppEntity;

    private final EntityDeletionOrUpdateAdapter<AppEntity> __deletionAdapterOfAppEntity;

    private final EntityDeletionOrUpdateAdapter<AppEntity> __updateAdapterOfAppEntity;

    public CourseHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppEntity = new EntityInsertionAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw out of insert(), so the enclosing
                // transaction is rolled back rather than committed.
                return "INSERT OR ABORT INTO `course_history` (`user_course_id`,`save_time`,`data_string`,`activity_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                // Placeholders 1 to 4 follow the column order of the INSERT. Each nullable field
                // binds SQL NULL explicitly, because the bind methods take no null values.
                if (value.getUserCourseId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserCourseId());
                }
                // The Date goes through the converter first; when the converter returns null, the
                // column is stored as NULL.
                final Long _tmp = __converters.toTimestamp(value.getSaveTime());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getDataString() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDataString());
                }
                if (value.getActivityId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getActivityId());
                }
            }
        };
        this.__deletionAdapterOfAppEntity = new EntityDeletionOrUpdateAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only by user_course_id, and the entity's other fields are
                // ignored. A null id binds NULL, and `= NULL` matches no row in SQL, so nothing is
                // deleted.
                return "DELETE FROM `course_history` WHERE `user_course_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                if (value.getUserCourseId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserCourseId());
                }
            }
        };
        this.__updateAdapterOfAppEntity = new EntityDeletionOrUpdateAdapter<AppEntity>(__db) {
            @Override
            public String createQuery() {
                // Rewrites all four columns of the row whose key equals the entity's
                // user_course_id. The key is bound both as the new value (1) and as the match (5),
                // so the row keeps its id.
                return "UPDATE OR ABORT `course_history` SET `user_course_id` = ?,`save_time` = ?,`data_string` = ?,`activity_id` = ? WHERE `user_course_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                if (value.getUserCourseId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserCourseId());
                }
                final Long _tmp = __converters.toTimestamp(value.getSaveTime());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getDataString() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDataString());
                }
                if (value.getActivityId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getActivityId());
                }
                // Placeholder 5 is the WHERE key. An entity whose id is absent from the table
                // updates nothing and raises no error.
                if (value.getUserCourseId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUserCourseId());
                }
            }
        };
    }

    /**
     * Empty because DbConverters is created directly in the field above, so Room has no converter
     * to supply from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void insert(final AppEntity app) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // in progress.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppEntity.insert(app);
            // This is reached only if the insert did not throw. endTransaction in the finally
            // block then commits, or rolls back when this line was skipped.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final AppEntity app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle() returns the number of affected rows, which is dropped here, so deleting a
            // missing row is a silent no-op.
            __deletionAdapterOfAppEntity.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AppEntity app) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As in delete, the affected-row count is discarded, so a caller cannot tell whether
            // any row changed.
            __updateAdapterOfAppEntity.handle(app);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AppEntity> getAll() {
        // Columns are aliased in a fixed order, so the loop below reads them by position 0 to 3.
        // DESC puts the newest save_time first, and rows with a NULL save_time sort last because
        // SQLite treats NULL as the smallest value.
        final String _sql = "SELECT `course_history`.`user_course_id` AS `user_course_id`, `course_history`.`save_time` AS `save_time`, `course_history`.`data_string` AS `data_string`, `course_history`.`activity_id` AS `activity_id` FROM course_history ORDER BY save_time DESC";
        // Statements come from Room's pool with 0 bind arguments. Each one must be released, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the row count. An empty table gives an empty list, never null.
            final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final String _tmpUserCourseId;
                if (_cursor.isNull(0)) {
                    _tmpUserCourseId = null;
                } else {
                    _tmpUserCourseId = _cursor.getString(0);
                }
                final Long _tmp;
                if (_cursor.isNull(1)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(1);
                }
                final Date _tmpSaveTime;
                // A NULL column stays null through toDate, so the entity may carry a null save
                // time.
                final Date _tmp_1 = __converters.toDate(_tmp);
                if (_tmp_1 == null) {
                    _tmpSaveTime = null;
                } else {
                    _tmpSaveTime = _tmp_1;
                }
                final String _tmpDataString;
                if (_cursor.isNull(2)) {
                    _tmpDataString = null;
                } else {
                    _tmpDataString = _cursor.getString(2);
                }
                final String _tmpActivityId;
                if (_cursor.isNull(3)) {
                    _tmpActivityId = null;
                } else {
                    _tmpActivityId = _cursor.getString(3);
                }
                // The constructor argument order must match (userCourseId, saveTime, dataString,
                // activityId).
                _item = new AppEntity(_tmpUserCourseId,_tmpSaveTime,_tmpDataString,_tmpActivityId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is returned to the pool, and both steps
            // also run when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppEntity> getByUserCourseId(final String name) {
        // Because of SELECT *, the column positions are not fixed. They are looked up by name
        // below, and getColumnIndexOrThrow throws if a column is missing.
        final String _sql = "SELECT * FROM course_history WHERE user_course_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, which `=` never matches, so the result is an empty list.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_course_id");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "save_time");
            final int _cursorIndexOfDataString = CursorUtil.getColumnIndexOrThrow(_cursor, "data_string");
            final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
            // The result is empty when no row matches. Rows are otherwise decoded exactly as in
            // getAll, only through the looked-up indices.
            final List<AppEntity> _result = new ArrayList<AppEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AppEntity _item;
                final String _tmpUserCourseId;
                if (_cursor.isNull(_cursorIndexOfUserCourseId)) {
                    _tmpUserCourseId = null;
                } else {
                    _tmpUserCourseId = _cursor.getString(_cursorIndexOfUserCourseId);
                }
                final Date _tmpSaveTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfSaveTime)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfSaveTime);
                }
                final Date _tmp_1 = __converters.toDate(_tmp);
                if (_tmp_1 == null) {
                    _tmpSaveTime = null;
                } else {
                    _tmpSaveTime = _tmp_1;
                }
                final String _tmpDataString;
                if (_cursor.isNull(_cursorIndexOfDataString)) {
                    _tmpDataString = null;
                } else {
                    _tmpDataString = _cursor.getString(_cursorIndexOfDataString);
                }
                final String _tmpActivityId;
                if (_cursor.isNull(_cursorIndexOfActivityId)) {
                    _tmpActivityId = null;
                } else {
                    _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
                }
                _item = new AppEntity(_tmpUserCourseId,_tmpSaveTime,_tmpDataString,_tmpActivityId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
