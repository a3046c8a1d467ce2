package kd.bos.form;

// Stands in for the platform's page cache: text by key, kept from one user action to the next.
public interface IPageCache {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
