package themes;

/**
 * One tile of the theme grid: the preview picture of a theme.
 */
public final class ThemeItem {
    public final int drawable;

    public ThemeItem(int drawable) {
        this.drawable = drawable;
    }
}
