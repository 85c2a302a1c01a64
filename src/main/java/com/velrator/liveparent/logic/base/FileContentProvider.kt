/*
 * Subclasses the AndroidX FileProvider and adds no behaviour of its own.
 */
package com.velrator.liveparent.logic.base

import androidx.core.content.FileProvider

class FileContentProvider : FileProvider()
