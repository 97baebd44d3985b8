package app.model2;

import app.model.UpdateEvent;

/**
 * A decoded frame's bytes and its UpdateEvent, posted to the main thread.
 */
public class ConfigBinding {
    public ConfigFlags config;
    public UpdateEvent event;

    public ConfigFlags getConfig() {
        return config;
    }

    public UpdateEvent getEvent() {
        return event;
    }

    public void setConfig(ConfigFlags config) {
        this.config = config;
    }

    public void setEvent(UpdateEvent event) {
        this.event = event;
    }
}
