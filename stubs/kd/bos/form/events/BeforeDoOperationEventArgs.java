package kd.bos.form.events;

import java.util.EventObject;

// Stands in for the platform's before-operation event: the operation is its source.
public class BeforeDoOperationEventArgs extends EventObject {
    public BeforeDoOperationEventArgs(Object source) {
        super(source);
    }
}
