package app.extensions;

/**
 * Marks a holder whose item view is the container its views are looked up in (the synthetic view
 * properties search the holder's itemView). No caller asks a container for more.
 */
public interface LayoutContainer {
}
