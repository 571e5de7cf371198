package app.fireworks;

/**
 * Marks the parts of the wallpaper that take part in drawing it.
 */
public interface Renderable {
}
