package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

// Stands in for the platform's data object: values by property name, "id" as its key.
public class DynamicObject {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final DataEntityState dataEntityState = new DataEntityState();

    public DynamicObject() {
    }

    public DynamicObject(DynamicObject source) {
        this.values.putAll(source.values);
        this.dataEntityState.setFromDatabase(source.dataEntityState.getFromDatabase());
    }

    public Object get(String name) {
        return this.values.get(name);
    }

    public void set(String name, Object value) {
        this.values.put(name, value);
    }

    public String getString(String name) {
        Object value = this.get(name);
        return value == null ? null : value.toString();
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject)this.get(name);
    }

    public Object getPkValue() {
        return this.get("id");
    }

    public DataEntityState getDataEntityState() {
        return this.dataEntityState;
    }
}
