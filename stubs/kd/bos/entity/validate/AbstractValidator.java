package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;

// Stands in for the platform's base validator: the rows to check, and errors that mark a row as failed.
public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities;

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public abstract void validate();

    protected void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        dataEntity.getErrors().add(dataEntity.getBillNo() + "：" + message);
    }
}
