/*
 * Checks the app-config form end to end through FormView. Before each test, the file's data is
 * loaded through AppConfigExample.load and a new form is opened. The helpers read the tree root,
 * the focused node id, the clouds under the root, and the entry rows as number:enable strings such
 * as "gl:1". Tests click, search, check, select and set values, then compare these with the
 * expected lists, notices and hidden keys.
 */
package kd.bos.smc.plugin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormView;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.smc.plugin.example.AppConfigExample;

class AppConfigFormPluginTest {
    private FormView view;

    @BeforeEach
    void open() throws Exception {
        AppConfigExample.load(Path.of("src/test/resources/appconfig.json"));
        this.view = FormView.open(AppConfigExample.FORM_ID);
    }

    /**
     * The first top node is the root, id "0"; clouds are its direct children.
     */
    private TreeNode root() {
        return this.view.<TreeView>getControl("treeview").getNodes().get(0);
    }

    private String focus() {
        return this.view.<TreeView>getControl("treeview").getTreeState().getFocusNodeId();
    }

    private List<String> clouds() {
        return this.root().getChildren().stream().map(TreeNode::getId).collect(Collectors.toList());
    }

    private List<String> rows() {
        return this.view.getModel().getEntryEntity("entryentity").stream()
            .map(row -> row.getString("number") + ":" + row.getString("enable")).collect(Collectors.toList());
    }

    @Test
    void openShowsEnabledCloudsAndApps() {
        // The root's count matches the two enabled clouds listed while disabled ones are hidden.
        assertEquals("全部（2）", this.root().getText());
        assertEquals(List.of("c1", "c2"), this.clouds());
        assertEquals("0", this.focus());
        // On open every listed app is enabled; the disabled ar is not shown.
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
        DynamicObject row = this.view.getModel().getEntryEntity("entryentity").get(0);
        assertEquals("财务云", row.getString("bizcloudname"));
        assertEquals("0", row.getString("license"));
    }

    @Test
    void treeClickShowsThatCloudsApps() {
        this.view.clickNode("treeview", "c1");
        assertEquals(List.of("gl:1"), this.rows());
        this.view.clickNode("treeview", "0");
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
        // An app saved with no bizcloud does not appear under c1 after a refresh.
        DynamicObject app = new DynamicObject();
        app.set("number", "fa");
        BusinessDataServiceHelper.save("bos_devportal_bizapp", app);
        this.view.clickItem("toolbarap", "tbl_refresh");
        this.view.clickNode("treeview", "c1");
        assertEquals(List.of("gl:1"), this.rows());
    }

    @Test
    void cloudSearchStepsToEachMatchThenEnds() {
        this.view.search("cloudsearchap", "云");
        assertEquals("c1", this.focus());
        assertEquals(List.of("gl:1"), this.rows());
        assertEquals(List.of(), this.view.getNotifications());
        // The same key again steps focus to the next matching cloud; the notice appears once the
        // last match is reached.
        this.view.search("cloudsearchap", "云");
        assertEquals("c2", this.focus());
        assertEquals(List.of("pm:1"), this.rows());
        assertEquals(List.of("已完成搜索。"), this.view.getNotifications());
        // A key with no match leaves the focus where it was and gives a different notice.
        this.view.search("cloudsearchap", "人力");
        assertEquals("c2", this.focus());
        assertEquals(List.of("搜索不到符合条件的数据。"), this.view.getNotifications());
    }

    @Test
    void appSearchKeepsAppsWhereEitherFieldHoldsAnyWord() {
        this.view.clickNode("treeview", "c2");
        // Words are split on spaces, and GL matches gl regardless of case. gl is kept though c2 is
        // focused, so this search is not limited to the focused cloud.
        this.view.search("appsearchap", "GL  采");
        assertEquals(List.of("gl:1", "pm:1"), this.rows());
        this.view.search("appsearchap", "zz");
        assertEquals(List.of(), this.rows());
        // A blank key drops the filter and shows the focused cloud's apps again.
        this.view.search("appsearchap", " ");
        assertEquals(List.of("pm:1"), this.rows());
    }

    @Test
    void showDisabledGreysDisabledCloudsAndShowsDisabledApps() {
        this.view.search("appsearchap", "gl");
        // Turning on show-disabled clears the app search key typed above and lists disabled clouds
        // and apps; a disabled cloud is greyed and given one label.
        this.view.setValue("isshowdisabled", true);
        assertEquals("", this.view.<Search>getControl("appsearchap").getSearchKey());
        assertEquals(List.of("c1", "c2", "c3"), this.clouds());
        TreeNode hr = this.root().getTreeNode("c3");
        assertEquals("#B2B2B2", hr.getColor());
        assertEquals("禁", hr.getLabelPara().get(0).get("label"));
        assertEquals(List.of("gl:1", "ar:0", "pm:1", "hs:1"), this.rows());
        // Turning it off hides them again, and the rows go back to the enabled list.
        this.view.setValue("isshowdisabled", false);
        assertEquals(List.of("c1", "c2"), this.clouds());
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
    }

    @Test
    void tipsToggleSwitchesVisibility() {
        this.view.click("opentips");
        // Clicking opentips hides only opentips; clicking closetips then shows it again and hides
        // closetips and tipscontent.
        assertEquals(Set.of("opentips"), this.view.getHiddenKeys());
        this.view.click("closetips");
        assertEquals(Set.of("closetips", "tipscontent"), this.view.getHiddenKeys());
    }

    @Test
    void refreshReloadsFromTheStoreAtTheRoot() {
        this.view.clickNode("treeview", "c1");
        DynamicObject app = new DynamicObject();
        app.set("number", "fa");
        app.set("bizcloud", BusinessDataServiceHelper.loadFromCache(new Object[]{"c1"}, "bos_devportal_bizcloud").get("c1"));
        BusinessDataServiceHelper.save("bos_devportal_bizapp", app);
        this.view.clickItem("toolbarap", "tbl_refresh");
        // Refresh sets the focus back to the root, so all apps are listed, and fa, saved with no
        // enable value, shows as 1.
        assertEquals("0", this.focus());
        assertEquals(List.of("gl:1", "pm:1", "hs:1", "fa:1"), this.rows());
    }

    @Test
    void guardsCancelWithoutSelection() {
        this.view.clickItem("toolbarap", "tbl_appdisable");
        assertEquals(List.of("请从列表选择要禁用的业务应用。"), this.view.getNotifications());
        // Checking only the root counts as no cloud chosen, so enable gives the notice and nothing
        // changes.
        this.view.checkNodes("treeview", List.of("0"));
        this.view.click("btn_cloudenable");
        assertEquals(List.of("请从左树选择要启用的业务云。"), this.view.getNotifications());
        assertEquals(List.of("c1", "c2"), this.clouds());
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
    }

    @Test
    void appDisableRemovesTheRowsAndLasts() {
        // Rows 0 and 2 are gl and hs; both go, and the refresh below shows the change was stored.
        this.view.selectRows("entryentity", 0, 2);
        this.view.clickItem("toolbarap", "tbl_appdisable");
        assertEquals(List.of("禁用成功。"), this.view.getNotifications());
        assertEquals(List.of("pm:1"), this.rows());
        this.view.clickItem("toolbarap", "tbl_refresh");
        assertEquals(List.of("pm:1"), this.rows());
    }

    @Test
    void appDisableRefusedUnderAProtectedCloud() {
        // Row 1 is pm, whose cloud refuses disabling. The notice gives the counts and then one
        // message per failed row, and no row is removed.
        this.view.selectRows("entryentity", 1);
        this.view.clickItem("toolbarap", "tbl_appdisable");
        assertEquals(List.of("0 条成功，1 条失败。", "pm：“供应链云”下的业务应用“采购”不允许禁用。"), this.view.getNotifications());
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
    }

    @Test
    void appEnableShowsTheRowEnabledAndLasts() {
        this.view.setValue("isshowdisabled", true);
        this.view.selectRows("entryentity", 1);
        this.view.clickItem("toolbarap", "tbl_appenable");
        assertEquals(List.of("启用成功。"), this.view.getNotifications());
        assertEquals(List.of("gl:1", "ar:1", "pm:1", "hs:1"), this.rows());
        this.view.setValue("isshowdisabled", false);
        // With disabled apps shown, row 1 was ar; after enabling, it stays listed when disabled
        // apps are hidden again.
        assertEquals(List.of("gl:1", "ar:1", "pm:1", "hs:1"), this.rows());
    }

    @Test
    void cloudDisableHidesTheFocusedCloudAndRefocusesTheRoot() {
        this.view.clickNode("treeview", "c1");
        // The root is checked along with c1 and does not block the disable. c1 leaves the tree,
        // focus returns to the root, and c1 stays out after refresh.
        this.view.checkNodes("treeview", List.of("0", "c1"));
        this.view.click("btn_clouddisable");
        assertEquals(List.of("禁用成功。"), this.view.getNotifications());
        assertEquals(List.of("c2"), this.clouds());
        assertEquals("0", this.focus());
        this.view.clickItem("toolbarap", "tbl_refresh");
        assertEquals(List.of("c2"), this.clouds());
    }

    @Test
    void cloudEnableTakesTheMarkOffAndLasts() {
        this.view.setValue("isshowdisabled", true);
        this.view.checkNodes("treeview", List.of("c3"));
        this.view.click("btn_cloudenable");
        assertEquals(List.of("启用成功。"), this.view.getNotifications());
        TreeNode hr = this.root().getTreeNode("c3");
        // Enabling resets the colour to #000000 and empties the labels, and c3 stays listed when
        // disabled clouds are hidden.
        assertEquals("#000000", hr.getColor());
        assertEquals(List.of(), hr.getLabelPara());
        this.view.setValue("isshowdisabled", false);
        assertEquals(List.of("c1", "c2", "c3"), this.clouds());
    }
}
