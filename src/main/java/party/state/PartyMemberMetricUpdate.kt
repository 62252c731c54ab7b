/*
 * Per-user metric values; calorie, duration and heart rate may each be null.
 */
package party.state

data class PartyMemberMetricUpdate(
    val userId: String,
    val calorie: Int?,
    val durationSeconds: Int?,
    val heartRate: String?
)
