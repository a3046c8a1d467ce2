package kd.bos.entity.tree;

// Stands in for the platform's tree node label: its colour and text.
public class TreeNodeLabel {
    String color;
    String label;

    public void setColor(String color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
