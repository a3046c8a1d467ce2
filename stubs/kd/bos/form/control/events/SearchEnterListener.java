package kd.bos.form.control.events;

// Stands in for the platform's search Enter listener.
public interface SearchEnterListener {
    void search(SearchEnterEvent event);
}
