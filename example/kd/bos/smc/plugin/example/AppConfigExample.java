/*
 * Lets a user drive the app-config form from a terminal. main has load fill the store from a JSON
 * file and sign in its user, then opens the form and prints it. It then reads standard input until
 * it ends. act turns each non-blank line into one FormView call, a RuntimeException is printed
 * rather than ending the loop, and print renders the form again after every line. The tests call
 * load and open the form the same way.
 */
package kd.bos.smc.plugin.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormView;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Does the host's part for the app-config form: loads a data file into the store, signs in its
 * user, opens the form, then runs one user action a line from standard input and prints the form
 * after each.
 */
public class AppConfigExample {
    public static final String FORM_ID = "bos_smc_appconfigform";

    /**
     * Order matters: each record's reference fields are looked up in the store as it is saved, so
     * clouds must be saved before apps, and both before app configs.
     */
    private static final List<String> ENTITIES = List.of("bos_devportal_bizcloud", "bos_devportal_bizapp", "bos_smc_appconfig");
    /**
     * Field names whose JSON value is an id. load swaps the id for the stored record of the mapped
     * entity, so "bizcloud": "c1" becomes the cloud record keyed c1.
     */
    private static final Map<String, String> REFERENCES = Map.of("bizcloud", "bos_devportal_bizcloud", "bizapp", "bos_devportal_bizapp");

    public static void main(String[] args) throws IOException {
        load(Path.of(args.length > 0 ? args[0] : "example/data.json"));
        FormView view = FormView.open(FORM_ID);
        System.out.print(print(view));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // readLine gives null at end of input, which ends the session; blank lines are skipped
        // without printing.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    // A limit of 3 keeps the argument whole, so "search appsearchap GL  采" passes
                    // "GL  采" with its inner spaces.
                    act(view, line.trim().split("\\s+", 3));
                } catch (RuntimeException e) {
                    // A failing line, such as select with a non-number, is reported and the
                    // session goes on; the form is still printed after it.
                    System.out.println("  error: " + e);
                }
                System.out.print(print(view));
            }
        }
    }

    /**
     * Replaces the store's records with the file's, in the order clouds, apps, app configs, so a
     * reference by id finds the record it names; then signs in the file's user.
     */
    @SuppressWarnings("unchecked")
    public static void load(Path file) throws IOException {
        Map<String, Object> data = SerializationUtils.fromJsonString(Files.readString(file), Map.class);
        BusinessDataServiceHelper.clear();
        // Emptied before any save, so app names cached by an earlier load, as in an earlier test,
        // are not reused.
        AppMetadataCache.removeCache();
        for (String entityName : ENTITIES) {
            for (Map<String, Object> values : (List<Map<String, Object>>)data.getOrDefault(entityName, List.of())) {
                DynamicObject obj = new DynamicObject();
                values.forEach((name, value) -> obj.set(name, REFERENCES.containsKey(name)
                    ? BusinessDataServiceHelper.loadFromCache(new Object[]{value}, REFERENCES.get(name)).get(value) : value));
                BusinessDataServiceHelper.save(entityName, obj);
            }
        }
        // The file must hold a numeric "user"; if it is missing, unboxing null throws a
        // NullPointerException after the records are saved.
        RequestContext.get().setCurrUserId(((Number)data.get("user")).longValue());
    }

    /**
     * One line is an action, a control key and its argument; the README lists them.
     */
    private static void act(FormView view, String[] words) {
        // Missing words become empty strings, so "click opentips" reaches view.click with argument
        // "".
        String key = words.length > 1 ? words[1] : "";
        String argument = words.length > 2 ? words[2] : "";
        List<String> values = argument.isBlank() ? List.of() : List.of(argument.split("\\s+"));
        switch (words[0]) {
            case "node":
                view.clickNode(key, argument);
                break;
            case "check":
                view.checkNodes(key, values);
                break;
            case "select":
                // Each word must parse as an int row index, counted from 0 as print numbers the
                // rows.
                view.selectRows(key, values.stream().mapToInt(Integer::parseInt).toArray());
                break;
            case "search":
                view.search(key, argument);
                break;
            case "set":
                // Only exactly true or false become Booleans, so a check field such as
                // isshowdisabled gets a boolean; "True" stays a String.
                view.setValue(key, "true".equals(argument) || "false".equals(argument) ? Boolean.valueOf(argument) : argument);
                break;
            case "click":
                view.click(key);
                break;
            case "item":
                view.clickItem(key, argument);
                break;
            default:
                System.out.println("  unknown action: " + words[0]);
        }
    }

    private static String print(FormView view) {
        StringBuilder out = new StringBuilder();
        TreeView treeView = view.getControl("treeview");
        String focus = treeView.getTreeState().getFocusNodeId();
        for (TreeNode root : treeView.getNodes()) {
            printNode(out, root, focus, "");
            // Only top nodes and their direct children are printed; deeper nodes are left out.
            root.getChildren().forEach(cloud -> printNode(out, cloud, focus, "    "));
        }
        int row = 0;
        for (DynamicObject rowObj : view.getModel().getEntryEntity("entryentity")) {
            out.append(String.format("  row %d: %s | %s | enable %s | %s | license %s%n", row++, rowObj.getString("number"),
                rowObj.getString("name"), rowObj.getString("enable"), rowObj.getString("bizcloudname"), rowObj.getString("license")));
        }
        out.append(String.format("  search: cloud \"%s\", app \"%s\"%n", view.<Search>getControl("cloudsearchap").getSearchKey(),
            view.<Search>getControl("appsearchap").getSearchKey()));
        view.getNotifications().forEach(text -> out.append("  notice: ").append(text).append('\n'));
        return out.append("  hidden: ").append(view.getHiddenKeys()).append('\n').toString();
    }

    private static void printNode(StringBuilder out, TreeNode node, String focus, String indent) {
        StringBuilder labels = new StringBuilder();
        if (node.getLabelPara() != null) {
            node.getLabelPara().forEach(label -> labels.append(" [").append(label.get("label")).append(']'));
        }
        // A focused node with text T, id 0, no colour and no labels prints "* T (0)"; children get
        // four more spaces before their text.
        out.append(node.getId().equals(focus) ? "* " : "  ").append(indent).append(node.getText()).append(" (").append(node.getId())
            .append(')').append(node.getColor() == null ? "" : " " + node.getColor()).append(labels).append('\n');
    }
}
