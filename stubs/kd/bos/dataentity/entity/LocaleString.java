package kd.bos.dataentity.entity;

// Stands in for the platform's localized text: one language here.
public class LocaleString {
    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    public String getLocaleValue() {
        return this.value;
    }
}
