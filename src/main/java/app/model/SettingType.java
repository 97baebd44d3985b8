package app.model;

/**
 * Which setting the settings list dialog edits.
 */
public enum SettingType {
    Comm,
    Lang
}
