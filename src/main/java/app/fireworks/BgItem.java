/*
 * Holds one background's full-size and thumbnail image URLs as mutable fields.
 */
package app.fireworks;

public class BgItem {
    public String fullUrl;

    public String thumbUrl;
}
