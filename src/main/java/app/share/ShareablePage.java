package app.share;

/**
 * A page that can be shared: a web page hosting one reports the share reward when it is shown.
 */
public interface ShareablePage {
}
