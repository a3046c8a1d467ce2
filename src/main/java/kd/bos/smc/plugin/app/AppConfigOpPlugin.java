/*
 * Operation service plugin for enable and disable operations on config records. The constructor
 * fixes a type value and a direction, and onAddValidators registers a validator and stamps each
 * entity. After the transaction both the app and cloud metadata caches are cleared so later reads
 * see the new state.
 */
package kd.bos.smc.plugin.app;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.CloudMetadataCache;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.validate.AbstractValidator;

public class AppConfigOpPlugin extends AbstractOperationServicePlugIn {
    protected String type;
    protected boolean enableOperation;

    public AppConfigOpPlugin(String type, boolean enableOperation) {
        this.type = type;
        this.enableOperation = enableOperation;
    }

    /**
     * Final, so subclasses extend it through customOnAddValidators and getValidator. Entities with
     * a blank type get this.type. Disabling also records the current user and the time, while
     * enabling only sets enable to "1".
     */
    public final void onAddValidators(AddValidatorsEventArgs e) {
        AbstractValidator validator = this.getValidator();
        if (validator != null) {
            e.addValidator(validator);
        }

        long currUserId = RequestContext.get().getCurrUserId();
        Date date = new Date();

        for (DynamicObject obj : e.getDataEntities()) {
            if (StringUtils.isBlank(obj.get("type"))) {
                obj.set("type", this.type);
            }

            if (this.enableOperation) {
                obj.set("enable", "1");
            } else {
                obj.set("enable", "0");
                obj.set("disabler", currUserId);
                obj.set("disabledate", date);
            }
        }

        this.customOnAddValidators(e);
    }

    protected void customOnAddValidators(AddValidatorsEventArgs e) {
    }

    /**
     * Returning null from an override adds no validator.
     */
    protected AbstractValidator getValidator() {
        return new AppConfigOpValidator(this.type, this.enableOperation);
    }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        AppMetadataCache.removeCache();
        CloudMetadataCache.removeCache();
    }
}
