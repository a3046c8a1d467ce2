package kd.bos.form.control.events;

// Stands in for the platform's tree node click listener.
public interface TreeNodeClickListener {
    void treeNodeClick(TreeNodeEvent evt);
}
