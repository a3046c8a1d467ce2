package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.control.events.TreeNodeEvent;

// Stands in for the platform's tree control: the nodes shown, and its state of focused, selected and checked nodes.
public class TreeView extends Control {
    private final List<TreeNode> nodes = new ArrayList<>();
    private final TreeState treeState = new TreeState();

    public void addTreeNodeClickListener(TreeNodeClickListener listener) {
        this.addListener(listener);
    }

    public TreeState getTreeState() {
        return this.treeState;
    }

    public List<TreeNode> getNodes() {
        return this.nodes;
    }

    public void deleteAllNodes() {
        this.nodes.clear();
    }

    public void addNode(TreeNode node) {
        this.nodes.add(node);
    }

    public void focusNode(TreeNode node) {
        this.treeState.setFocusNodeId(node.getId());
    }

    public void updateNodes(List<TreeNode> updateNodes) {
        for (TreeNode node : updateNodes) {
            for (TreeNode root : this.nodes) {
                TreeNode parent = root.getTreeNode(node.getParentid());
                if (parent != null) {
                    parent.getChildren().replaceAll(child -> child.getId().equals(node.getId()) ? node : child);
                }
            }
        }
    }

    public void updateNode(TreeNode node) {
        this.nodes.replaceAll(root -> root.getId().equals(node.getId()) ? node : root);
    }

    public void deleteNodes(List<String> nodeIds) {
        this.nodes.removeIf(root -> nodeIds.contains(root.getId()));
        this.nodes.forEach(root -> nodeIds.forEach(root::deleteChildNode));
    }

    /**
     * parentId is ignored, so the event carries only the node id, while the platform's tree node
     * event also carries the parent's id.
     */
    public void treeNodeClick(String parentId, String nodeId) {
        this.<TreeNodeClickListener>fire(listener -> listener.treeNodeClick(new TreeNodeEvent(this, nodeId)));
    }

    public static class TreeState {
        private String focusNodeId;
        private List<String> selectedNodeId = new ArrayList<>();
        private List<String> checkedNodeIds = new ArrayList<>();

        public String getFocusNodeId() {
            return this.focusNodeId;
        }

        public void setFocusNodeId(String focusNodeId) {
            this.focusNodeId = focusNodeId;
            this.selectedNodeId = new ArrayList<>(List.of(focusNodeId));
        }

        public List<String> getSelectedNodeId() {
            return new ArrayList<>(this.selectedNodeId);
        }

        public List<String> getCheckedNodeIds() {
            return new ArrayList<>(this.checkedNodeIds);
        }

        public void setCheckedNodeIds(List<String> checkedNodeIds) {
            this.checkedNodeIds = new ArrayList<>(checkedNodeIds);
        }
    }
}
