/*
 * Represents a suspended channel sender, holding its element and the continuation to resume. A
 * caller first claims the continuation with tryResumeSend and then resumes it with
 * completeResumeSend. If the channel is closed, resumeSendClosed resumes it with the close
 * exception instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channel

import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.PrepareOp
import kotlinx.coroutines.internal.Symbol

internal open class SendElement<E>(
        override val element: E,
        @JvmField val continuation: CancellableContinuation<Unit>
) : Send() {
    override fun resumeSendClosed(closed: Closed<*>) = continuation.resumeWithException(closed.sendException)

    override fun tryResumeSend(otherOp: PrepareOp?): Symbol? {
        // A null token means the continuation cannot be claimed, for example because it was
        // already resumed or cancelled.
        val token = continuation.tryResume(Unit, otherOp?.desc)
        if (token != null) {
            otherOp?.finishPrepare()
            return RESUME_TOKEN
        }
        return null
    }

    override fun completeResumeSend() = continuation.completeResume(RESUME_TOKEN)

    override fun toString(): String = "$classSimpleName@$hexAddress($element)"
}
