package kd.bos.form.control.events;

import java.util.EventObject;

// Stands in for the platform's before-click event, which a listener may cancel.
public class BeforeClickEvent extends EventObject {
    private boolean cancel;

    public BeforeClickEvent(Object source) {
        super(source);
    }

    public boolean isCancel() {
        return this.cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
