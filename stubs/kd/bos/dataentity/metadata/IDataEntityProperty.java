package kd.bos.dataentity.metadata;

// Stands in for the platform's property metadata: its name.
public interface IDataEntityProperty {
    String getName();
}
