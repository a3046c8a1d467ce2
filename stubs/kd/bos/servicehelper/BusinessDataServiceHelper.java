package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

// Stands in for the platform's data service: records kept in memory by entity in the order saved, handed out as copies.
public class BusinessDataServiceHelper {
    /**
     * Records live in this static map, shared by every caller in the JVM until clear is called,
     * not in the platform's database and cache that the real loadFromCache reads.
     */
    private static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    public static Map<Object, DynamicObject> loadFromCache(Object[] ids, String entityName) {
        Map<Object, DynamicObject> records = STORE.getOrDefault(entityName, Map.of());
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        for (Object id : ids) {
            if (records.containsKey(id)) {
                result.put(id, new DynamicObject(records.get(id)));
            }
        }
        return result;
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        Map<Object, DynamicObject> result = new LinkedHashMap<>();
        for (DynamicObject record : STORE.getOrDefault(entityName, Map.of()).values()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(record))) {
                result.put(record.getPkValue(), new DynamicObject(record));
            }
        }
        return result;
    }

    public static void save(String entityName, DynamicObject obj) {
        if (obj.getPkValue() == null) {
            obj.set("id", UUID.randomUUID().toString());
        }
        obj.getDataEntityState().setFromDatabase(true);
        STORE.computeIfAbsent(entityName, name -> new LinkedHashMap<>()).put(obj.getPkValue(), new DynamicObject(obj));
    }

    public static void clear() {
        STORE.clear();
    }
}
