package kd.bos.form.control.events;

import java.util.EventObject;

// Stands in for the platform's click listener of buttons and vectors.
public interface ClickListener {
    default void beforeClick(BeforeClickEvent evt) {
    }

    default void click(EventObject evt) {
    }
}
