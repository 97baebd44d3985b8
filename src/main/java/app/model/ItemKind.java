/*
 * Two plain constants, DEVICE and TEMP, with no data.
 */
package app.model;

/**
 * What a product edit dialog edits: a keypad device or a thermostat / air unit.
 */
public enum ItemKind {
    DEVICE,
    TEMP
}
