package ce.unit

/** The one value of a block that returns nothing (Kotlin's Unit, as Java code names it). */
object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
