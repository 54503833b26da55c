/*
 * Describes a flow activity that changes a form, with its settings held in one FormServiceConfig.
 * It publishes no variables. constraintVerification records a build error and fails when that
 * config is missing.
 */
package kd.bos.kflow.meta.activity;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.kflow.meta.KFlowActivityElement;
import kd.bos.kflow.meta.KFlowMetadata;

/**
 * @Description: 表单改变
 */
public class FormActionAp extends KFlowActivityElement {


    private static final long serialVersionUID = 3383615008815311170L;

    private FormServiceConfig formServiceConfig;

    @ComplexPropertyAttribute(name = "FormServiceConfig")
    public FormServiceConfig getFormServiceConfig() {
        return formServiceConfig;
    }

    public void setFormServiceConfig(FormServiceConfig formServiceConfig) {
        this.formServiceConfig = formServiceConfig;
    }
    @Override
    public boolean constraintVerification(KFlowMetadata metadata) {
      // Only the presence of the config is checked. A config with an empty service list or a blank
      // variable name still passes.
      if(formServiceConfig==null){
          String errMsg = ResManager.loadKDString("改变内容不允许为空。",
                  "FormActionAp_0", "bos_kflow_metadata");
          this.addBuildError(2,this,errMsg,metadata);
          return false;
      }
      return true;
    }
}
