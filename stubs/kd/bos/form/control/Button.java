package kd.bos.form.control;

// Stands in for the platform's button.
public class Button extends Control {
}
