package app.transfer

import app.webbridge.JsBridgeFragment

/** The public transfer H5 page (the order's transfer details and proof upload) in the app's bridge page. */
class PublicTransferFragment : JsBridgeFragment()
