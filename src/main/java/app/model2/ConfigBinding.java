package app.model2;

import app.model.UpdateEvent;

/**
 * Pairs a ConfigFlags with an UpdateEvent; both stay null until set.
 */
public class ConfigBinding {
    public ConfigFlags config;
    public UpdateEvent source;

    public ConfigFlags getConfig() {
        return config;
    }

    public UpdateEvent getSource() {
        return source;
    }

    public void setConfig(ConfigFlags config) {
        this.config = config;
    }

    public void setSource(UpdateEvent source) {
        this.source = source;
    }
}
