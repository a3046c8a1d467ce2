package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.List;

// Stands in for the platform's search Enter event: the text and the fields to search.
public class SearchEnterEvent extends EventObject {
    private final String text;
    private final List<String> fieldNames;

    public SearchEnterEvent(Object source, String text, List<String> fieldNames) {
        super(source);
        this.text = text;
        this.fieldNames = fieldNames;
    }

    public String getText() {
        return this.text;
    }

    public List<String> getFieldNames() {
        return this.fieldNames;
    }
}
