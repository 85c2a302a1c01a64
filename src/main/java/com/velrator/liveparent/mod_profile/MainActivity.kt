/*
 * Empty activity that runs only the base onCreate and sets no layout.
 */
package com.velrator.liveparent.mod_profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
