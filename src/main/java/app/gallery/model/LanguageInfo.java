package app.gallery.model;

/**
 * One row of the language list: its title, language code and flag drawable.
 */
public final class LanguageInfo {
    public final String name;
    public final String code;
    public final int flagRes;

    public LanguageInfo(String name, String code, int flagRes) {
        this.name = name;
        this.code = code;
        this.flagRes = flagRes;
    }
}
