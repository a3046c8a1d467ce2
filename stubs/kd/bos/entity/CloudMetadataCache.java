package kd.bos.entity;

// Stands in for the platform's cloud metadata cache; nothing here reads cloud metadata, so it holds nothing.
public class CloudMetadataCache {
    public static void removeCache() {
    }
}
