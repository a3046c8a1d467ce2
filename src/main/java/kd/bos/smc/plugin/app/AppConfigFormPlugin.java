/*
 * Manages enabling and disabling of business clouds and business apps from a form with a cloud
 * tree and an app entry grid. A full load fetches the disabled-cloud and disabled-app sets from
 * ManageServiceHelper and builds the tree through AppConfigTreeView. It then builds one info map
 * per app, stores it as JSON in the page cache under "bizapp", and binds grid rows filtered by the
 * focused cloud and the show-disabled flag. Tree clicks, app searches and post-operation updates
 * reuse that cached map instead of reloading, so getAppInfo must have written it first. Button and
 * toolbar clicks are checked for a selection before they proceed, and the actual enable or disable
 * runs in beforeDoOperation for Donothing operations.
 */
package kd.bos.smc.plugin.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.Donothing;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Button;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.Vector;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.form.control.events.SearchEnterListener;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.bos.servicehelper.smc.ManageServiceHelper;

public class AppConfigFormPlugin extends AbstractFormPlugin implements TreeNodeClickListener, SearchEnterListener {
    /**
     * Created lazily by getAppConfigTreeView, so code reaches it through that getter rather than
     * the field.
     */
    private AppConfigTreeView appConfigTreeView;

    /**
     * Hooks the cloud tree, both search boxes, the tip toggles, the cloud enable/disable buttons
     * and the toolbar to this plugin; without these registrations the click, search and tree
     * handlers below never fire.
     */
    public void registerListener(EventObject e) {
        TreeView treeView = this.getControl("treeview");
        treeView.addTreeNodeClickListener(this);
        Search search = this.getControl("cloudsearchap");
        search.addEnterListener(this);
        search = this.getControl("appsearchap");
        search.addEnterListener(this);
        this.addClickListeners(new String[]{"opentips", "closetips", "btn_clouddisable", "btn_cloudenable"});
        this.addItemClickListeners(new String[]{"toolbarap"});
    }

    public void afterCreateNewData(EventObject e) {
        // "0" is the root node id, so the first load applies no cloud filter and shows apps of
        // every cloud.
        this.loadAppData("0");
    }

    /**
     * Full reload: re-reads the disabled sets from the server, rebuilds the tree and the grid, and
     * through getAppInfo overwrites the page cache.
     */
    private void loadAppData(String cloudNodeId) {
        Map<String, Set<String>> appConfigMap = ManageServiceHelper.getAppConfig();
        Set<String> disabledClouds = appConfigMap.get("bizcloud");
        Set<String> disabledApps = appConfigMap.get("bizapp");
        this.getAppConfigTreeView().init(cloudNodeId, disabledClouds);
        this.bindData(cloudNodeId, this.getAppInfo(disabledApps));
    }

    private AppConfigTreeView getAppConfigTreeView() {
        if (this.appConfigTreeView == null) {
            this.appConfigTreeView = new AppConfigTreeView(this.getView());
        }

        return this.appConfigTreeView;
    }

    /**
     * Replaces every grid row with rows built from appMap. An app is skipped when its enable flag
     * is "0" and show-disabled is off, or when the node is not the root and the app's cloud id
     * differs from cloudNodeId. Example: for node "X", an app with enable "1" and bizcloudid "X"
     * is kept, and one with bizcloudid "Y" is skipped.
     */
    private void bindData(String cloudNodeId, Map<Object, Map<String, Object>> appMap) {
        this.getView().showLoading(new LocaleString(ResManager.loadKDString("正在加载...", "AppConfigFormPlugin_7", "bos-smc-plugin")));
        boolean isShowDisabled = this.isShowDisabled();
        // A null node id is treated like the root, so no cloud filter applies.
        boolean isRootNode = cloudNodeId == null || "0".equals(cloudNodeId);
        // Existing rows are cleared first so repeated binds do not append to earlier rows.
        this.getModel().deleteEntryData("entryentity");
        TableValueSetter tableValueSetter = new TableValueSetter(this.getEntryEntityProperties());

        for (Map.Entry<Object, Map<String, Object>> entry : appMap.entrySet()) {
            Map<String, Object> appInfoMap = entry.getValue();
            Object enable = appInfoMap.get("enable");
            // Enable flags are the strings "0" and "1" written by getAppInfo and updateAppEnable,
            // so the comparison is against a string.
            if (!isShowDisabled && "0".equals(enable)) {
                continue;
            }

            Object cloudId = appInfoMap.get("bizcloudid");
            // String.equals only matches when the stored cloud id is a String with the same text;
            // an app with no cloud has a null id here and is therefore shown only at the root.
            if (!isRootNode && !cloudNodeId.equals(cloudId)) {
                continue;
            }

            // The value order follows the field order given to the TableValueSetter in
            // getEntryEntityProperties; keep the two lists in step.
            tableValueSetter.addRow(new Object[]{appInfoMap.get("id"), appInfoMap.get("number"), appInfoMap.get("name"), enable, cloudId, appInfoMap.get("bizcloudnumber"), appInfoMap.get("bizcloudname"), appInfoMap.get("license")});
        }

        ((AbstractFormDataModel)this.getModel()).batchCreateNewEntryRow("entryentity", tableValueSetter);
        EntryGrid entryGrid = this.getControl("entryentity");
        // Paging is reset to the first page after every rebind.
        entryGrid.getEntryState().setCurrentPageIndex(0);
        this.getView().updateView("entryentity");
        this.getView().hideLoading();
    }

    /**
     * The checkbox value is cast and unboxed directly, so the field must hold a non-null Boolean.
     */
    private boolean isShowDisabled() {
        return (Boolean)this.getModel().getValue("isshowdisabled");
    }

    /**
     * Grid field keys, used both as the column order for rows in bindData and as the set of
     * searchable fields in getAppSearchCondition.
     */
    private String[] getEntryEntityProperties() {
        return new String[]{"id", "number", "name", "enable", "bizcloudid", "bizcloudnumber", "bizcloudname", "license"};
    }

    /**
     * Builds one info map per app, keyed by primary key in the order returned by getAppForDisable.
     * Each map holds id, number, name, cloud id, cloud number, cloud name, license flag and enable
     * flag, and the whole result is then written to the page cache.
     */
    private LinkedHashMap<Object, Map<String, Object>> getAppInfo(Set<String> disabledApps) {
        Map<Object, DynamicObject> appObjMap = ManageServiceHelper.getAppForDisable(null);
        LinkedHashMap<Object, Map<String, Object>> appMap = new LinkedHashMap<>(appObjMap.size());
        Set<String> availableApps = LicenseServiceHelper.getAvailableApps();

        for (Map.Entry<Object, DynamicObject> entry : appObjMap.entrySet()) {
            DynamicObject appObj = entry.getValue();

            Object appId = appObj.getPkValue();
            Map<String, Object> appInfoMap = new HashMap<>(8);
            appMap.put(appId, appInfoMap);
            appInfoMap.put("id", appId);
            String appNumber = appObj.getString("number");
            appInfoMap.put("number", appNumber);
            // A localized name from the app metadata cache wins; otherwise the app object's own
            // name field is used.
            AppInfo appInfo = AppMetadataCache.getAppInfoByNumber(appNumber);
            String name = null;
            if (appInfo != null && appInfo.getName() != null) {
                name = appInfo.getName().getLocaleValue();
            }

            appInfoMap.put("name", name == null ? appObj.getString("name") : name);
            DynamicObject cloudObj = appObj.getDynamicObject("bizcloud");
            // Apps without a cloud get no bizcloud keys at all.
            if (cloudObj != null) {
                appInfoMap.put("bizcloudid", cloudObj.getPkValue());
                appInfoMap.put("bizcloudnumber", cloudObj.getString("number"));
                appInfoMap.put("bizcloudname", cloudObj.getString("name"));
            }

            // Licensed apps get "1" and the rest "0"; bindData copies this into the license
            // column.
            if (availableApps.contains(appId)) {
                appInfoMap.put("license", "1");
            } else {
                appInfoMap.put("license", "0");
            }

            // disabledApps is used directly, so the config map returned by getAppConfig must
            // contain a "bizapp" set.
            appInfoMap.put("enable", disabledApps.contains(appId) ? "0" : "1");
        }

        // This cache write is what later tree clicks, searches and enable updates read back.
        this.updateAppInfoCache(appMap);
        return appMap;
    }

    /**
     * A blank cache yields an empty map, so binding from the cache shows no rows until loadAppData
     * has run.
     */
    private LinkedHashMap<Object, Map<String, Object>> getAppInfoFromCache() {
        String appCache = this.getPageCache().get("bizapp");
        if (StringUtils.isBlank(appCache)) {
            return new LinkedHashMap<>(0);
        } else {
            return (LinkedHashMap)SerializationUtils.fromJsonString(appCache, Map.class);
        }
    }

    /**
     * Stores the map as JSON under "bizapp", replacing any earlier value.
     */
    private void updateAppInfoCache(Map<Object, Map<String, Object>> appMap) {
        this.getPageCache().put("bizapp", SerializationUtils.toJsonString(appMap));
    }

    /**
     * Rebinds from the cached app map, not the server, filtered to the clicked node.
     */
    public void treeNodeClick(TreeNodeEvent evt) {
        this.bindData(evt.getNodeId().toString(), this.getAppInfoFromCache());
    }

    /**
     * Cancels the app enable or disable toolbar click with a tip when no grid row is selected.
     * Other toolbar items pass through untouched.
     */
    public void beforeItemClick(BeforeItemClickEvent evt) {
        boolean disable = "tbl_appdisable".equals(evt.getItemKey());
        boolean enable = false;
        if (!disable) {
            enable = "tbl_appenable".equals(evt.getItemKey());
        }

        if (disable || enable) {
            EntryGrid entryGrid = this.getControl("entryentity");
            int[] selectedRows = entryGrid.getEntryState().getSelectedRows();
            if (selectedRows == null || selectedRows.length == 0) {
                if (enable) {
                    this.getView().showTipNotification(ResManager.loadKDString("请从列表选择要启用的业务应用。", "AppConfigFormPlugin_2", "bos-smc-plugin"));
                } else {
                    this.getView().showTipNotification(ResManager.loadKDString("请从列表选择要禁用的业务应用。", "AppConfigFormPlugin_3", "bos-smc-plugin"));
                }

                evt.setCancel(true);
            }
        }
    }

    /**
     * The same selection check for the cloud enable and disable buttons, using the tree's checked
     * nodes instead of grid rows.
     */
    public void beforeClick(BeforeClickEvent evt) {
        Object source = evt.getSource();
        if (source instanceof Button) {
            Button button = (Button)source;
            boolean disable = "btn_clouddisable".equals(button.getKey());
            boolean enable = false;
            if (!disable) {
                enable = "btn_cloudenable".equals(button.getKey());
            }

            if (disable || enable) {
                TreeView treeView = this.getControl("treeview");
                List<String> checkedCloudIds = treeView.getTreeState().getCheckedNodeIds();
                if (checkedCloudIds != null) {
                    // The root "0" is removed first, so ticking only the root counts as no
                    // selection.
                    checkedCloudIds.remove("0");
                }

                if (CollectionUtils.isEmpty(checkedCloudIds)) {
                    if (enable) {
                        this.getView().showTipNotification(ResManager.loadKDString("请从左树选择要启用的业务云。", "AppConfigFormPlugin_0", "bos-smc-plugin"));
                    } else {
                        this.getView().showTipNotification(ResManager.loadKDString("请从左树选择要禁用的业务云。", "AppConfigFormPlugin_1", "bos-smc-plugin"));
                    }

                    evt.setCancel(true);
                }

            }
        }
    }

    /**
     * Dispatches Donothing operations by operate key; any other key or source type is ignored. The
     * server calls run here, in the before-operation hook.
     */
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        Object source = args.getSource();
        if (source instanceof Donothing) {
            Donothing operation = (Donothing)source;
            switch(operation.getOperateKey()) {
                case "clouddisable":
                    this.cloudEnable(false);
                    break;
                case "cloudenable":
                    this.cloudEnable(true);
                    break;
                case "appdisable":
                    this.appEnable(false);
                    break;
                case "appenable":
                    this.appEnable(true);
                    break;
                case "refresh":
                    this.refreshAppData();
            }

        }
    }

    /**
     * Toggling show-disabled triggers a full server reload rather than a rebind from the cache.
     */
    public void propertyChanged(PropertyChangedArgs e) {
        if ("isshowdisabled".equals(e.getProperty().getName())) {
            this.refreshAppData();
        }

    }

    /**
     * Clears the app search text because the reload shows the unfiltered list at the root node.
     */
    private void refreshAppData() {
        Search search = this.getControl("appsearchap");
        search.setSearchKey("");
        this.loadAppData("0");
    }

    /**
     * Enables or disables the checked clouds, excluding the root. The tree nodes are then updated
     * from the ids the server reports as succeeded, and the grid is reloaded for the focused node
     * only when the tree view says a refresh is needed.
     */
    private void cloudEnable(boolean enable) {
        AppConfigTreeView appConfigTreeView = this.getAppConfigTreeView();
        TreeView treeView = appConfigTreeView.getTreeView();
        List<String> checkedCloudIds = treeView.getTreeState().getCheckedNodeIds();
        // A null checked list becomes an empty list so the HashSet copy below has a source.
        if (checkedCloudIds == null) {
            checkedCloudIds = new ArrayList<>(0);
        } else {
            checkedCloudIds.remove("0");
        }

        OperationResult operationResult = ManageServiceHelper.cloudEnable(enable, new HashSet<>(checkedCloudIds), null);
        if (operationResult != null) {
            boolean doRefresh = this.getAppConfigTreeView().updateNodeByConfig(operationResult.getSuccessPkIds());
            if (doRefresh) {
                this.loadAppData(appConfigTreeView.getFocusNodeId());
            }
        }

        // The result is shown even when it is null, in which case showOperationResult displays a
        // refresh tip.
        this.showOperationResult(enable, operationResult);
    }

    /**
     * Collects the ids of the selected rows and each id's row index, so updateAppEnable can map
     * succeeded ids back to grid rows. Example: rows [2, 5] holding apps "a" and "b" give ids {a,
     * b} and the index map {a=2, b=5}.
     */
    private void appEnable(boolean enable) {
        EntryGrid entryGrid = this.getControl("entryentity");
        int[] selectedRows = entryGrid.getEntryState().getSelectedRows();
        Set<String> selectedAppIds = new HashSet<>(selectedRows.length);
        Map<String, Integer> appIndexMap = new HashMap<>(selectedRows.length);
        DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("entryentity");

        for (int row : selectedRows) {
            DynamicObject rowObj = entryEntity.get(row);
            String appId = rowObj.getString("id");
            selectedAppIds.add(appId);
            // If two rows held the same id, the later row index replaces the earlier one in the
            // map.
            appIndexMap.put(appId, row);
        }

        OperationResult operationResult = ManageServiceHelper.appEnable(enable, selectedAppIds, null);
        this.updateAppEnable(enable, operationResult, appIndexMap);
        this.showOperationResult(enable, operationResult);
    }

    /**
     * Applies a successful result locally without a server reload. It loads the config records for
     * the succeeded ids from bos_smc_appconfig, takes each record's bizapp, sets the enable value
     * on its grid row and in the cached app map, then saves the cache and refreshes the grid.
     */
    private void updateAppEnable(boolean enable, OperationResult operationResult, Map<String, Integer> appIndexMap) {
        if (operationResult != null) {
            if (!CollectionUtils.isEmpty(operationResult.getSuccessPkIds())) {
                String enableValue = enable ? "1" : "0";
                Map<Object, DynamicObject> objMap = BusinessDataServiceHelper.loadFromCache(operationResult.getSuccessPkIds().toArray(new Object[0]), "bos_smc_appconfig");
                DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("entryentity");
                Map<Object, Map<String, Object>> appInfoFromCacheMap = this.getAppInfoFromCache();
                List<Integer> deleteRowList = new ArrayList<>(appIndexMap.size());

                for (Map.Entry<Object, DynamicObject> entry : objMap.entrySet()) {
                    DynamicObject obj = entry.getValue();
                    DynamicObject appObj = obj.getDynamicObject("bizapp");
                    if (appObj != null) {
                        Object appId = appObj.getPkValue();
                        Integer index = appIndexMap.get(appId);
                        // The Integer index is unboxed for get, so each succeeded app must be
                        // among the selected rows.
                        DynamicObject rowObj = entryEntity.get(index);
                        if (rowObj != null) {
                            rowObj.set("enable", enableValue);
                            // Rows are collected even when enabling; updateEntryEntity deletes
                            // them only when disabling with disabled apps hidden.
                            deleteRowList.add(index);
                        }

                        // The cached map is looked up by the same primary key, and its entry is
                        // updated in place before the whole map is written back.
                        Map<String, Object> appInfoMap = appInfoFromCacheMap.get(appObj.getPkValue());
                        appInfoMap.put("enable", enableValue);
                    }
                }

                this.updateAppInfoCache(appInfoFromCacheMap);
                this.updateEntryEntity(enable, deleteRowList);
            }
        }
    }

    /**
     * When enabling, or when disabled apps stay visible, the grid is redrawn and the previous
     * selection restored. When disabling with disabled apps hidden, the changed rows are removed
     * from the model and the selection is cleared. Example: disabling rows 2 and 5 with
     * show-disabled off deletes rows 2 and 5.
     */
    private void updateEntryEntity(boolean enable, List<Integer> deleteRowList) {
        EntryGrid entryGrid = this.getControl("entryentity");
        if (enable || this.isShowDisabled()) {
            int[] selectedRows = entryGrid.getEntryState().getSelectedRows();
            this.getView().updateView("entryentity");
            // Focus goes to the first selected row, or -1 when none is selected.
            entryGrid.selectRows(selectedRows, selectedRows.length > 0 ? selectedRows[0] : -1);
        } else {
            // Copies the boxed row indexes into the int array that deleteEntryRows takes.
            int[] deleteRows = new int[deleteRowList.size()];
            int index = 0;

            for (Integer deleteRow : deleteRowList) {
                deleteRows[index++] = deleteRow;
            }

            this.getModel().deleteEntryRows("entryentity", deleteRows);
            entryGrid.selectRows(new int[0], -1);
        }
    }

    /**
     * A null result gets a refresh tip. Otherwise a blank message is replaced by a generic enable
     * or disable success text before the result is shown.
     */
    private void showOperationResult(boolean enable, OperationResult operationResult) {
        if (operationResult == null) {
            this.getView().showTipNotification(ResManager.loadKDString("执行失败，未获得执行结果，请刷新后重新执行。", "AppConfigFormPlugin_4", "bos-smc-plugin"));
        } else {
            if (StringUtils.isBlank(operationResult.getMessage())) {
                if (enable) {
                    operationResult.setMessage(ResManager.loadKDString("启用成功。", "AppConfigFormPlugin_5", "bos-smc-plugin"));
                } else {
                    operationResult.setMessage(ResManager.loadKDString("禁用成功。", "AppConfigFormPlugin_6", "bos-smc-plugin"));
                }
            }

            this.getView().showOperationResult(operationResult);
        }
    }

    /**
     * Routes Enter from the cloud search box to the tree view and from the app search box to the
     * grid filter; any other source is ignored.
     */
    public void search(SearchEnterEvent event) {
        Search search = (Search)event.getSource();
        if ("cloudsearchap".equals(search.getKey())) {
            this.getAppConfigTreeView().search(event);
        } else if ("appsearchap".equals(search.getKey())) {
            this.searchApp(event);
        }

    }

    /**
     * Filters the cached apps. Blank text, or no usable search fields, rebinds the focused node
     * unfiltered. Otherwise an app is kept when any chosen field contains any lowercase word of
     * the text, and matches are bound at the root so every cloud is searched. Example: "ERP fin"
     * on number and name gives {number=[erp, fin], name=[erp, fin]}, and an app named "Finance"
     * matches through "fin".
     */
    private void searchApp(SearchEnterEvent event) {
        String focusNodeId = this.getAppConfigTreeView().getFocusNodeId();
        String searchText = event.getText().trim().toLowerCase();
        if (StringUtils.isBlank(searchText)) {
            this.bindData(focusNodeId, this.getAppInfoFromCache());
        } else {
            Map<String, List<String>> fieldValueMap = this.getAppSearchCondition(event, searchText);
            if (fieldValueMap.isEmpty()) {
                this.bindData(focusNodeId, this.getAppInfoFromCache());
            } else {
                Map<Object, Map<String, Object>> appFromCacheMap = this.getAppInfoFromCache();
                Map<Object, Map<String, Object>> result = new LinkedHashMap<>(appFromCacheMap.size());

                // An app that matches on several fields is put again under the same id, so it
                // appears only once.
                for (Map.Entry<Object, Map<String, Object>> appEntry : appFromCacheMap.entrySet()) {
                    for (Map.Entry<String, List<String>> entry : fieldValueMap.entrySet()) {
                        this.filterAppSearch(result, appEntry.getValue(), entry);
                    }
                }

                this.bindData("0", result);
            }
        }
    }

    /**
     * Adds appMap to result under its id when the field's value, lowercased, contains any search
     * word; a missing field leaves result unchanged.
     */
    private void filterAppSearch(Map<Object, Map<String, Object>> result, Map<String, Object> appMap, Map.Entry<String, List<String>> entry) {
        Object data = appMap.get(entry.getKey());
        if (data == null) {
            return;
        }

        List<String> values = entry.getValue();

        for (String value : values) {
            if (data.toString().toLowerCase().contains(value)) {
                result.put(appMap.get("id"), appMap);
                return;
            }
        }
    }

    /**
     * Maps each searched field that is also a grid field to the non-blank words of the text split
     * on single spaces. Fields outside getEntryEntityProperties are dropped, and the empty words
     * produced by repeated spaces are skipped.
     */
    private Map<String, List<String>> getAppSearchCondition(SearchEnterEvent event, String searchText) {
        List<String> fieldNames = event.getFieldNames();
        if (CollectionUtils.isEmpty(fieldNames)) {
            return new HashMap<>(0);
        } else {
            List<String> entryEntityProperties = Arrays.asList(this.getEntryEntityProperties());
            // retainAll changes the list returned by getFieldNames in place.
            fieldNames.retainAll(entryEntityProperties);
            if (fieldNames.isEmpty()) {
                return new HashMap<>(0);
            } else {
                Map<String, List<String>> fieldValueMap = new HashMap<>(fieldNames.size());
                String[] searchTextArr = searchText.split(" ");

                for (String fieldName : fieldNames) {
                    for (String value : searchTextArr) {
                        if (StringUtils.isNotBlank(value)) {
                            fieldValueMap.computeIfAbsent(fieldName, (v) -> {
                                return new ArrayList<>(searchTextArr.length);
                            }).add(value);
                        }
                    }
                }

                return fieldValueMap;
            }
        }
    }

    /**
     * Toggles the tips panel for Vector sources only: opentips shows the content and the close
     * icon and hides itself, and closetips does the reverse.
     */
    public void click(EventObject evt) {
        if (evt.getSource() instanceof Vector) {
            String key = ((Vector)evt.getSource()).getKey();
            if ("opentips".equals(key)) {
                this.getView().setVisible(Boolean.TRUE, new String[]{"tipscontent", "closetips"});
                this.getView().setVisible(Boolean.FALSE, new String[]{"opentips"});
            } else if ("closetips".equals(key)) {
                this.getView().setVisible(Boolean.FALSE, new String[]{"tipscontent", "closetips"});
                this.getView().setVisible(Boolean.TRUE, new String[]{"opentips"});
            }
        }

    }
}
