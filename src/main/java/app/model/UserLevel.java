/*
 * One constant, BAN, with a mutable level. Because an enum constant is a single shared instance,
 * setLevel changes the level seen by every holder of BAN.
 */
package app.model;

/**
 * The user's access level; the level number is the user's status read from the database.
 */
public enum UserLevel {
    BAN;

    private int level;

    public void setLevel(int level) {
        this.level = level;
    }
}
