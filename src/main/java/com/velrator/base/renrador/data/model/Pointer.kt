package com.velrator.base.renrador.data.model

/**
 *
 * 设备指示点
 *
 */
data class Pointer(
        var touchUuidString: String,
        var touchState: Int,
        var point: ArrayList<Float>
)
