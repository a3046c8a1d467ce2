package kd.bos.servicehelper.operation;

import java.util.Arrays;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.metadata.Metadata;
import kd.bos.servicehelper.BusinessDataServiceHelper;

// Stands in for the platform's operation service: runs an entity operation's plug-in and validators, then saves the rows that pass.
public class OperationServiceHelper {
    @SuppressWarnings("unchecked")
    public static OperationResult executeOperate(String operationKey, String entityName, DynamicObject[] dataEntities) {
        Map<String, String> operations = (Map<String, String>)Metadata.read(entityName).get("operations");
        AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn)Metadata.create(operations.get(operationKey));
        AddValidatorsEventArgs args = new AddValidatorsEventArgs(dataEntities);
        // Only onAddValidators and, after saving, afterExecuteOperationTransaction are raised on
        // the plug-in, while the platform also raises other hooks such as onPreparePropertys.
        plugIn.onAddValidators(args);
        ExtendedDataEntity[] rows = Arrays.stream(dataEntities).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        for (AbstractValidator validator : args.getValidators()) {
            validator.setDataEntities(rows);
            validator.validate();
        }
        OperationResult result = new OperationResult();
        for (ExtendedDataEntity row : rows) {
            if (row.getErrors().isEmpty()) {
                // Every row without errors is saved, whatever the operation key is, while on the
                // platform the operation's type decides what it does to the rows.
                BusinessDataServiceHelper.save(entityName, row.getDataEntity());
                result.getSuccessPkIds().add(row.getDataEntity().getPkValue());
            } else {
                result.getErrors().addAll(row.getErrors());
            }
        }
        plugIn.afterExecuteOperationTransaction(new AfterOperationArgs());
        if (!result.getErrors().isEmpty()) {
            int failed = rows.length - result.getSuccessPkIds().size();
            result.setMessage(String.format("%d 条成功，%d 条失败。", result.getSuccessPkIds().size(), failed));
        }
        return result;
    }
}
