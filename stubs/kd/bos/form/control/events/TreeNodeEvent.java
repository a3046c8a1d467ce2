package kd.bos.form.control.events;

import java.util.EventObject;

// Stands in for the platform's tree node event: the node's id.
public class TreeNodeEvent extends EventObject {
    private final Object nodeId;

    public TreeNodeEvent(Object source, Object nodeId) {
        super(source);
        this.nodeId = nodeId;
    }

    public Object getNodeId() {
        return this.nodeId;
    }
}
