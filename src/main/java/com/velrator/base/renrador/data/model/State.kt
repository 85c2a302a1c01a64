/*
 * Data class carrying a single integer, isLinkDevice, with generated equality.
 */
package com.velrator.base.renrador.data.model

data class State(
        var isLinkDevice: Int
)
