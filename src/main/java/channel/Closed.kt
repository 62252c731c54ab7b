package channel

import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * The close token of a channel: [closeCause] is the cause it was closed with, null for a normal
 * close.
 */
internal class Closed<in E>(@JvmField val closeCause: Throwable?) {
    /** What a sender gets: the close cause, or ClosedSendChannelException after a normal close. */
    val sendException: Throwable
        get() = closeCause ?: ClosedSendChannelException("Channel was closed")
}
