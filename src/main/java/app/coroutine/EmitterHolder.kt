@file:JvmName("EmitterHolder")

package app.coroutine

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

// FlowCollector.emit as a plain function taking the continuation explicitly
@Suppress("UNCHECKED_CAST")
val emitter = FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
