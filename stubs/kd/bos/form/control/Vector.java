package kd.bos.form.control;

// Stands in for the platform's vector icon control.
public class Vector extends Control {
}
