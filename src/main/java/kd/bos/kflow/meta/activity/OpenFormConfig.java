/*
 * Holds the settings of the open-form activity as six strings, each serialized under a capitalized
 * property name. No value is checked or converted here. Open type and parameter type are kept as
 * raw text, so their accepted values depend on whatever code reads this config.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

public class OpenFormConfig {
    private String view;

    private String formName;

    private String caption;

    private String parameter;

    private String openType;

    private String parameterType;

    @SimplePropertyAttribute(name = "View")
    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    @SimplePropertyAttribute(name = "FormName")
    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    @SimplePropertyAttribute(name = "Caption")
    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @SimplePropertyAttribute(name = "Parameter")
    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    @SimplePropertyAttribute(name = "OpenType")
    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    @SimplePropertyAttribute(name = "ParameterType")
    public String getParameterType() {
        return parameterType;
    }

    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }
}
