/*
 * The suppressions and the opt-in let this file extend the internal LockFreeLinkedListNode of
 * kotlinx.coroutines and use PrepareOp and Symbol, so a waiting sender can sit in a channel's
 * lock-free queue as a node itself. Subclasses supply the element and the resume steps.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * A sender waiting in a channel's queue with its [element]. [tryResumeSend] claims the waiting
 * sender (a non-null token), [completeResumeSend] then resumes it; [resumeSendClosed] fails it when
 * the channel is closed; [callUndeliveredElement] reports an element that never reached a receiver.
 */
internal abstract class Send : LockFreeLinkedListNode() {
    abstract val element: Any?

    abstract fun tryResumeSend(otherOp: PrepareOp?): Symbol?

    abstract fun completeResumeSend()

    abstract fun resumeSendClosed(closed: Closed<*>)

    open fun callUndeliveredElement() {}
}
