/*
 * Three plain constants with no fields or methods.
 */
package app.model;

/**
 * The state of a thermostat or air unit on the bus.
 */
public enum DeviceState {
    ON,
    OFF,
    OFFLINE
}
