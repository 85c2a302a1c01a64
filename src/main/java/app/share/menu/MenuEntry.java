package app.share.menu;

/**
 * One entry of a share menu's entry list.
 */
public class MenuEntry {
}
