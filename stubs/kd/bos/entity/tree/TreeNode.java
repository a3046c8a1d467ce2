package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stands in for the platform's tree node: id, text, colour, labels and children.
public class TreeNode {
    private String parentid;
    private String id;
    private String text;
    private boolean isOpened;
    private String color;
    private int labelShowType;
    private List<Map<String, String>> labelPara;
    private List<TreeNode> children = new ArrayList<>();

    private TreeNode() {
    }

    public TreeNode(String parentid, String id, String text) {
        this.parentid = parentid;
        this.id = id;
        this.text = text;
    }

    public String getParentid() {
        return this.parentid;
    }

    public String getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabelShowType(int labelShowType) {
        this.labelShowType = labelShowType;
    }

    public List<Map<String, String>> getLabelPara() {
        return this.labelPara;
    }

    public void setLabelPara(List<TreeNodeLabel> labels) {
        this.labelPara = new ArrayList<>(labels.size());
        for (TreeNodeLabel label : labels) {
            this.labelPara.add(Map.of("color", label.color, "label", label.label));
        }
    }

    public List<TreeNode> getChildren() {
        return this.children;
    }

    public void addChild(TreeNode child) {
        this.children.add(child);
    }

    public TreeNode getTreeNode(String id) {
        if (this.id.equals(id)) {
            return this;
        }
        for (TreeNode child : this.children) {
            TreeNode node = child.getTreeNode(id);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    public void deleteChildNode(String id) {
        this.children.removeIf(child -> child.id.equals(id));
        this.children.forEach(child -> child.deleteChildNode(id));
    }
}
