package kd.bos.dataentity.entity;

// Stands in for the platform's data object state: whether the object came from the store.
public class DataEntityState {
    private boolean fromDatabase;

    public boolean getFromDatabase() {
        return this.fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }
}
