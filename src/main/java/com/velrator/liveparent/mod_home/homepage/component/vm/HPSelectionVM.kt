/*
 * Selection section view model with only the inherited HPBaseVM banner handling.
 */
package com.velrator.liveparent.mod_home.homepage.component.vm

import android.app.Application

class HPSelectionVM(application: Application) : HPBaseVM(application) {

}
