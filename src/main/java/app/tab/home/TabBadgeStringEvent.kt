package app.tab.home

/**
 * "evt_home_tab_badge_string": a text badge for the tab whose href is [routerPath]; empty text leaves
 * the badge as it is.
 */
data class TabBadgeStringEvent(val routerPath: String, val text: String)
