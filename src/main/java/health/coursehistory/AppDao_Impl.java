/*
 * A hand-written Room DAO for the course_history table, keyed by user_course_id. The three
 * adapters hold the insert, delete and update SQL, and bindEntity fills the four shared columns
 * for insert and update. Each write method runs its adapter inside its own transaction. Reads go
 * through read(), which maps cursor rows to AppEntity and converts save_time between Date and a
 * long through DbConverters.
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
import java.util.Date;
import java.util.List;

/**
 * The Room implementation of AppDao (what Room's annotation processor would generate; the build
 * runs none). Every query binds its values as parameters.
 */
public final class AppDao_Impl implements AppDao {
    private final RoomDatabase db;
    private final DbConverters converters = new DbConverters();
    private final EntityInsertionAdapter<AppEntity> insertion;
    private final EntityDeletionOrUpdateAdapter<AppEntity> deletion;
    private final EntityDeletionOrUpdateAdapter<AppEntity> update;

    public AppDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<AppEntity>(db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a conflicting row makes the statement throw and the surrounding
                // transaction roll back, rather than replacing the existing row.
                return "INSERT OR ABORT INTO `course_history` (`user_course_id`,`save_time`,`data_string`,`activity_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                bindEntity(stmt, value);
            }
        };
        this.deletion = new EntityDeletionOrUpdateAdapter<AppEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `course_history` WHERE `user_course_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                // Deletion matches only on user_course_id, so the other fields of the passed
                // entity play no part.
                stmt.bindString(1, value.getUserCourseId());
            }
        };
        this.update = new EntityDeletionOrUpdateAdapter<AppEntity>(db) {
            @Override
            public String createQuery() {
                // Parameter 5 is the WHERE key. Parameters 1 to 4 are filled by bindEntity in
                // column order.
                return "UPDATE OR ABORT `course_history` SET `user_course_id` = ?,`save_time` = ?,`data_string` = ?,`activity_id` = ? WHERE `user_course_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppEntity value) {
                bindEntity(stmt, value);
                // The row is matched by the entity's current id, which is also the id written. An
                // entity whose user_course_id was changed therefore matches no stored row, and the
                // update changes nothing.
                stmt.bindString(5, value.getUserCourseId());
            }
        };
    }

    private void bindEntity(SupportSQLiteStatement stmt, AppEntity value) {
        stmt.bindString(1, value.getUserCourseId());
        // save_time may be null. A null is stored as SQL NULL; otherwise the long from
        // DbConverters.toTimestamp is stored.
        if (value.getSaveTime() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, converters.toTimestamp(value.getSaveTime()));
        }
        stmt.bindString(3, value.getDataString());
        stmt.bindString(4, value.getActivityId());
    }

    @Override
    public void insert(AppEntity courseHistory) {
        // This is Room's guard against running a blocking call inside a coroutine-based
        // transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertion.insert(courseHistory);
            // The changes are committed only when setTransactionSuccessful runs before
            // endTransaction. An exception from the adapter skips it, so the finally block ends
            // the transaction as a rollback.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(AppEntity courseHistory) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here. An entity
            // with no matching row updates nothing and raises no error.
            update.handle(courseHistory);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(AppEntity courseHistory) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletion.handle(courseHistory);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<AppEntity> getAll() {
        // Rows come newest first. SQLite orders NULL as the smallest value, so rows with a NULL
        // save_time come last.
        return read(RoomSQLiteQuery.acquire("SELECT * FROM course_history ORDER BY save_time DESC", 0));
    }

    @Override
    public List<AppEntity> getByUserCourseId(String userCourseId) {
        // acquire takes the number of bind arguments, here 1, and draws the query from Room's
        // shared pool; read() gives it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM course_history WHERE user_course_id = ?", 1);
        query.bindString(1, userCourseId);
        return read(query);
    }

    private List<AppEntity> read(RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        // The false means the cursor is not wrapped for a transaction, and the null means no
        // cancellation signal is used.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Column indexes are looked up once, by name, so the mapping does not depend on the
            // column order of SELECT *. A missing column throws.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "user_course_id");
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "save_time");
            int data = CursorUtil.getColumnIndexOrThrow(cursor, "data_string");
            int activity = CursorUtil.getColumnIndexOrThrow(cursor, "activity_id");
            List<AppEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // isNull must be checked before getLong, which reads NULL as 0 and would give the
                // epoch date instead of null.
                Date saveTime = cursor.isNull(time) ? null : converters.toDate(cursor.getLong(time));
                result.add(new AppEntity(cursor.getString(id), saveTime, cursor.getString(data), cursor.getString(activity)));
            }
            return result;
        } finally {
            // finally closes the cursor and returns the query to the pool even when the mapping
            // throws.
            cursor.close();
            query.release();
        }
    }
}
