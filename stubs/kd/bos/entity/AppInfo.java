package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

// Stands in for the platform's app metadata: its name.
public class AppInfo {
    private final LocaleString name;

    public AppInfo(LocaleString name) {
        this.name = name;
    }

    public LocaleString getName() {
        return this.name;
    }
}
