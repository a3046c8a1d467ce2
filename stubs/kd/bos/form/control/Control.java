package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.ClickListener;

// Stands in for the platform's form control: its key and the listeners of the current user action.
public class Control {
    private final List<Object> listeners = new ArrayList<>();
    private String key;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addClickListener(ClickListener listener) {
        this.addListener(listener);
    }

    protected void addListener(Object listener) {
        this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @SuppressWarnings("unchecked")
    protected <T> void fire(Consumer<T> event) {
        for (Object listener : new ArrayList<>(this.listeners)) {
            event.accept((T)listener);
        }
    }

    public boolean click() {
        BeforeClickEvent before = new BeforeClickEvent(this);
        this.<ClickListener>fire(listener -> listener.beforeClick(before));
        if (before.isCancel()) {
            return false;
        }
        this.<ClickListener>fire(listener -> listener.click(new EventObject(this)));
        return true;
    }
}
