package kd.bos.dataentity.entity;

import java.util.ArrayList;

// Stands in for the platform's collection of data objects, such as an entry's rows.
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
