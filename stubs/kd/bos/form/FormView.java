package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Search;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.Metadata;

// Stands in for the platform's form host: opens a form from its metadata and raises each user action on a fresh plug-in.
@SuppressWarnings("unchecked")
public class FormView implements IFormView {
    private final Map<String, Object> metadata;
    private final AbstractFormDataModel model;
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, String> cache = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final Set<String> hiddenKeys = new TreeSet<>();
    private AbstractFormPlugin plugin;

    private FormView(Map<String, Object> metadata) {
        this.metadata = metadata;
        Map<String, Object> entries = (Map<String, Object>)metadata.get("entries");
        this.model = new AbstractFormDataModel((Map<String, Object>)metadata.get("fields"), entries.keySet()) {
        };
        for (Map.Entry<String, Map<String, Object>> entry : this.controlMetadata().entrySet()) {
            Control control = (Control)Metadata.create("kd.bos.form.control." + entry.getValue().get("type"));
            control.setKey(entry.getKey());
            this.controls.put(entry.getKey(), control);
            if (Boolean.FALSE.equals(entry.getValue().get("visible"))) {
                this.hiddenKeys.add(entry.getKey());
            }
        }
    }

    public static FormView open(String formId) {
        FormView view = new FormView(Metadata.read(formId));
        view.begin().afterCreateNewData(new EventObject(view));
        return view;
    }

    private Map<String, Map<String, Object>> controlMetadata() {
        return (Map<String, Map<String, Object>>)this.metadata.get("controls");
    }

    private AbstractFormPlugin begin() {
        this.notifications.clear();
        this.controls.values().forEach(Control::clearListeners);
        this.plugin = (AbstractFormPlugin)Metadata.create((String)this.metadata.get("plugin"));
        this.plugin.setView(this);
        this.plugin.registerListener(new EventObject(this));
        return this.plugin;
    }

    public void clickNode(String treeKey, String nodeId) {
        this.begin();
        TreeView treeView = this.getControl(treeKey);
        treeView.getTreeState().setFocusNodeId(nodeId);
        treeView.treeNodeClick(null, nodeId);
    }

    public void checkNodes(String treeKey, List<String> nodeIds) {
        this.notifications.clear();
        this.<TreeView>getControl(treeKey).getTreeState().setCheckedNodeIds(nodeIds);
    }

    public void selectRows(String gridKey, int... rows) {
        this.notifications.clear();
        this.<EntryGrid>getControl(gridKey).getEntryState().setSelectedRows(rows);
    }

    public void search(String searchKey, String text) {
        this.begin();
        List<String> fieldNames = (List<String>)this.controlMetadata().get(searchKey).getOrDefault("fields", List.of());
        this.<Search>getControl(searchKey).enter(text, new ArrayList<>(fieldNames));
    }

    public void setValue(String name, Object value) {
        this.begin();
        this.model.setValue(name, value);
        this.plugin.propertyChanged(new PropertyChangedArgs(() -> name));
    }

    public void click(String key) {
        this.begin();
        if (this.getControl(key).click()) {
            this.doOperation((String)this.controlMetadata().get(key).get("operation"));
        }
    }

    public void clickItem(String toolbarKey, String itemKey) {
        this.begin();
        if (this.<Toolbar>getControl(toolbarKey).itemClick(itemKey)) {
            this.doOperation(((Map<String, String>)this.controlMetadata().get(toolbarKey).get("items")).get(itemKey));
        }
    }

    private void doOperation(String operationKey) {
        if (operationKey != null) {
            String type = ((Map<String, String>)this.metadata.get("operations")).get(operationKey);
            Object operation = Metadata.create("kd.bos.entity.operate." + type, operationKey);
            this.plugin.beforeDoOperation(new BeforeDoOperationEventArgs(operation));
        }
    }

    public List<String> getNotifications() {
        return this.notifications;
    }

    public Set<String> getHiddenKeys() {
        return this.hiddenKeys;
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            public String get(String key) {
                return FormView.this.cache.get(key);
            }

            public void put(String key, String value) {
                FormView.this.cache.put(key, value);
            }

            public void remove(String key) {
                FormView.this.cache.remove(key);
            }
        };
    }

    @Override
    public <T extends Control> T getControl(String key) {
        return (T)this.controls.get(key);
    }

    @Override
    public AbstractFormDataModel getModel() {
        return this.model;
    }

    /**
     * Does nothing here, while the platform shows a loading mask on the client; hideLoading and
     * updateView likewise do nothing here instead of updating the client.
     */
    @Override
    public void showLoading(LocaleString text) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void updateView(String key) {
    }

    @Override
    public void showTipNotification(String text) {
        // Tips, success messages and operation results only go into the list that getNotifications
        // returns, rather than being shown to the user as the platform does.
        this.notifications.add(text);
    }

    @Override
    public void showSuccessNotification(String text) {
        this.notifications.add(text);
    }

    @Override
    public void showOperationResult(OperationResult result) {
        this.notifications.add(result.getMessage());
        this.notifications.addAll(result.getErrors());
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            if (visible) {
                this.hiddenKeys.remove(key);
            } else {
                this.hiddenKeys.add(key);
            }
        }
    }
}
