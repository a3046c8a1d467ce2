package kd.bos.form.events;

// Stands in for the platform's hyperlink click event.
public class HyperLinkClickEvent {
}
