package kd.bos.orm.query;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

// Stands in for the platform's query filter; "=" is the comparison here, and a reference matches by its id.
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /**
     * Only "=" can match here; the platform also takes other operators.
     */
    public boolean test(DynamicObject obj) {
        Object actual = obj.get(this.property);
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject)actual).getPkValue();
        }
        return "=".equals(this.cp) && Objects.equals(actual, this.value);
    }
}
