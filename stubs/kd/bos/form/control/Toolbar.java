package kd.bos.form.control;

import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;

// Stands in for the platform's toolbar: raises an item's click on its listeners.
public class Toolbar extends Control {
    public void addItemClickListener(ItemClickListener listener) {
        this.addListener(listener);
    }

    public boolean itemClick(String itemKey) {
        BeforeItemClickEvent before = new BeforeItemClickEvent(this, itemKey);
        this.<ItemClickListener>fire(listener -> listener.beforeItemClick(before));
        if (before.isCancel()) {
            return false;
        }
        this.<ItemClickListener>fire(listener -> listener.itemClick(new ItemClickEvent(this, itemKey)));
        return true;
    }
}
