/*
 * Builds a string from an r: "out " or "in " when ba() returns u.OUT or u.IN, then its name, for
 * example "out T".
 */
package ce.th

import ce.Ah.r
import ce.Ah.u

class E {

    companion object {

        fun a(typeParameter: r): String{
            val sb = StringBuilder()
            when(typeParameter.ba()){
                u.OUT -> sb.append("out ")
                u.IN -> sb.append("in ")
                else -> {}
            }

            sb.append(typeParameter.name)
            return sb.toString()
        }
    }



}
