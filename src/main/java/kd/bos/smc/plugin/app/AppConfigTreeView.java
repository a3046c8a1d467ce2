/*
 * Builds and maintains the left tree of clouds on a form. The tree has a root node labelled with
 * its child count and one child per cloud. Disabled clouds are greyed and labelled, or left out
 * when the form's isshowdisabled value is false. After init and after each update, the tree is
 * serialized into page cache under "rootNode", and updateNodeByConfig and search read it back from
 * there, so they see children only after init has run. search also keeps the unvisited matches of
 * the last query in page cache so repeated Enter presses step through them.
 */
package kd.bos.smc.plugin.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.entity.tree.TreeNodeLabel;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.smc.ManageServiceHelper;

/**
 * 左侧树形控件操作
 */
public class AppConfigTreeView {

    /**
     * Page cache keys: ROOT_NODE holds the serialized tree, SEARCH_RESULT holds the pending
     * matches of the last query.
     */
    private static final String ROOT_NODE = "rootNode";

    private static final String MARK_NODE_COLOR = "#B2B2B2";
    private static final String MARK_LABEL_COLOR = "#666666";
    private static final String DEFAULT_NODE_COLOR = "#000000";
    private static final String SEARCH_RESULT = "searchResult";

    private IFormView view;
    private IPageCache pageCache;
    private TreeView treeView;

    /**
     * Read once in the constructor, so a later change of the form value is not seen by this
     * instance.
     */
    private boolean isShowDisabled;

    public AppConfigTreeView(IFormView view) {
        this.view = view;
        this.pageCache = view.getPageCache();
        this.treeView = view.getControl("treeview");
        this.isShowDisabled = (Boolean)this.view.getModel().getValue("isshowdisabled");
    }

    public TreeView getTreeView() {
        return this.treeView;
    }

    /**
     * cloudNodeId chooses the node to focus; disabledClouds holds cloud id strings compared with
     * each cloud's "id".
     */
    public void init(String cloudNodeId, Set<String> disabledClouds) {
        // Clears the control, the search box and cached matches first so a search started on the
        // old tree is not continued on the new one.
        initState();

        Map<Object, DynamicObject> cloudObjMap = ManageServiceHelper.getCloudForDisable(null);

        // The text keeps a %s placeholder that is filled after the loop with the number of
        // children actually added.
        TreeNode rootNode =  new TreeNode("", "0", ResManager.loadKDString("全部（%s）", "AppConfigTreeView_0", "bos-smc-plugin"));
        rootNode.setIsOpened(true);

        TreeNode focusNode = null;
        // The root's id is "0", so passing "0" focuses the root.
        if (rootNode.getId().equals(cloudNodeId)) {
            focusNode = rootNode;
        }

        for (Map.Entry<Object, DynamicObject> entry : cloudObjMap.entrySet()) {
            DynamicObject cloudObj = entry.getValue();
            String cloudId = cloudObj.getString("id");
            String cloudName = cloudObj.getString("name");

            TreeNode cloudNode = new TreeNode(rootNode.getId(), cloudId, cloudName);
            // When disabled clouds are hidden they are skipped before addChild, so they are
            // neither counted nor focusable.
            if (disabledClouds.contains(cloudId)) {
                if (!this.isShowDisabled) {
                    continue;
                }
                addInvalidNodeLabel(cloudNode);
            }
            rootNode.addChild(cloudNode);

            if (focusNode == null && cloudId.equals(cloudNodeId)) {
                focusNode = cloudNode;
            }
        }

        // Example: five clouds with two disabled and hidden gives three children, so the
        // placeholder becomes 3.
        rootNode.setText(String.format(rootNode.getText(), rootNode.getChildren().size()));

        this.treeView.addNode(rootNode);

        // Falls back to the root when the requested cloud is absent or hidden.
        this.treeView.focusNode(focusNode == null ? rootNode : focusNode);

        updateRootNodeCache(rootNode);
    }

    /**
     * 初始化状态
     */
    private void initState() {
        this.treeView.deleteAllNodes();

        Search search = view.getControl("cloudsearchap");
        search.setSearchKey("");

        // 搜索结果
        this.pageCache.remove(SEARCH_RESULT);
    }

    private void updateRootNodeCache(TreeNode rootNode) {
        this.pageCache.put(ROOT_NODE, SerializationUtils.toJsonString(rootNode));
    }

    private TreeNode getRootNode() {
        String rootNodeCache = this.pageCache.get(ROOT_NODE);
        if (StringUtils.isNotBlank(rootNodeCache)) {
            return SerializationUtils.fromJsonString(rootNodeCache, TreeNode.class);
        }
        // Fallback root with no children when nothing is cached, so updates and searches then find
        // no cloud nodes.
        return new TreeNode("", "0", ResManager.loadKDString("全部", "AppConfigTreeView_1", "bos-smc-plugin"));
    }

    /**
     * Prefers the focused node id, then the last selected id, and returns null when there is
     * neither.
     */
    public String getFocusNodeId() {
        TreeView.TreeState treeState = this.treeView.getTreeState();

        String focusNodeId = treeState.getFocusNodeId();
        if (focusNodeId != null) {
            return focusNodeId;
        }

        List<String> selectedNodeIds = treeState.getSelectedNodeId();
        if (CollectionUtils.isEmpty(selectedNodeIds)) {
            return null;
        }
        return selectedNodeIds.get(selectedNodeIds.size() - 1);
    }

    /**
     * Returns true only when a cloud node holding focus was removed, telling the caller the form
     * must be refreshed.
     */
    public boolean updateNodeByConfig(List<Object> configPks) {
        if (CollectionUtils.isEmpty(configPks)) {
            return false;
        }

        TreeNode rootNode = getRootNode();

        int count = configPks.size();
        List<TreeNode> updateNodes = new ArrayList<>(count);
        List<String> deleteNodeIds = new ArrayList<>(count);
        // Each configuration's bizcloud reference links the record to the tree node with that
        // cloud id.
        Map<Object, DynamicObject> objMap = BusinessDataServiceHelper.loadFromCache(configPks.toArray(new Object[0]),
            "bos_smc_appconfig");
        for (Map.Entry<Object, DynamicObject> entry : objMap.entrySet()) {
            DynamicObject obj = entry.getValue();

            DynamicObject cloudObj = obj.getDynamicObject("bizcloud");
            if (cloudObj == null) {
                continue;
            }

            // true：禁用（节点需要更新）; false: 启用（节点需要更新）
            boolean disabled = "0".equals(obj.getString("enable"));
            String cloudId = cloudObj.getString("id");
            // Hidden disabled clouds are removed from both the control and the cached copy so
            // later updates and searches no longer find them.
            if (!this.isShowDisabled && disabled) {
                // 禁用时不显示，则删除对应节点
                deleteNodeIds.add(cloudId);

                rootNode.deleteChildNode(cloudId);
                continue;
            }

            // Clouds not in the cached tree are skipped, so this method restyles or removes nodes
            // but never adds one.
            TreeNode cloudNode = rootNode.getTreeNode(cloudId);
            if (cloudNode == null) {
                // 找不到，可能已经被删除了，不管
                continue;
            }

            updateNodes.add(cloudNode);

            if (disabled) {
                addInvalidNodeLabel(cloudNode);
            } else {
                removeInvalidNodeLabel(cloudNode);
            }
        }

        this.treeView.updateNodes(updateNodes);

        boolean doRefresh = false;
        if (!deleteNodeIds.isEmpty()) {
            this.treeView.deleteNodes(deleteNodeIds);
            // Rebuilt from the resource string because the stored text already has the old count
            // substituted into it.
            rootNode.setText(String.format(ResManager.loadKDString("全部（%s）", "AppConfigTreeView_0", "bos-smc-plugin"), rootNode.getChildren().size()));
            this.treeView.updateNode(rootNode);

            // The focus check runs after the deletion; a removed focus would otherwise leave the
            // tree showing nothing selected.
            if (!this.isShowDisabled && deleteNodeIds.contains(getFocusNodeId())) {
                // 当前焦点被删除，设置树形焦点为根节点(否则切换不显示禁用时，因焦点被删除导致树形为空)
                this.treeView.focusNode(rootNode);
                // 刷新表单
                doRefresh = true;
            }
        }

        // Saved so the next update or search starts from this state.
        updateRootNodeCache(rootNode);

        return doRefresh;
    }

    /**
     * Greys the node, sets label show type 1, and adds the single "禁" label only when no label
     * exists, so repeated calls do not stack labels.
     */
    private void addInvalidNodeLabel(TreeNode cloudNode) {
        cloudNode.setColor(MARK_NODE_COLOR);
        cloudNode.setLabelShowType(1);
        // 左侧树中云的节点增加“禁”状态的标识
        if (CollectionUtils.isEmpty(cloudNode.getLabelPara())) {
            List<TreeNodeLabel> labelParas = new ArrayList<>(4);
            TreeNodeLabel treeNodeLabel = new TreeNodeLabel();
            treeNodeLabel.setColor(MARK_LABEL_COLOR);
            treeNodeLabel.setLabel(ResManager.loadKDString("禁", "AppConfigTreeView_2", "bos-smc-plugin"));
            labelParas.add(treeNodeLabel);
            cloudNode.setLabelPara(labelParas);
        }
    }

    /**
     * Restores the default colour and leaves an empty label list in place of the marker, creating
     * one when it is null.
     */
    private void removeInvalidNodeLabel(TreeNode cloudNode) {
        cloudNode.setColor(DEFAULT_NODE_COLOR);

        List<Map<String, String>> labelPara = cloudNode.getLabelPara();
        if (labelPara == null) {
            cloudNode.setLabelPara(new ArrayList<>(4));
        } else {
            labelPara.clear();
        }
    }

    /**
     * Each Enter focuses one match. Fresh text scans children by case-insensitive substring,
     * focuses the first hit and caches the rest under the query. The same text again takes the
     * next cached id. When the last one is used, the cache is cleared and a finished notice is
     * shown.
     */
    public void search(SearchEnterEvent event) {
        String searchText = event.getText();
        if (StringUtils.isBlank(searchText)) {
            // 一般为输入框中输入空格时下面的获取就会为空
            return;
        }

        TreeNode rootNode = getRootNode();

        List<TreeNode> children = rootNode.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            return;
        }

        searchText = searchText.trim().toLowerCase();
        // Cached lists are keyed by trimmed lower-case text; a different query finds no list and
        // triggers a fresh scan.
        List<String> nodeList = getSearchResultFromCache(searchText);
        if (CollectionUtils.isEmpty(nodeList)) {
            nodeList = new ArrayList<>(children.size());
            for (TreeNode treeNode : children) {
                // Example: "fin" against children "Finance" and "Fintech" collects both ids in
                // child order; the first is focused and the second is cached.
                if (treeNode.getText().toLowerCase().contains(searchText)) {
                    nodeList.add(treeNode.getId());
                }
            }

            if (nodeList.isEmpty()) {
                this.view.showSuccessNotification(
                    ResManager.loadKDString("搜索不到符合条件的数据。", "AppConfigTreeView_3", "bos-smc-plugin"));
                return;
            }
        }

        // Removes the consumed ids from nodeList, so what remains is what gets cached.
        focusSearchNode(rootNode, nodeList);

        // Empty here means the match just focused was the last one.
        if (nodeList.isEmpty()) {// 已经搜索完等
            this.pageCache.remove(SEARCH_RESULT);
            this.view.showSuccessNotification(ResManager.loadKDString("已完成搜索。", "AppConfigTreeView_4", "bos-smc-plugin"));
        } else {
            Map<String, List<String>> result = new HashMap<>(1);
            result.put(searchText, nodeList);
            this.pageCache.put(SEARCH_RESULT, SerializationUtils.toJsonString(result));
        }
    }

    /**
     * 定位并选中对应节点
     *
     * @param rootNode 根节点
     * @param nodeList 搜索结果
     */
    private void focusSearchNode(TreeNode rootNode, List<String> nodeList) {
        if (nodeList.isEmpty()) {
            return;
        }

        // Removes the head id; a missing node makes it try the next one, so at most one node is
        // focused per call.
        TreeNode treeNode = rootNode.getTreeNode(nodeList.remove(0));
        if (treeNode == null) {
            // 正常不会为空：进一步保证健壮性
            focusSearchNode(rootNode, nodeList);
        } else {
            this.treeView.focusNode(treeNode);
            // 触发树形节点点击事件
            this.treeView.treeNodeClick(treeNode.getParentid(), treeNode.getId());
        }
    }

    /**
     * The cached map only ever holds one entry, the last query text.
     */
    private List<String> getSearchResultFromCache(String searchText) {
        String searchResult = this.pageCache.get(SEARCH_RESULT);
        if (StringUtils.isBlank(searchResult)) {
            return Collections.emptyList();
        }
        Map<String, List<String>> result = (Map<String, List<String>>)SerializationUtils.fromJsonString(searchResult,
            Map.class);
        return result.get(searchText);
    }
}
