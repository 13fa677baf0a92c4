package app.ui;

/** The engine's settings: the stored preferences and how they reach the SDK. */
public interface SettingsModule {
    boolean attach(AppContext context);

    boolean detach();

    boolean getBoolean(int resId, boolean defaultValue);

    int getInt(String key, int defaultValue);

    int getIntByResource(int resId, int defaultValue);

    String getString(String key, String defaultValue);

    int[] filterCodecs(int[] codecs);

    void applyConfig();

    void onPreferenceChanged(int resId);
}
