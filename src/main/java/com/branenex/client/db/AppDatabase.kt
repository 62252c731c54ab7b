/*
 * Provides one process-wide Room database that stores AppEntity rows and exposes them through dao.
 * The database is built the first time instance is read and is reused after that.
 */
package com.branenex.client.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import health.coursehistory.AppDao
import health.coursehistory.AppEntity
import health.coursehistory.DbConverters
import com.zennovan.frame.baseui.mvp.View.BaseApplication

@Database(
    entities=[AppEntity::class],
    version = 1
)
@TypeConverters(DbConverters::class)
abstract class AppDatabase: RoomDatabase(){
    abstract val dao :AppDao

    companion object{
        /**
         * SYNCHRONIZED makes concurrent first callers build the database only once. It is built
         * from BaseApplication's application context.
         */
        private val lazyDatabase=lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                BaseApplication.appContext, AppDatabase::class.java,
                "spax-client.db"
            ).build()
        }

        val instance:AppDatabase get() = lazyDatabase.value
    }
}
