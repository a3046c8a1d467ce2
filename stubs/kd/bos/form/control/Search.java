package kd.bos.form.control;

import java.util.List;

import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.form.control.events.SearchEnterListener;

// Stands in for the platform's search box: its text, and Enter raised on its listeners.
public class Search extends Control {
    private String searchKey = "";

    public void addEnterListener(SearchEnterListener listener) {
        this.addListener(listener);
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void enter(String text, List<String> fieldNames) {
        this.searchKey = text;
        this.<SearchEnterListener>fire(listener -> listener.search(new SearchEnterEvent(this, text, fieldNames)));
    }
}
