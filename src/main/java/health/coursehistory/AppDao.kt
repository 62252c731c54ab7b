/*
 * Room data access for the course_history table, covering insert, read, update and delete of
 * AppEntity rows.
 */
package health.coursehistory

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**********************************
 * app dao
 **********************************/
@Dao
interface AppDao {
    /**
     * Uses Room's default conflict strategy, so inserting a user_course_id that already exists
     * fails rather than replacing the row.
     */
    @Insert
    fun insert(courseHistory: AppEntity)

    /**
     * Newest saves come first; rows with a null save_time sort after all dated rows in this
     * descending order.
     */
    @Query("SELECT * FROM course_history ORDER BY save_time DESC")
    fun getAll(): List<AppEntity>

    /**
     * user_course_id is the primary key, so the list holds at most one row and is empty when
     * nothing matches.
     */
    @Query("SELECT * FROM course_history WHERE user_course_id = :userCourseId")
    fun getByUserCourseId(userCourseId: String): List<AppEntity>

    @Update
    fun update(courseHistory: AppEntity)

    @Delete
    fun delete(courseHistory: AppEntity)
}
