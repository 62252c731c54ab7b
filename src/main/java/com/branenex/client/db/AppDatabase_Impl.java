/*
 * Room database backed by one table, course_history, at schema version 1. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates that table. On every open, the
 * delegate stores the live database and starts invalidation tracking. clearAllTables empties the
 * table in a transaction and then compacts the file. getDao lazily builds a single AppDao_Impl
 * shared by all callers.
 */
package com.branenex.client.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import health.coursehistory.AppDao;
import health.coursehistory.AppDao_Impl;

/**
 * The Room implementation of AppDatabase (what Room's annotation processor would generate; the
 * build runs none). Room finds it by the name AppDatabase_Impl.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written into room_master_table when the tables are created and compared against on each
     * open. A stored value that differs from this one makes RoomOpenHelper treat the schema as
     * changed.
     */
    private static final String IDENTITY_HASH = "course_history_v1";
    private static final String CREATE_COURSE_HISTORY = "CREATE TABLE IF NOT EXISTS `course_history` ("
            + "`user_course_id` TEXT NOT NULL, `save_time` INTEGER, `data_string` TEXT NOT NULL, "
            + "`activity_id` TEXT NOT NULL, PRIMARY KEY(`user_course_id`))";

    /**
     * volatile so the double-checked locking in getDao never publishes a partly built DAO to
     * another thread.
     */
    private volatile AppDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 is the schema version Room compares with the on-disk database.
        // The same hash is passed as both the identity hash and the legacy hash, so only this one
        // value is accepted.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_COURSE_HISTORY);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `course_history`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Must run before the invalidation tracker is set up, because the base class
                // serves later queries and transactions through mDatabase.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected schema must match TableInfo.read exactly. user_course_id is
                // primary-key position 1 and NOT NULL, the other keys have position 0, and
                // save_time is the only nullable column. These values must stay in step with
                // CREATE_COURSE_HISTORY, or every open fails validation.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
                columns.put("user_course_id", new TableInfo.Column("user_course_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("save_time", new TableInfo.Column("save_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("data_string", new TableInfo.Column("data_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("activity_id", new TableInfo.Column("activity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("course_history", columns, new HashSet<TableInfo.ForeignKey>(0),
                        new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "course_history");
                if (!expected.equals(existing)) {
                    // An invalid result carries a message listing the expected and found table,
                    // and RoomOpenHelper then throws IllegalStateException while opening the
                    // database.
                    return new RoomOpenHelper.ValidationResult(false, "course_history(health.coursehistory.AppEntity).\n"
                            + " Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so observers are notified only for changes to
        // course_history.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "course_history");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and the VACUUM run
        // synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `course_history`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so a failed delete still rolls back. The checkpoint
            // then flushes the WAL into the main file.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppDao getDao() {
        // The first check avoids locking once the DAO exists. The second check inside the lock
        // stops two threads that raced past the first check from each creating an instance.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new AppDao_Impl(this);
                }
            }
        }
        return dao;
    }
}
