package app.api;

/**
 * The small text and number helpers the code shares: joining a base URL and an endpoint, a count
 * as text, a count with its label, and the linear step of the shimmer sweep.
 */
public final class ApiUrls {

    /** Appends first and second to sb and returns the whole text: (apiBaseUrl, "give_like") gives the endpoint's URL. */
    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /** prefix followed by value as text: ("", 12) gives "12". */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** The count, a space and the label, appended to sb: (sb, 12, "Video(s)") gives "12 Video(s)". */
    public static String formatCountLabel(StringBuilder sb, Object count, String label) {
        sb.append(count);
        sb.append(' ');
        sb.append(label);
        return sb.toString();
    }

    /** (end - start) * fraction + base; with base = start it runs from start at 0 to end at 1. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
