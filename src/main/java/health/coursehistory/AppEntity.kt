/*
 * Defines one course_history row keyed by user_course_id; Room needs a type converter to store the
 * Date in save_time.
 */
package health.coursehistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "course_history")
data class AppEntity(
        @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "user_course_id")  val userCourseId: String,
        @ColumnInfo(name = "save_time") val saveTime: Date?,
        @ColumnInfo(name = "data_string") val dataString: String,
        @ColumnInfo(name = "activity_id") var activityId: String
) {
    /**
     * The output is labelled CourseHistory rather than AppEntity, matching the table name.
     */
    override fun toString(): String =
            "CourseHistory(userCourseId=$userCourseId, saveTime=$saveTime, dataString=$dataString, activityId=$activityId)"
}
