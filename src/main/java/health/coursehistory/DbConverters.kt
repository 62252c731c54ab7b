/*
 * Room type converters that store a Date as epoch milliseconds and read it back; null maps to null
 * in both directions.
 */
package health.coursehistory

import androidx.room.TypeConverter
import java.util.Date

/**********************************
 * db converts
 **********************************/
class DbConverters {

    @TypeConverter
    fun toTimestamp(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }
}
