/*
 * Tests the enable and disable rules through ManageServiceHelper.cloudEnable, and the field values
 * the operation plug-ins set in onAddValidators. cloudErrors starts each case with clear and a
 * single cloud, so the cases share no records.
 */
package kd.bos.smc.plugin.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.smc.ManageServiceHelper;

class AppConfigOpTest {
    /**
     * Runs cloudenable or clouddisable on a cloud whose config record has oldEnable, or none when
     * it is null, and gives the errors.
     */
    private static List<String> cloudErrors(boolean enable, String oldEnable) {
        BusinessDataServiceHelper.clear();
        DynamicObject cloud = new DynamicObject();
        cloud.set("id", "c");
        cloud.set("number", "C");
        cloud.set("name", "云");
        BusinessDataServiceHelper.save("bos_devportal_bizcloud", cloud);
        if (oldEnable != null) {
            DynamicObject config = new DynamicObject();
            config.set("type", "bizcloud");
            // The config refers to the cloud record itself, not its id.
            config.set("bizcloud", cloud);
            config.set("enable", oldEnable);
            BusinessDataServiceHelper.save("bos_smc_appconfig", config);
        }
        return ManageServiceHelper.cloudEnable(enable, Set.of("c"), null).getErrors();
    }

    @Test
    void enablePassesOnlyADisabledRecord() {
        // Enabling fails unless a config record exists with enable "0"; no record, "1" and "2" all
        // count as already enabled.
        assertEquals(List.of("C：“云”已为可用状态。"), cloudErrors(true, null));
        assertEquals(List.of("C：“云”已为可用状态。"), cloudErrors(true, "1"));
        assertEquals(List.of("C：“云”已为可用状态。"), cloudErrors(true, "2"));
        assertEquals(List.of(), cloudErrors(true, "0"));
    }

    @Test
    void disableRefusesProtectedAndDisabledRecords() {
        // "2" refuses disabling outright and "0" is already disabled; no record or "1" may be
        // disabled.
        assertEquals(List.of("C：“云”不允许禁用。"), cloudErrors(false, "2"));
        assertEquals(List.of("C：“云”已为禁用状态。"), cloudErrors(false, "0"));
        assertEquals(List.of(), cloudErrors(false, null));
        assertEquals(List.of(), cloudErrors(false, "1"));
    }

    @Test
    void opPluginKeepsAnExistingTypeAndRecordsTheDisabler() {
        // The user signed in here is the one expected as disabler below.
        RequestContext.get().setCurrUserId(42);
        DynamicObject typed = new DynamicObject();
        typed.set("type", "custom");
        DynamicObject blank = new DynamicObject();
        // Called directly, onAddValidators fills in the objects. An existing type is kept, and a
        // missing one becomes bizcloud. The blank object also gets enable "0", the user id and a
        // disable date.
        new CloudDisableOpPlugin().onAddValidators(new AddValidatorsEventArgs(new DynamicObject[]{typed, blank}));
        assertEquals("custom", typed.getString("type"));
        assertEquals("bizcloud", blank.getString("type"));
        assertEquals("0", blank.getString("enable"));
        assertEquals(42L, blank.get("disabler"));
        assertNotNull(blank.get("disabledate"));
        DynamicObject enabled = new DynamicObject();
        new AppEnableOpPlugin().onAddValidators(new AddValidatorsEventArgs(new DynamicObject[]{enabled}));
        assertEquals("1", enabled.getString("enable"));
        // disabler was never set on this new object, so this shows only that enabling adds none.
        assertNull(enabled.get("disabler"));
    }
}
