package app.tab.home

/**
 * "evt_home_tab_badge": the number badge of the tab whose href is [routerPath]. 0 hides the badge,
 * a negative count shows the bare marker.
 */
data class TabBadgeEvent(val routerPath: String, val count: Int)
