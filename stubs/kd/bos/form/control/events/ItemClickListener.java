package kd.bos.form.control.events;

// Stands in for the platform's toolbar item click listener.
public interface ItemClickListener {
    default void beforeItemClick(BeforeItemClickEvent evt) {
    }

    default void itemClick(ItemClickEvent evt) {
    }
}
