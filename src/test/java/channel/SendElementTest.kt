/*
 * Checks the elements a channel queues for suspended senders. A sender is claimed once through
 * tryResumeSend and resumes only on completeResumeSend. A closed channel resumes it with an
 * exception, and an undelivered element reports its value once when it is removed from a list. The
 * file-level suppressions give access to internal coroutines members such as RESUME_TOKEN and
 * LockFreeLinkedListHead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channel

import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs in Robolectric's sandbox: kotlinx.coroutines looks for android.os.Build when it recovers
 * stack traces, and on the plain class path that class cannot initialise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SendElementTest {

    @Test
    fun claimedSenderResumesOnlyOnComplete() = runBlocking {
        var element: SendElement<String>? = null
        // Started undispatched, the body runs at once up to its suspension, so element is already
        // set when async returns.
        val sender = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<Unit> { cont -> element = SendElement("x", cont) }
            "sent"
        }
        val e = element!!
        assertSame(RESUME_TOKEN, e.tryResumeSend(null))
        assertNull(e.tryResumeSend(null)) // already claimed
        assertFalse(sender.isCompleted)
        e.completeResumeSend()
        assertEquals("sent", sender.await())
    }

    @Test
    fun closedChannelFailsTheSender() = runBlocking {
        val normal = runCatching {
            // The continuation is resumed with an exception inside the block, so
            // suspendCancellableCoroutine throws it and runCatching captures it.
            suspendCancellableCoroutine<Unit> { cont -> SendElement(1, cont).resumeSendClosed(Closed<Int>(null)) }
        }
        assertTrue(normal.exceptionOrNull() is ClosedSendChannelException)
        val failed = runCatching {
            suspendCancellableCoroutine<Unit> { cont -> SendElement(1, cont).resumeSendClosed(Closed<Int>(IllegalStateException("boom"))) }
        }
        // A close cause is rethrown as it is, rather than as a ClosedSendChannelException.
        assertEquals("boom", (failed.exceptionOrNull() as IllegalStateException).message)
    }

    @Test
    fun removedSenderReportsItsElementOnce() = runBlocking {
        val undelivered = mutableListOf<String>()
        suspendCancellableCoroutine<Unit> { cont ->
            val e = UndeliveredSendElement("lost", cont) { undelivered += it }
            // An element that is in no list cannot be removed, and no value is reported for it.
            assertFalse(e.remove()) // never queued: nothing to report
            LockFreeLinkedListHead().addLast(e)
            assertTrue(e.remove())
            assertFalse(e.remove())
            // Resumes the outer coroutine so the test can go on to check the reported list.
            cont.resume(Unit)
        }
        assertEquals(listOf("lost"), undelivered)
    }
}
