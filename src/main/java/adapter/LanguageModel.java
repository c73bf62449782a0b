package adapter;

/**
 * One row of the language list: flag picture, shown name and the language code that is saved.
 */
public final class LanguageModel {
    public final int flag;
    public final String name;
    public final String code;

    public LanguageModel(int flag, String name, String code) {
        this.flag = flag;
        this.name = name;
        this.code = code;
    }
}
