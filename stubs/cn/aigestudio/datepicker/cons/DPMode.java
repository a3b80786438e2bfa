// Small stand-in for the cn.aigestudio.datepicker library, written for this project.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
