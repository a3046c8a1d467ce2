package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

// Stands in for the platform's row of an operation: the data object, its bill number and its errors.
public class ExtendedDataEntity {
    private final DynamicObject dataEntity;
    private final List<String> errors = new ArrayList<>();
    private String billNo;

    public ExtendedDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return this.dataEntity;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public List<String> getErrors() {
        return this.errors;
    }
}
