package kd.bos.form.events;

// Stands in for the platform's hyperlink click listener.
public interface HyperLinkClickListener {
    void hyperLinkClick(HyperLinkClickEvent e);
}
