package kd.bos.form.control.events;

import java.util.EventObject;

// Stands in for the platform's toolbar item click event: the item's key.
public class ItemClickEvent extends EventObject {
    private final String itemKey;

    public ItemClickEvent(Object source, String itemKey) {
        super(source);
        this.itemKey = itemKey;
    }

    public String getItemKey() {
        return this.itemKey;
    }
}
