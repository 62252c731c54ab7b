/*
 * Adds undelivered-element handling to the suspended sender and passes the continuation's context
 * to the callback along with the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package channel

import kotlin.jvm.JvmField
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.callUndeliveredElement

/**
 * Send element that hands its element to [onUndeliveredElement] when it is removed.
 */
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendElement<E>(element, continuation)
{
    override fun callUndeliveredElement() {
        onUndeliveredElement.callUndeliveredElement(element, continuation.context)
    }

    override fun remove(): Boolean {
        // The callback runs only when super.remove() returns true, so a failed removal reports
        // nothing.
        if (!super.remove()) return false
        callUndeliveredElement()
        return true
    }
}
