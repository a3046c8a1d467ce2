package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;

// Stands in for the platform's batch of entry rows: the columns, then one value a column for each row.
public class TableValueSetter {
    final String[] fields;
    final List<Object[]> rows = new ArrayList<>();

    public TableValueSetter(String... fields) {
        this.fields = fields;
    }

    public void addRow(Object... values) {
        this.rows.add(values);
    }
}
