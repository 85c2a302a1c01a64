/*
 * Holds the state of one live stream playback: its stream ID, whether it is a preview, and the
 * view that shows it, if any.
 */
package com.velrator.live.logic.manager.model

import app.live.LivePlayView

class LivePlayModel {

    var streamId: String = ""
    var isPreview: Boolean = false
    var livePlayView: LivePlayView? = null

}
