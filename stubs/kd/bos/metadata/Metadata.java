package kd.bos.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;

// Stands in for the platform's metadata store: reads /metadata/<id>.json from the class path and makes the classes it names.
public class Metadata {
    @SuppressWarnings("unchecked")
    public static Map<String, Object> read(String id) {
        try (InputStream in = Metadata.class.getResourceAsStream("/metadata/" + id + ".json")) {
            return SerializationUtils.fromJsonString(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Object create(String className, Object... args) {
        try {
            Class<?>[] types = Arrays.stream(args).map(Object::getClass).toArray(Class[]::new);
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
