package app.intent

/** Keys of the extras the pay screens hand each other. */
object IntentKeys {
    const val BANK_NAME = "bank_name"
    const val CARD_NUMBER = "card_number"
    const val IMAGE_LIST = "image_list"
}
