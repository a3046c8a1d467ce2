package kd.bos.entity.datamodel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

// Stands in for the platform's form data model: fields with their defaults, and entry rows.
public abstract class AbstractFormDataModel {
    private final Map<String, Object> values;
    private final Map<String, DynamicObjectCollection> entries = new HashMap<>();

    public AbstractFormDataModel(Map<String, Object> fields, Collection<String> entryNames) {
        this.values = new HashMap<>(fields);
        entryNames.forEach(name -> this.entries.put(name, new DynamicObjectCollection()));
    }

    public Object getValue(String name) {
        return this.values.get(name);
    }

    public void setValue(String name, Object value) {
        this.values.put(name, value);
    }

    public DynamicObjectCollection getEntryEntity(String name) {
        return this.entries.get(name);
    }

    public void deleteEntryData(String name) {
        this.entries.get(name).clear();
    }

    public void deleteEntryRows(String name, int[] rows) {
        int[] sorted = rows.clone();
        Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            this.entries.get(name).remove(sorted[i]);
        }
    }

    public void batchCreateNewEntryRow(String name, TableValueSetter setter) {
        for (Object[] row : setter.rows) {
            DynamicObject rowObj = new DynamicObject();
            for (int i = 0; i < setter.fields.length; i++) {
                rowObj.set(setter.fields[i], row[i]);
            }
            this.entries.get(name).add(rowObj);
        }
    }
}
