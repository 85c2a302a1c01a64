/*
 * Declares the callbacks a stream reader makes for incoming data, request headers, response
 * headers and stream resets, each keyed by stream id. The data, requestHeaders and responseHeaders
 * callbacks return a Boolean to the caller. DEFAULT returns true from all three and does nothing
 * on a reset.
 */
package app.http2

import ce.lj.h

/**
 * Receives stream events. [DEFAULT] accepts every event and skips received data.
 */
internal interface FrameHandler {

    /**
     * byteCount is the number of bytes of this event's data that are available from source.
     */
    fun data(streamId: Int, source: h, byteCount: Int, inFinished: Boolean): Boolean

    fun requestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    fun responseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    fun rstStream(streamId: Int, errorCode: ErrorCode)

    companion object {

        val DEFAULT: FrameHandler = object : FrameHandler {
            override fun data(streamId: Int, source: h, byteCount: Int,
                    inFinished: Boolean): Boolean {
                // Skipping exactly byteCount bytes leaves source just past this event's data, as
                // if it had been read.
                source.skip(byteCount.toLong())
                return true
            }

            override fun requestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun responseHeaders(streamId: Int, responseHeaders: List<Header>,
                    inFinished: Boolean): Boolean {
                return true
            }

            override fun rstStream(streamId: Int, errorCode: ErrorCode) {

            }
        }
    }
}
