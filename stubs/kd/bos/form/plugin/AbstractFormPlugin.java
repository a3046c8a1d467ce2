package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.events.BeforeDoOperationEventArgs;

// Stands in for the platform's base form plug-in: its view, and the events that the form host raises.
public abstract class AbstractFormPlugin implements ClickListener, ItemClickListener {
    private IFormView view;

    public void setView(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return this.view;
    }

    public AbstractFormDataModel getModel() {
        return this.view.getModel();
    }

    public IPageCache getPageCache() {
        return this.view.getPageCache();
    }

    public <T extends Control> T getControl(String key) {
        return this.view.getControl(key);
    }

    public void addClickListeners(String... keys) {
        for (String key : keys) {
            this.getControl(key).addClickListener(this);
        }
    }

    public void addItemClickListeners(String... keys) {
        for (String key : keys) {
            this.<Toolbar>getControl(key).addItemClickListener(this);
        }
    }

    public void registerListener(EventObject e) {
    }

    public void afterCreateNewData(EventObject e) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
    }
}
