package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Applies the saved UI language to a Context and holds the theme table: the window background of
 * each theme, by theme position. Screens clear and load the table when a lookup fails, then use
 * entry 0. The screens name these members differently; the aliases below are the same members.
 */
public abstract class LanguageHelper {

    /**
     * Window background drawable of each theme, in the order of the theme grid.
     */
    public static final ArrayList<Integer> themes = new ArrayList<>();
    public static final ArrayList<Integer> themeMap = themes;
    public static final ArrayList<Integer> themeID = themes;
    public static final ArrayList<Integer> themeColors = themes;
    public static final ArrayList<Integer> languageMap = themes;
    public static final ArrayList<Integer> languageIds = themes;
    public static final ArrayList<Integer> languageIndexMap = themes;

    /**
     * Row of the language list last chosen; the legacy settings screen resets it.
     */
    public static int languageIndex;

    /**
     * Sets the language code (for example "hi") as the default locale and as the locale of the
     * context's resources. An empty code, saved before any choice, keeps the device language.
     */
    public static void applyLanguage(Context context, String code) {
        Locale locale = code == null || code.isEmpty() ? Locale.getDefault() : new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setLocale(Context context, String code) {
        applyLanguage(context, code);
    }

    public static void setLanguage(Context context, String code) {
        applyLanguage(context, code);
    }

    public static void onAttach(Context context, String code) {
        applyLanguage(context, code);
    }

    public static void resetThemes() {
        themes.clear();
    }

    /**
     * Appends the sixteen theme backgrounds; callers clear the table first.
     */
    public static void initThemes() {
        themes.add(R.drawable.theme1);
        themes.add(R.drawable.theme2);
        themes.add(R.drawable.theme3);
        themes.add(R.drawable.theme4);
        themes.add(R.drawable.theme5);
        themes.add(R.drawable.theme6);
        themes.add(R.drawable.theme7);
        themes.add(R.drawable.theme8);
        themes.add(R.drawable.theme9);
        themes.add(R.drawable.theme10);
        themes.add(R.drawable.theme11);
        themes.add(R.drawable.theme12);
        themes.add(R.drawable.theme13);
        themes.add(R.drawable.theme14);
        themes.add(R.drawable.theme15);
        themes.add(R.drawable.theme16);
    }

    public static void initLanguages() { resetThemes(); }
    public static void resetLanguage() { resetThemes(); }
    public static void resetLanguageMap() { resetThemes(); }
    public static void clearLanguage() { resetThemes(); }
    public static void clearThemeColors() { resetThemes(); }
    public static void setMultiTheme() { resetThemes(); }

    public static void refreshLanguages() { initThemes(); }
    public static void loadLanguages() { initThemes(); }
    public static void loadLanguageMap() { initThemes(); }
    public static void loadDefaults() { initThemes(); }
    public static void loadThemeColors() { initThemes(); }
    public static void populateThemes() { initThemes(); }
    public static void setMultiTheme1() { initThemes(); }
}
