package kd.bos.smc.plugin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormView;
import kd.bos.form.control.TreeView;
import kd.bos.smc.plugin.example.AppConfigExample;

class AppConfigFormPluginTest {
    private FormView view;

    @BeforeEach
    void open() throws Exception {
        AppConfigExample.load(Path.of("src/test/resources/appconfig.json"));
        this.view = FormView.open(AppConfigExample.FORM_ID);
    }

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
        assertEquals("全部（2）", this.root().getText());
        assertEquals(List.of("c1", "c2"), this.clouds());
        assertEquals("0", this.focus());
        assertEquals(List.of("gl:1", "pm:1", "hs:1"), this.rows());
        DynamicObject row = this.view.getModel().getEntryEntity("entryentity").get(0);
        assertEquals("财务云", row.getString("bizcloudname"));
        assertEquals("0", row.getString("license"));
    }
}
