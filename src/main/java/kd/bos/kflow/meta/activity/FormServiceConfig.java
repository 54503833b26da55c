/*
 * Holds the settings of the form-change activity: a variable name and a list of ServiceInstall
 * items. The list is serialized as a collection of that item type.
 */
package kd.bos.kflow.meta.activity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

public class FormServiceConfig {
    private String variableName;
    /**
     * Starts as an empty list, so a new config returns a non-null list here unless
     * setServiceInstallList is later given null.
     */
    private List<ServiceInstall> serviceInstallList = new ArrayList<>(10);

    @SimplePropertyAttribute
    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    @CollectionPropertyAttribute(collectionItemPropertyType = ServiceInstall.class)
    public List<ServiceInstall> getServiceInstallList() {
        return serviceInstallList;
    }

    public void setServiceInstallList(List<ServiceInstall> serviceInstallList) {
        this.serviceInstallList = serviceInstallList;
    }
}
